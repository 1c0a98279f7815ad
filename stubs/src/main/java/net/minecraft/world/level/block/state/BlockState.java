// Stand-in for Minecraft's BlockState: a block with a value for each of its properties.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_60713_(Block other) {
        return block == other;
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return ForgeRegistries.BLOCKS.tagged(tag.location()).contains(block);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot get property " + property.m_61708_() + " as it does not exist in " + block);
        }
        return (T) values.get(property);
    }

    /**
     * Minecraft throws for a property the block lacks or for a disallowed value; this stub adds
     * any pair.
     */
    public <T extends Comparable<T>> BlockState with(Property<T> property, T value) {
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    public Collection<Property<?>> m_61147_() {
        return values.keySet();
    }

    public VoxelShape m_60808_(BlockGetter level, BlockPos pos) {
        return block.shape;
    }

    public float getEnchantPowerBonus(LevelReader level, BlockPos pos) {
        return block.enchantPower;
    }

    /**
     * Minecraft shares one instance per state; here with() builds new objects, so equality
     * compares contents.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof BlockState s && s.block == block && s.values.equals(values);
    }

    @Override
    public int hashCode() {
        return block.hashCode() * 31 + values.hashCode();
    }
}
