/*
 * Defines two Forge config specs, a client set and a server set that share key names, and chooses
 * between them each time a value is read. Every getter except isMultiplierOverlayEnabled asks
 * useServerSettings first: if the server spec is loaded and either no server is running or the
 * running server's m_6982_ check passes, the server value is returned, and otherwise the client
 * value. The client set is the fallback and also holds the client-only overlay and popup toggles.
 * onLoad copies the popup toggle into a plain static field once the client spec has loaded, and
 * refreshClientValues can be called again later to re-read it.
 */
package jf.crimson.coreoverhaul;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Config options for the Core Overhaul mod.
 */
@Mod.EventBusSubscriber(modid = "coreoverhaul", bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config
{
    /**
     * Each define call below appends an entry to one of these builders, so every define has to run
     * before the matching build call.
     */
    private static final ForgeConfigSpec.Builder SERVER_BUILDER = new ForgeConfigSpec.Builder();
    private static final ForgeConfigSpec.Builder CLIENT_BUILDER = new ForgeConfigSpec.Builder();

    /**
     * The client entries are the values used whenever useServerSettings returns false.
     */
    public static final ForgeConfigSpec.BooleanValue CLIENT_ENABLE_CUSTOM_XP_SYSTEM = CLIENT_BUILDER
            .comment("Enables the hidden kill-based XP multiplier system in worlds you host.")
            .define("enableCustomXpSystem", true);
    public static final ForgeConfigSpec.BooleanValue CLIENT_ENABLE_XP_MULTIPLIER_OVERLAY = CLIENT_BUILDER
            .comment("Shows the XP multiplier text above the XP bar.")
            .define("enableMultiplierOverlay", false);
    public static final ForgeConfigSpec.BooleanValue CLIENT_ENABLE_FARMING_XP = CLIENT_BUILDER
            .comment("Enables XP orbs from harvesting fully grown crops in worlds you host.")
            .define("enableFarmingXp", true);
    public static final ForgeConfigSpec.BooleanValue CLIENT_ENABLE_ARCHAEOLOGY_XP = CLIENT_BUILDER
            .comment("Enables XP orbs from successfully excavating suspicious blocks in worlds you host.")
            .define("enableArchaeologyXp", true);
    public static final ForgeConfigSpec.BooleanValue CLIENT_ENABLE_ANVIL_REWORK = CLIENT_BUILDER
            .comment("Enables the custom anvil repair rework in worlds you host.")
            .define("enableAnvilRework", true);
    public static final ForgeConfigSpec.BooleanValue CLIENT_ENABLE_ENCHANTMENT_REWORK = CLIENT_BUILDER
            .comment("Enables the custom enchanting rework in worlds you host.")
            .define("enableEnchantmentRework", true);
    public static final ForgeConfigSpec.BooleanValue SHOW_CONFIG_POPUP_ON_LAUNCH = CLIENT_BUILDER
            .comment("Shows the Core Overhaul config popup on the title screen when launching the game.")
            .define("showConfigPopupOnLaunch", true);
    /**
     * Values outside 1 to 500 fail the spec's range check, so callers only see numbers within it.
     */
    public static final ForgeConfigSpec.IntValue CLIENT_HIDDEN_XP_LEVEL_REQUIREMENT = CLIENT_BUILDER
            .comment("Base XP required for hidden level 1 in worlds you host.")
            .defineInRange("hiddenXpLevelRequirement", 10, 1, 500);
    /**
     * Allowed range is 1.0 to 50.0, so the multiplier read back is never below 1.
     */
    public static final ForgeConfigSpec.DoubleValue CLIENT_XP_MAX_MULTIPLIER = CLIENT_BUILDER
            .comment("Maximum XP multiplier in worlds you host.")
            .defineInRange("xpMaxMultiplier", 2.5D, 1.0D, 50.0D);
    public static final ForgeConfigSpec.DoubleValue CLIENT_HIDDEN_XP_LEVEL_SCALE = CLIENT_BUILDER
            .comment("Multiplier applied to hidden XP requirements in worlds you host.")
            .defineInRange("hiddenXpLevelScale", 1.1D, 1.0D, 50.0D);

    /**
     * The server entries use the same key names as the client ones, which is allowed because they
     * live in separate specs.
     */
    public static final ForgeConfigSpec.BooleanValue SERVER_ENABLE_CUSTOM_XP_SYSTEM = SERVER_BUILDER
            .comment("Enables the hidden kill-based XP multiplier system.")
            .define("enableCustomXpSystem", true);
    public static final ForgeConfigSpec.BooleanValue SERVER_ENABLE_FARMING_XP = SERVER_BUILDER
            .comment("Enables XP orbs from harvesting fully grown crops.")
            .define("enableFarmingXp", true);
    public static final ForgeConfigSpec.BooleanValue SERVER_ENABLE_ARCHAEOLOGY_XP = SERVER_BUILDER
            .comment("Enables XP orbs from successfully excavating suspicious blocks.")
            .define("enableArchaeologyXp", true);
    public static final ForgeConfigSpec.BooleanValue SERVER_ENABLE_ANVIL_REWORK = SERVER_BUILDER
            .comment("Enables the custom anvil repair rework.")
            .define("enableAnvilRework", true);
    public static final ForgeConfigSpec.BooleanValue SERVER_ENABLE_ENCHANTMENT_REWORK = SERVER_BUILDER
            .comment("Enables custom enchanting table power, radius, bonus blocks, and chiseled bookshelf book bias.")
            .define("enableEnchantmentRework", true);
    public static final ForgeConfigSpec.IntValue SERVER_HIDDEN_XP_LEVEL_REQUIREMENT = SERVER_BUILDER
            .comment("Base XP required for hidden level 1.")
            .defineInRange("hiddenXpLevelRequirement", 10, 1, 500);
    public static final ForgeConfigSpec.DoubleValue SERVER_XP_MAX_MULTIPLIER = SERVER_BUILDER
            .comment("Maximum XP multiplier from the hidden XP system.")
            .defineInRange("xpMaxMultiplier", 2.5D, 1.0D, 50.0D);
    public static final ForgeConfigSpec.DoubleValue SERVER_HIDDEN_XP_LEVEL_SCALE = SERVER_BUILDER
            .comment("Multiplier applied to hidden XP required per hidden level.")
            .defineInRange("hiddenXpLevelScale", 1.1D, 1.0D, 50.0D);

    /**
     * Static initializers run in source order, so any define placed after these two lines would be
     * left out of the built specs.
     */
    public static final ForgeConfigSpec SERVER_SPEC = SERVER_BUILDER.build();
    public static final ForgeConfigSpec CLIENT_SPEC = CLIENT_BUILDER.build();

    /**
     * Cached copy of SHOW_CONFIG_POPUP_ON_LAUNCH; it stays false until refreshClientValues runs
     * after the client spec has loaded.
     */
    public static boolean showConfigPopupOnLaunch;

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event)
    {
        // Only the client spec's events refresh the cache; server values are read live through
        // get() and need no caching.
        if (event.getConfig().getSpec() == CLIENT_SPEC)
        {
            refreshClientValues();
        }
    }

    public static void refreshClientValues()
    {
        // ForgeConfigSpec does not allow values to be read before the spec is loaded, so an early
        // call leaves the cached flag unchanged.
        if (!CLIENT_SPEC.isLoaded())
        {
            return;
        }

        showConfigPopupOnLaunch = SHOW_CONFIG_POPUP_ON_LAUNCH.get();
    }

    private static boolean useServerSettings()
    {
        // With no loaded server spec, every getter falls back to the client values.
        if (!SERVER_SPEC.isLoaded())
        {
            return false;
        }

        MinecraftServer currentServer = ServerLifecycleHooks.getCurrentServer();
        // A loaded server spec with no running server still selects the server values.
        if (currentServer == null)
        {
            return true;
        }

        // Once a server is running, this server method's result alone decides which set the
        // getters read.
        return currentServer.m_6982_();
    }

    public static boolean isCustomXpSystemEnabled()
    {
        if (useServerSettings())
        {
            return SERVER_ENABLE_CUSTOM_XP_SYSTEM.get();
        }

        return CLIENT_ENABLE_CUSTOM_XP_SYSTEM.get();
    }

    /**
     * No server counterpart exists, so this reads the client value in every case.
     */
    public static boolean isMultiplierOverlayEnabled()
    {
        return CLIENT_ENABLE_XP_MULTIPLIER_OVERLAY.get();
    }

    public static boolean isFarmingXpEnabled()
    {
        if (useServerSettings())
        {
            return SERVER_ENABLE_FARMING_XP.get();
        }

        return CLIENT_ENABLE_FARMING_XP.get();
    }

    public static boolean isArchaeologyXpEnabled()
    {
        if (useServerSettings())
        {
            return SERVER_ENABLE_ARCHAEOLOGY_XP.get();
        }

        return CLIENT_ENABLE_ARCHAEOLOGY_XP.get();
    }

    public static boolean isAnvilReworkEnabled()
    {
        if (useServerSettings())
        {
            return SERVER_ENABLE_ANVIL_REWORK.get();
        }

        return CLIENT_ENABLE_ANVIL_REWORK.get();
    }

    public static boolean isEnchantmentReworkEnabled()
    {
        if (useServerSettings())
        {
            return SERVER_ENABLE_ENCHANTMENT_REWORK.get();
        }

        return CLIENT_ENABLE_ENCHANTMENT_REWORK.get();
    }

    /**
     * Same server-or-client choice as the other getters, which keeps the result within 1 to 500
     * whichever set is read.
     */
    public static int getHiddenXpLevelRequirement()
    {
        if (useServerSettings())
        {
            return SERVER_HIDDEN_XP_LEVEL_REQUIREMENT.get();
        }

        return CLIENT_HIDDEN_XP_LEVEL_REQUIREMENT.get();
    }

    public static double getXpMaxMultiplier()
    {
        if (useServerSettings())
        {
            return SERVER_XP_MAX_MULTIPLIER.get();
        }

        return CLIENT_XP_MAX_MULTIPLIER.get();
    }

    /**
     * Both specs limit this scale to 1.0 to 50.0.
     */
    public static double getHiddenXpLevelScale()
    {
        if (useServerSettings())
        {
            return SERVER_HIDDEN_XP_LEVEL_SCALE.get();
        }

        return CLIENT_HIDDEN_XP_LEVEL_SCALE.get();
    }
}
