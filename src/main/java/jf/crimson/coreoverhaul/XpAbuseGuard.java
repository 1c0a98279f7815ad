/*
 * Per-player rate check for XP gains within a sliding tick window. Exceeding either the raw-amount
 * or gain-count limit starts a cooldown, and during the cooldown every gain is reported as
 * bypassing the multiplier.
 */
package jf.crimson.coreoverhaul;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class XpAbuseGuard {
    /**
     * The window and cooldown are measured in game ticks. Raw XP over 80 or more than 40 gains
     * within one window trips the cooldown.
     */
    private static final int WINDOW_TICKS = 40;
    private static final int RAW_XP_LIMIT = 80;
    private static final int GAIN_COUNT_LIMIT = 40;
    private static final int COOLDOWN_TICKS = 200;

    /**
     * Trackers are keyed by player UUID and created on first positive gain. Entries are never
     * removed here.
     */
    private static final Map<UUID, Tracker> TRACKERS = new HashMap<>();

    private XpAbuseGuard() {
    }

    public static boolean shouldBypassMultiplier(Player player, int rawXpAmount) {
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return false;
        }
        if (rawXpAmount <= 0) {
            return false;
        }

        long gameTime = serverPlayer.m_284548_().m_46467_();
        UUID id = serverPlayer.m_20148_();
        Tracker tracker = TRACKERS.computeIfAbsent(id, ignored -> new Tracker());

        // While cooling down, gains bypass at once and are not counted toward any window.
        if (gameTime < tracker.cooldownUntil) {
            return true;
        }
        // A gap of more than 40 ticks since windowStart starts a new window. A fresh tracker has
        // windowStart 0, so early in a world's game time its first window begins at tick 0.
        if (gameTime - tracker.windowStart > WINDOW_TICKS) {
            tracker.windowStart = gameTime;
            tracker.rawXpInWindow = 0;
            tracker.gainsInWindow = 0;
        }

        int projectedRawXp = tracker.rawXpInWindow + rawXpAmount;
        int projectedGainCount = tracker.gainsInWindow + 1;
        // Example: 50 XP then 40 XP in one window projects 90 > 80, so the second gain bypasses
        // and the following 200 ticks bypass too. The counters are cleared, not kept.
        if (projectedRawXp > RAW_XP_LIMIT || projectedGainCount > GAIN_COUNT_LIMIT) {
            tracker.cooldownUntil = gameTime + COOLDOWN_TICKS;
            tracker.rawXpInWindow = 0;
            tracker.gainsInWindow = 0;
            return true;
        }

        tracker.rawXpInWindow = projectedRawXp;
        tracker.gainsInWindow = projectedGainCount;
        return false;
    }

    /**
     * Mutable per-player counters read and written only inside shouldBypassMultiplier.
     */
    private static final class Tracker {
        private long windowStart = 0L;
        private long cooldownUntil = 0L;
        private int rawXpInWindow = 0;
        private int gainsInWindow = 0;
    }
}
