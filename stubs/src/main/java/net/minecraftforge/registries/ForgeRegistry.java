// Stand-in for Forge's registry: ids to values in order, an unknown id giving the default key's value, and the tags bound at data reload.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();
    private final Map<ResourceLocation, Set<V>> tags = new HashMap<>();
    private final ResourceLocation defaultKey;

    public ForgeRegistry(ResourceLocation defaultKey) {
        this.defaultKey = defaultKey;
    }

    public void register(ResourceLocation id, V value) {
        // A repeated id silently replaces the earlier value here, whereas Forge's registry refuses
        // a name registered twice for a different value.
        entries.put(id, value);
    }

    public V getValue(ResourceLocation id) {
        return entries.getOrDefault(id, entries.get(defaultKey));
    }

    public boolean containsKey(ResourceLocation id) {
        return entries.containsKey(id);
    }

    public ResourceLocation getKey(V value) {
        for (Map.Entry<ResourceLocation, V> entry : entries.entrySet()) {
            if (entry.getValue() == value) {
                return entry.getKey();
            }
        }
        return null;
    }

    public Collection<V> getValues() {
        return entries.values();
    }

    public int getId(V value) {
        return new ArrayList<>(entries.values()).indexOf(value);
    }

    public Set<V> tagged(ResourceLocation tag) {
        return tags.getOrDefault(tag, Set.of());
    }

    public void bindTags(Map<ResourceLocation, JsonElement> files) {
        tags.clear();
        files.forEach((tag, json) -> {
            Set<V> members = new HashSet<>();
            json.getAsJsonObject().getAsJsonArray("values").forEach(id -> {
                ResourceLocation key = new ResourceLocation(id.getAsString());
                if (containsKey(key)) {
                    members.add(getValue(key));
                }
            });
            tags.put(tag, members);
        });
    }
}
