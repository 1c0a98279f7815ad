// Stand-in for Minecraft's NetherWartBlock: ages 0 to 3.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.VoxelShape;

public class NetherWartBlock extends Block {
    public static final Property<Integer> f_54967_ = Property.integer("age", 0, 3);

    public NetherWartBlock() {
        // Empty here; Minecraft's shape grows with age.
        super(0.0F, new VoxelShape(null), f_54967_);
    }
}
