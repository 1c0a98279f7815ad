// Stand-in for Forge's BonemealEvent.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Lacks Forge's item stack and allow/deny result; only cancelling is modelled.
 */
public class BonemealEvent extends PlayerEvent {
    private final Level level;
    private final BlockPos pos;
    private final BlockState block;

    public BonemealEvent(Player player, Level level, BlockPos pos, BlockState block) {
        super(player);
        this.level = level;
        this.pos = pos;
        this.block = block;
    }

    public Level getLevel() {
        return level;
    }

    public BlockPos getPos() {
        return pos;
    }

    public BlockState getBlock() {
        return block;
    }
}
