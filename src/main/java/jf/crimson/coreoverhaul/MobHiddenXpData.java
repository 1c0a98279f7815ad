/*
 * Loads per-mob hidden XP rules from JSON files under hidden_xp_mobs on each resource reload and
 * keeps them in a static map shared by the whole game. HiddenXpData.addKill looks rules up by
 * entity id. A null result there means no rule exists, and the defaults apply instead.
 */
package jf.crimson.coreoverhaul;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

public class MobHiddenXpData extends SimpleJsonResourceReloadListener {
    private static final Gson GSON = new Gson();
    private static final Map<ResourceLocation, Rule> RULES = new HashMap<>();

    public MobHiddenXpData() {
        super(GSON, "hidden_xp_mobs");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> objects, ResourceManager resourceManager, ProfilerFiller profiler) {
        // Clearing first means a rule whose file was removed stops applying after a reload.
        RULES.clear();

        for (Map.Entry<ResourceLocation, JsonElement> entry : objects.entrySet()) {
            // A file whose top level is not a JSON object throws here.
            JsonObject json = entry.getValue().getAsJsonObject();

            // An optional mob field overrides the file's own id. If two files name the same mob,
            // the later put in iteration order wins.
            ResourceLocation mobId = json.has("mob")
                    ? new ResourceLocation(json.get("mob").getAsString())
                    : entry.getKey();

            // The same defaults HiddenXpData uses when no rule exists.
            int maxKills = json.has("max_kills") ? json.get("max_kills").getAsInt() : HiddenXpData.DEFAULT_MAX_KILLS_PER_MOB;
            int xpPerKill = json.has("xp_per_kill") ? json.get("xp_per_kill").getAsInt() : HiddenXpData.DEFAULT_XP_PER_VALID_KILL;

            RULES.put(mobId, new Rule(maxKills, xpPerKill));
        }

        CoreOverhaul.LOGGER.info("Loaded {} hidden XP mob rules", RULES.size());
    }

    public static Rule getRule(ResourceLocation mobId) {
        return RULES.get(mobId);
    }

    /**
     * Values are not validated. A maxKills of 0 or less makes every kill of that mob give nothing,
     * because the count starts at 0 and already meets the cap.
     */
    public record Rule(int maxKills, int xpPerKill) {
    }
}
