/*
 * Loads enchanting power rules from JSON resources under "enchant_power_blocks" into one static
 * list, clearing it on each reload. Each resource is a single rule object or an array of them. A
 * rule can require a block id, a block tag and property values, and it carries a power. getPower
 * checks a block state against every rule and returns the highest power among the matches, or 0.
 * The m_5787_ override hands the reload data to apply, which rebuilds the list.
 */
package jf.crimson.coreoverhaul;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.tags.TagKey;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

public class EnchantPowerBlockData extends SimpleJsonResourceReloadListener
{
    private static final Gson GSON = new Gson();
    /**
     * Shared by every instance and by the static getPower, so reads see whatever the latest apply
     * left in it.
     */
    private static final List<Rule> RULES = new ArrayList<>();

    public EnchantPowerBlockData()
    {
        super(GSON, "enchant_power_blocks");
    }

    protected void apply(Map<ResourceLocation, JsonElement> objects, ResourceManager resourceManager, ProfilerFiller profiler)
    {
        // Clearing first means rules from resources that were removed do not survive a reload.
        RULES.clear();

        for (Map.Entry<ResourceLocation, JsonElement> entry : objects.entrySet())
        {
            JsonElement element = entry.getValue();

            // An array resource adds one rule per element; any other element is read as a single
            // object.
            if (element.isJsonArray())
            {
                for (JsonElement child : element.getAsJsonArray())
                {
                    loadRule(child.getAsJsonObject());
                }
            }
            else
            {
                loadRule(element.getAsJsonObject());
            }
        }

        CoreOverhaul.LOGGER.info("Loaded {} enchant power block rules", RULES.size());
    }

    private static void loadRule(JsonObject json)
    {
        // Power is read before anything else, so it must be present on every rule.
        float power = json.get("power").getAsFloat();

        Block block = null;
        TagKey<Block> tag = null;

        if (json.has("block"))
        {
            ResourceLocation blockId = new ResourceLocation(json.get("block").getAsString());

            // An unregistered id would come back as air, so the rule, which could match nothing,
            // is dropped.
            if (!ForgeRegistries.BLOCKS.containsKey(blockId))
            {
                return;
            }

            block = ForgeRegistries.BLOCKS.getValue(blockId);
        }

        // A rule may set both block and tag, and then a state must satisfy both.
        if (json.has("tag"))
        {
            ResourceLocation tagId = new ResourceLocation(json.get("tag").getAsString());
            // The tag key is built without checking that it has blocks; a tag with no members
            // matches nothing.
            tag = TagKey.m_203882_(Registries.f_256747_, tagId);
        }

        Map<String, String> properties = new HashMap<>();

        if (json.has("properties"))
        {
            JsonObject props = json.getAsJsonObject("properties");

            for (String key : props.keySet())
            {
                // Property values are kept as strings and are later compared with each state
                // value's toString.
                properties.put(key, props.get(key).getAsString());
            }
        }

        RULES.add(new Rule(block, tag, properties, power));
    }

    public static float getPower(BlockState state)
    {
        // Starting at 0 means a state with no matching rule gets 0, and a negative power can never
        // be returned; rules of 1.0 and 2.5 that both match give 2.5.
        float best = 0.0F;

        for (Rule rule : RULES)
        {
            if (rule.matches(state))
            {
                best = Math.max(best, rule.power());
            }
        }

        return best;
    }

    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> objects, ResourceManager manager, ProfilerFiller filler)
    {
        apply(objects, manager, filler);
    }

    private record Rule(Block block, TagKey<Block> tag, Map<String, String> properties, float power)
    {
        boolean matches(BlockState state)
        {
            // A null block or tag places no requirement, so a rule with neither and no properties
            // matches every state.
            if (block != null && state.m_60734_() != block)
            {
                return false;
            }

            if (tag != null && !state.m_204336_(tag))
            {
                return false;
            }

            for (Map.Entry<String, String> entry : properties.entrySet())
            {
                Property<?> property = getProperty(state, entry.getKey());

                // A property name the state doesn't have makes the rule fail rather than being
                // ignored.
                if (property == null)
                {
                    return false;
                }

                Comparable<?> value = state.m_61143_(property);

                if (!value.toString().equals(entry.getValue()))
                {
                    return false;
                }
            }

            return true;
        }

        private static Property<?> getProperty(BlockState state, String name)
        {
            // Linear search by the name m_61708_ returns; the first property with that name wins.
            for (Property<?> property : state.m_61147_())
            {
                if (property.m_61708_().equals(name))
                {
                    return property;
                }
            }

            return null;
        }
    }
}
