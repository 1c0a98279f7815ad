/*
 * Keeps per-player hidden XP, a hidden level and per-mob kill counts in a compound tag inside the
 * player's persistent data. addKill uses MobHiddenXpData rules, or the defaults, to turn capped
 * kills into hidden XP. addHiddenXp then rolls that XP into levels, using a geometric requirement
 * from Config. The hidden level sets a multiplier that modifyXp applies to XP gains. Each method
 * that changes XP or level sends the new values to the owning client when the player is a
 * ServerPlayer.
 */
package jf.crimson.coreoverhaul;

import jf.crimson.coreoverhaul.network.NetworkHandler;
import jf.crimson.coreoverhaul.network.SyncHiddenXpPacket;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.PacketDistributor;

public final class HiddenXpData {
    private static final String ROOT = "coreoverhaulHiddenXp";
    private static final String HIDDEN_XP = "HiddenXp";
    private static final String HIDDEN_LEVEL = "HiddenLevel";
    private static final String KILLS = "Kills";

    private static final double MULTIPLIER_PER_HIDDEN_LEVEL = 0.1;

    static final int DEFAULT_MAX_KILLS_PER_MOB = 10;

    static final int DEFAULT_XP_PER_VALID_KILL = 1;

    private HiddenXpData() {
    }

    /**
     * The level is clamped to at least 0, and XP progress resets to 0. Kill counts are left alone,
     * so mob caps are not restored.
     */
    public static void setHiddenLevel(Player player, int level) {
        CompoundTag root = getRoot(player);
        root.m_128405_(HIDDEN_LEVEL, Math.max(0, level));
        root.m_128405_(HIDDEN_XP, 0);
        syncToClient(player);
    }

    /**
     * XP is clamped to the range 0 to requirement minus 1, so this can never cause a level-up. For
     * example, asking for 50 when the level needs 23 stores 22.
     */
    public static void setHiddenXp(Player player, int xp) {
        CompoundTag root = getRoot(player);
        int level = getHiddenLevel(player);
        int maxXp = getXpForLevel(level);
        root.m_128405_(HIDDEN_XP, Math.max(0, Math.min(xp, maxXp - 1)));
        syncToClient(player);
    }

    public static void syncToClient(Player player) {
        // On a client-side Player nothing is sent.
        if (player instanceof ServerPlayer serverPlayer) {
            NetworkHandler.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> serverPlayer),
                    new SyncHiddenXpPacket(
                            getHiddenXp(player),
                            getHiddenLevel(player),
                            getXpMultiplier(player)
                    )
            );
        }
    }


    /**
     * When the custom system is disabled, kills are not even counted. Counts are keyed by the
     * entity type's registry id string, so every mob of one type shares a single cap.
     */
    public static void addKill(Player player, EntityType<?> type) {
        if (!Config.isCustomXpSystemEnabled()) return;

        CompoundTag root = getRoot(player);
        CompoundTag kills = root.m_128469_(KILLS);
        ResourceLocation id = EntityType.m_20613_(type);
        String key = id.toString();

        MobHiddenXpData.Rule rule = MobHiddenXpData.getRule(id);
        int maxKills = rule != null ? rule.maxKills() : DEFAULT_MAX_KILLS_PER_MOB;
        int xpPerKill = rule != null ? rule.xpPerKill() : DEFAULT_XP_PER_VALID_KILL;

        int currentKills = kills.m_128451_(key);
        // Once the cap is reached, further kills give nothing. With the default cap of 10, the
        // 11th kill is ignored.
        if (currentKills >= maxKills) {
            return;
        }
        kills.m_128405_(key, currentKills + 1);
        // Putting the kills tag back under KILLS keeps the new count even if that tag was not yet
        // held in root.
        root.m_128365_(KILLS, kills);
        addHiddenXp(player, xpPerKill);
    }

    private static void addHiddenXp(Player player, int amount) {
        CompoundTag root = getRoot(player);
        int xp = root.m_128451_(HIDDEN_XP) + amount;
        int level = root.m_128451_(HIDDEN_LEVEL);

        // Carries surplus XP across as many levels as it covers. With a requirement of 10 and a
        // scale of 1.5, stored 8 plus 20 makes 28. That becomes 18 at level 1, then 3 at level 2,
        // which needs 23. The loop always ends because each requirement is at least 1.
        while (true) {
            int needed = getXpForLevel(level);
            if (xp < needed) {
                break;
            }
            xp -= needed;
            level++;
        }

        root.m_128405_(HIDDEN_XP, xp);
        root.m_128405_(HIDDEN_LEVEL, level);
        syncToClient(player);
    }

    /**
     * The floor of 1 keeps the loop in addHiddenXp from spinning forever when the configured
     * values round to 0.
     */
    public static int getXpForLevel(int level) {
        return Math.max(1, (int) Math.round(Config.getHiddenXpLevelRequirement() * Math.pow(Config.getHiddenXpLevelScale(), level)));
    }

    public static int modifyXp(Player player, int originalXp) {
        if (!Config.isCustomXpSystemEnabled()) {
            return originalXp;
        }

        // Zero and negative amounts pass through unchanged. Any positive amount is kept at 1 or
        // more, so a multiplier can never erase a gain.
        if (originalXp <= 0) {
            return originalXp;
        }
        double multiplier = getXpMultiplier(player);
        return Math.max(1, (int) Math.round(originalXp * multiplier));
    }

    /**
     * Callers write into the returned tag and never store it back, so it has to be the tag held in
     * persistent data. That is why a missing tag is created first.
     */
    private static CompoundTag getRoot(Player player) {
        CompoundTag persistent = player.getPersistentData();
        if (!persistent.m_128441_(ROOT)) {
            persistent.m_128365_(ROOT, new CompoundTag());
        }
        return persistent.m_128469_(ROOT);
    }

    public static int getHiddenXp(Player player) {
        return getRoot(player).m_128451_(HIDDEN_XP);
    }

    public static int getHiddenLevel(Player player) {
        return getRoot(player).m_128451_(HIDDEN_LEVEL);
    }

    /**
     * Each hidden level adds 0.1 to the multiplier, limited by Config. For example, level 25 gives
     * 3.5, or the configured maximum if that is lower.
     */
    public static double getXpMultiplier(Player player) {
        int hiddenLevel = getHiddenLevel(player);
        return Math.min(Config.getXpMaxMultiplier(), 1.0 + hiddenLevel * MULTIPLIER_PER_HIDDEN_LEVEL);
    }

    /**
     * Kill counts are wiped as well, so every mob's cap starts over.
     */
    public static void clear(Player player) {
        CompoundTag root = getRoot(player);
        root.m_128405_(HIDDEN_XP, 0);
        root.m_128405_(HIDDEN_LEVEL, 0);
        root.m_128365_(KILLS, new CompoundTag());
        syncToClient(player);
    }
}
