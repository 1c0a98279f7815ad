// Stand-in for Minecraft's ChiseledBookShelfBlock: six slot-occupied properties and a shelf block entity.
package net.minecraft.world.level.block;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChiseledBookShelfBlockEntity;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Minecraft's block also has a facing property; here only the six slot flags exist.
 */
public class ChiseledBookShelfBlock extends Block {
    public static final List<Property<Boolean>> f_260698_ = IntStream.range(0, 6)
            .mapToObj(slot -> Property.bool("slot_" + slot + "_occupied")).toList();

    public ChiseledBookShelfBlock() {
        super(f_260698_.toArray(new Property<?>[0]));
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos) {
        return new ChiseledBookShelfBlockEntity(pos);
    }
}
