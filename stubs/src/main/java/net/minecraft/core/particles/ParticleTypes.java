// Stand-in for Minecraft's ParticleTypes: the particle the mod uses.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions f_123809_ = new ParticleOptions("enchant");

    private ParticleTypes() {
    }
}
