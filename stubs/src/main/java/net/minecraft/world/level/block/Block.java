// Stand-in for Minecraft's Block: properties, shape, Forge's enchant power, and the block entity it makes.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public class Block {
    public final float enchantPower;
    /**
     * One shape serves every state, unlike Minecraft, where the shape can vary with state and
     * position.
     */
    public final VoxelShape shape;
    private final BlockState defaultState;

    public Block(float enchantPower, VoxelShape shape, Property<?>... properties) {
        this.enchantPower = enchantPower;
        this.shape = shape;
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> property : properties) {
            values.put(property, property.getPossibleValues().get(0));
        }
        this.defaultState = new BlockState(this, values);
    }

    public Block(Property<?>... properties) {
        this(0.0F, new VoxelShape(new AABB(0, 0, 0, 1, 1, 1)), properties);
    }

    public BlockState defaultState() {
        return defaultState;
    }

    public BlockEntity newBlockEntity(BlockPos pos) {
        return null;
    }

    @Override
    public String toString() {
        return "Block{" + ForgeRegistries.BLOCKS.getKey(this) + "}";
    }
}
