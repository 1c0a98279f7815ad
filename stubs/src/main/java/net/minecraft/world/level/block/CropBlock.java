// Stand-in for Minecraft's CropBlock: ages 0 to 7.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public class CropBlock extends Block {
    public static final Property<Integer> AGE = Property.integer("age", 0, 7);

    public CropBlock() {
        // The shape is empty, unlike Minecraft's crops, whose box grows with age.
        super(0.0F, new VoxelShape(null), AGE);
    }

    public boolean m_52307_(BlockState state) {
        return state.m_61143_(AGE) >= 7;
    }
}
