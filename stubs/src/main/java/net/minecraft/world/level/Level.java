// Stand-in for Minecraft's Level: a map of block states and block entities that records entities, particles and sounds.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level implements LevelReader {
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.create();
    protected final Map<BlockPos, BlockState> blocks;
    protected final Map<BlockPos, BlockEntity> blockEntities;
    public final List<Entity> entities = new ArrayList<>();
    public final List<Particles> particles = new ArrayList<>();
    public final List<SoundEvent> sounds = new ArrayList<>();
    public long gameTime;

    public record Particles(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz, int count) {
    }

    public Level(boolean clientSide) {
        this(clientSide, new HashMap<>(), new HashMap<>());
    }

    /** A level that shows the blocks of another, as a client shows its server's. */
    protected Level(boolean clientSide, Level shown) {
        // Both levels then share the same maps, so a block set in either is seen by both.
        this(clientSide, shown.blocks, shown.blockEntities);
    }

    private Level(boolean clientSide, Map<BlockPos, BlockState> blocks, Map<BlockPos, BlockEntity> blockEntities) {
        this.f_46443_ = clientSide;
        this.blocks = blocks;
        this.blockEntities = blockEntities;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultState());
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /**
     * Minecraft's setBlock takes update flags and also notifies neighbours and clients; here the
     * state is only stored, and the block entity is replaced when the block changes.
     */
    public void setBlock(BlockPos pos, BlockState state) {
        BlockState old = blocks.put(pos, state);
        if (old == null || old.m_60734_() != state.m_60734_()) {
            blockEntities.remove(pos);
            BlockEntity entity = state.m_60734_().newBlockEntity(pos);
            if (entity != null) {
                entity.level = this;
                blockEntities.put(pos, entity);
            }
        }
    }

    public boolean m_46749_(BlockPos pos) {
        return pos.m_123342_() >= -64 && pos.m_123342_() < 320;
    }

    public long m_46467_() {
        return gameTime;
    }

    public boolean m_7967_(Entity entity) {
        return entities.add(entity);
    }

    public void m_7106_(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particles(type, x, y, z, dx, dy, dz, 1));
    }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }
}
