// Stand-in for Minecraft's LecternBlockEntity: holds one book.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

public class LecternBlockEntity extends BlockEntity {
    public ItemStack book = ItemStack.EMPTY;

    public LecternBlockEntity(BlockPos pos) {
        super(pos);
    }

    public ItemStack m_59566_() {
        return book;
    }
}
