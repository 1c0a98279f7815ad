// Stand-in for Minecraft's BrushableBlockEntity: the brushing completes on the tenth brush.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;

public class BrushableBlockEntity extends BlockEntity {
    public static final int BRUSHES_TO_COMPLETE = 10;
    private int brushCount;

    public BrushableBlockEntity(BlockPos pos) {
        super(pos);
    }

    /**
     * gameTime is ignored; Minecraft skips brushes within a cooldown.
     */
    public boolean brush(long gameTime, Player player, Direction direction) {
        return ++brushCount == BRUSHES_TO_COMPLETE;
    }
}
