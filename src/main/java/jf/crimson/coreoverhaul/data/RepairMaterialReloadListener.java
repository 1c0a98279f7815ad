/*
 * Loads JSON entries from the "repair_materials" data directory into one static list, where each
 * entry pairs an ingredient of repairable items with a material ingredient, two flags and a base
 * cost. apply rebuilds the list on every reload. find and replacesDefaultFor only read the list:
 * find picks the entry for an item and material pair, and replacesDefaultFor reports whether any
 * entry for the item sets replace_default. Each entry also keeps the ids named directly under
 * "items", so that entries naming an exact item outrank entries that only bring it in through a
 * tag.
 */
package jf.crimson.coreoverhaul.data;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import jf.crimson.coreoverhaul.CoreOverhaul;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.registries.ForgeRegistries;

public class RepairMaterialReloadListener extends SimpleJsonResourceReloadListener {
    private static final Gson GSON = new Gson();
    /**
     * This list is shared by all callers and refilled by apply. Its order follows the iteration
     * order of the map given to apply, which matters because find keeps the last non-exact match.
     */
    private static final List<Entry> ENTRIES = new ArrayList<>();

    public RepairMaterialReloadListener() {
        super(GSON, "repair_materials");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> objects, ResourceManager resourceManager, ProfilerFiller profiler) {
        // Clearing first means entries removed from data packs do not survive a reload.
        ENTRIES.clear();
        for (Map.Entry<ResourceLocation, JsonElement> mapEntry : objects.entrySet()) {
            ResourceLocation id = mapEntry.getKey();
            try {
                JsonObject json = GsonHelper.m_13918_(mapEntry.getValue(), "repair material entry");
                JsonElement itemsJson = json.get("items");
                Ingredient items = Ingredient.m_43917_(itemsJson);
                // Only items named by id are exact; the items a tag brings in are not.
                Set<ResourceLocation> listedItems = new HashSet<>();
                // "items" may be a single object or an array, and a lone object is wrapped in a
                // one-element list so both shapes go through the same loop. An element that is not
                // an object throws, and the catch below then skips the whole entry.
                for (JsonElement value : itemsJson.isJsonArray() ? itemsJson.getAsJsonArray() : List.of(itemsJson)) {
                    if (value.getAsJsonObject().has("item")) {
                        listedItems.add(new ResourceLocation(value.getAsJsonObject().get("item").getAsString()));
                    }
                }
                Ingredient material = Ingredient.m_43917_(json.get("material"));
                boolean onlyTakeOne = GsonHelper.m_13855_(json, "only_take_one", false);
                boolean replaceDefault = GsonHelper.m_13855_(json, "replace_default", false);
                int baseMaterialCost = GsonHelper.m_13824_(json, "base_material_cost", 1);
                ENTRIES.add(new Entry(id, items, material, onlyTakeOne, replaceDefault, baseMaterialCost, listedItems));
            } catch (Exception e) {
                // A failure drops only this entry while the rest still load, so the count logged
                // after the loop covers successful entries only.
                CoreOverhaul.LOGGER.error("Failed to load repair material entry {}", id, e);
            }
        }
        CoreOverhaul.LOGGER.info("Loaded {} repair material entries", ENTRIES.size());
    }

    // An entry listing the exact item wins; otherwise the last matching (e.g. tag-based) entry is used.
    public static Optional<Entry> find(ItemStack repairedItem, ItemStack materialStack) {
        // This is overwritten by each later non-exact match, so if two tag entries match, the one
        // later in the list wins. It stays null, giving an empty result, when no entry matches
        // both the material and the item.
        Entry tagMatch = null;
        for (Entry entry : ENTRIES) {
            if (entry.material.test(materialStack) && entry.items.test(repairedItem)) {
                if (entry.isExactItemMatch(repairedItem)) {
                    return Optional.of(entry);
                }
                tagMatch = entry;
            }
        }
        return Optional.ofNullable(tagMatch);
    }

    /**
     * The material is ignored here: any entry whose items match and which sets replaceDefault is
     * enough.
     */
    public static boolean replacesDefaultFor(ItemStack repairedItem) {
        for (Entry entry : ENTRIES) {
            if (entry.items.test(repairedItem) && entry.replaceDefault()) {
                return true;
            }
        }
        return false;
    }

    /**
     * listedItems holds the ids read from "item" keys in apply; isExactItemMatch uses it to tell
     * direct listings from tag members.
     */
    public record Entry(ResourceLocation id, Ingredient items, Ingredient material, boolean onlyTakeOne, boolean replaceDefault, int baseMaterialCost, Set<ResourceLocation> listedItems) {
        /**
         * Returns false when the entry names no item by id (e.g. a tag), so such an entry can only
         * be a fallback match in find.
         */
        public boolean isExactItemMatch(ItemStack stack) {
            // Both conditions must hold on the same ingredient stack. An item that a tag brings in
            // and that is also named by id still counts as exact.
            for (ItemStack ingredientStack : this.items.m_43908_()) {
                if (ItemStack.m_41656_(stack, ingredientStack) && listedItems.contains(ForgeRegistries.ITEMS.getKey(ingredientStack.m_41720_()))) {
                    return true;
                }
            }
            return false;
        }
    }
}
