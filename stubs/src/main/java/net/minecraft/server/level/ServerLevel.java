// Stand-in for Minecraft's ServerLevel: the server's level, where players break, place and bonemeal blocks through Forge's events.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.BonemealEvent;
import net.minecraftforge.event.level.BlockEvent;

public class ServerLevel extends Level {
    public ServerLevel() {
        super(false);
    }

    /**
     * Records the particles and returns count, unlike Minecraft, which sends them and returns how
     * many players received them.
     */
    public int m_8767_(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new Particles(type, x, y, z, dx, dy, dz, count));
        return count;
    }

    public boolean destroyBlock(Player player, BlockPos pos) {
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(this, pos, m_8055_(pos), player))) {
            return false;
        }
        setBlock(pos, Blocks.AIR.defaultState());
        return true;
    }

    public boolean placeBlock(Player player, BlockPos pos, BlockState state) {
        BlockState old = m_8055_(pos);
        setBlock(pos, state);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(this, pos, state, player))) {
            setBlock(pos, old);
            return false;
        }
        return true;
    }

    public boolean applyBonemeal(Player player, BlockPos pos) {
        BlockState state = m_8055_(pos);
        if (MinecraftForge.EVENT_BUS.post(new BonemealEvent(player, this, pos, state))) {
            return false;
        }
        if (state.m_60734_() instanceof CropBlock crop && !crop.m_52307_(state)) {
            // Grows the crop by exactly one age step, unlike Minecraft, whose bonemeal adds a
            // random two to five steps capped at the maximum age.
            setBlock(pos, state.with(CropBlock.AGE, state.m_61143_(CropBlock.AGE) + 1));
            return true;
        }
        return false;
    }
}
