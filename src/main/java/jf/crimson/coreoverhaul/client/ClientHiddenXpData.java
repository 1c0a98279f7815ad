/*
 * Client-side static store for the hidden XP values, the multiplier and the time of its last
 * visible change, which HiddenXpOverlay reads to animate its text. After the first call, set
 * stamps that time and plays a sound when the multiplier moves. triggerLevelUpEffect does the same
 * stamp and sound without taking new values.
 */
package jf.crimson.coreoverhaul.client;

import jf.crimson.coreoverhaul.Config;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

public final class ClientHiddenXpData {
    public static int hiddenXp = 0;
    public static int hiddenLevel = 0;
    public static double multiplier = 1.0D;
    public static long multiplierChangedAt = 0L;

    private static boolean initialized = false;

    private ClientHiddenXpData() {
    }

    public static void set(int newHiddenXp, int newHiddenLevel, double newMultiplier) {
        // Worked out before the fields are overwritten, and the first call only seeds values; 1.0
        // to 1.05 counts as a change while 1.0 to 1.00005 does not.
        boolean changed = initialized && Math.abs(newMultiplier - multiplier) > 0.0001D;

        hiddenXp = newHiddenXp;
        hiddenLevel = newHiddenLevel;
        multiplier = newMultiplier;

        if (changed && Config.isMultiplierOverlayEnabled()) {
            multiplierChangedAt = System.currentTimeMillis();

            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ != null) {
                mc.f_91074_.m_6330_(SoundEvents.f_12275_, SoundSource.PLAYERS, 0.75F, 1.35F);
            }
        }

        initialized = true;
    }

    public static void triggerLevelUpEffect() {
        if (!Config.isMultiplierOverlayEnabled()) {
            return;
        }

        multiplierChangedAt = System.currentTimeMillis();

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) {
            mc.f_91074_.m_6330_(SoundEvents.f_12275_, SoundSource.PLAYERS, 0.75F, 1.35F);
        }
    }
}
