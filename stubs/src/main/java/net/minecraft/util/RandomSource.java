// Stand-in for Minecraft's RandomSource, over java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    Random random();

    default float m_188501_() {
        return random().nextFloat();
    }

    default double m_188500_() {
        return random().nextDouble();
    }

    default int m_188503_(int bound) {
        return random().nextInt(bound);
    }

    default void setSeed(long seed) {
        random().setSeed(seed);
    }

    static RandomSource m_216335_(long seed) {
        Random random = new Random(seed);
        return () -> random;
    }

    static RandomSource create() {
        Random random = new Random();
        return () -> random;
    }
}
