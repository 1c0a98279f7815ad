// Stand-in for Minecraft's VoxelShape: one box, or empty when bounds is null.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public class VoxelShape {
    private final AABB bounds;

    public VoxelShape(AABB bounds) {
        this.bounds = bounds;
    }

    public boolean m_83281_() {
        return bounds == null;
    }

    public AABB m_83215_() {
        if (bounds == null) {
            throw new IllegalStateException("No bounds for empty shape");
        }
        return bounds;
    }
}
