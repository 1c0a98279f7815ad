// Stand-in for Minecraft's ChiseledBookShelfBlockEntity: six slots kept in step with the block state.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.ChiseledBookShelfBlock;

public class ChiseledBookShelfBlockEntity extends BlockEntity {
    private final ItemStack[] items = new ItemStack[6];

    public ChiseledBookShelfBlockEntity(BlockPos pos) {
        super(pos);
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public ItemStack m_8020_(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        // Any stack is stored here; Minecraft ignores items outside the bookshelf-books tag.
        items[slot] = stack;
        if (level != null) {
            level.setBlock(m_58899_(), level.m_8055_(m_58899_()).with(ChiseledBookShelfBlock.f_260698_.get(slot), !stack.m_41619_()));
        }
    }
}
