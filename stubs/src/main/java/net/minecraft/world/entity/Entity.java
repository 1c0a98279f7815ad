// Stand-in for Minecraft's Entity: type, level, position, UUID, vehicle and Forge's persistent data and caps.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public class Entity {
    private final EntityType<?> type;
    protected Level level;
    protected UUID uuid = UUID.randomUUID();
    public double x;
    public double y;
    public double z;
    public Entity vehicle;
    public boolean capsValid = true;
    private final CompoundTag persistentData = new CompoundTag();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level m_9236_() {
        return level;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public boolean m_20159_() {
        return vehicle != null;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public void reviveCaps() {
        capsValid = true;
    }

    /**
     * Only clears a flag here; Forge also invalidates each attached capability.
     */
    public void invalidateCaps() {
        capsValid = false;
    }
}
