/*
 * Tracks a per-player crop XP pool in the player's persistent NBT data and hands out XP from it as
 * level time passes. Each public call fetches or creates the player's compound with getRoot, then
 * tops it up with regenerate, and only then reads and changes the pool, so elapsed time is
 * credited before anything is spent. The pool starts at 100 and regains 1 point for every 600
 * ticks, up to 100. A harvest takes 1 point and bonemeal takes 3.
 */
package jf.crimson.coreoverhaul;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;

public final class CropXpPoolData
{
    private static final String ROOT = "CoreOverhaulCropXpPool";
    private static final String POOL = "Pool";
    private static final String LAST_REGEN_TIME = "LastRegenTime";

    private static final int MAX_POOL = 100;
    private static final int XP_PER_HARVEST = 1;
    private static final long REGEN_INTERVAL_TICKS = 600L;
    private static final int REGEN_AMOUNT = 1;
    private static final int BONEMEAL_POOL_COST = 3;

    private CropXpPoolData()
    {
    }

    public static int consumeCropXp(Player player, ServerLevel level)
    {
        CompoundTag root = getRoot(player);
        regenerate(root, level);
        int pool = root.m_128451_(POOL);

        // An empty pool grants nothing, and the stored value is left as it is.
        if (pool <= 0)
        {
            return 0;
        }

        // Caps the grant at what is left, so the pool never goes negative.
        int xpToGive = Math.min(XP_PER_HARVEST, pool);
        root.m_128405_(POOL, pool - xpToGive);

        return xpToGive;
    }

    private static void regenerate(CompoundTag root, ServerLevel level)
    {
        long now = level.m_46467_();

        // These guards fill in keys missing from an existing compound, so the reads that follow
        // have values to work with.
        if (!root.m_128441_(LAST_REGEN_TIME))
        {
            root.m_128356_(LAST_REGEN_TIME, now);
        }

        if (!root.m_128441_(POOL))
        {
            root.m_128405_(POOL, MAX_POOL);
        }

        long last = root.m_128454_(LAST_REGEN_TIME);
        long elapsed = now - last;

        if (elapsed < REGEN_INTERVAL_TICKS)
        {
            return;
        }

        // Example: last 0 and now 1500 give elapsed 1500 and 2 steps, so the pool gains 2, still
        // capped at 100.
        int regenSteps = (int)(elapsed / REGEN_INTERVAL_TICKS);
        int pool = root.m_128451_(POOL);
        int newPool = Math.min(MAX_POOL, pool + regenSteps * REGEN_AMOUNT);

        root.m_128405_(POOL, newPool);
        // Moving last forward by whole steps, rather than setting it to now, keeps the leftover
        // ticks; in the example last becomes 1200, so 300 ticks already count toward the next
        // point.
        root.m_128356_(LAST_REGEN_TIME, last + regenSteps * REGEN_INTERVAL_TICKS);
    }

    private static CompoundTag getRoot(Player player)
    {
        CompoundTag persistent = player.getPersistentData();

        if (!persistent.m_128441_(ROOT))
        {
            CompoundTag root = new CompoundTag();
            root.m_128405_(POOL, MAX_POOL);
            // Starting at time 0 means the first regenerate counts every tick since level time 0,
            // but the pool is already full, so the cap absorbs it.
            root.m_128356_(LAST_REGEN_TIME, 0L);
            persistent.m_128365_(ROOT, root);
        }

        return persistent.m_128469_(ROOT);
    }

    public static void drainForBonemeal(Player player, ServerLevel level)
    {
        CompoundTag root = getRoot(player);
        regenerate(root, level);

        int pool = root.m_128451_(POOL);
        // Bonemeal costs 3 points but floors at 0, so a pool of 2 becomes 0 rather than going
        // negative.
        root.m_128405_(POOL, Math.max(0, pool - BONEMEAL_POOL_COST));
    }
}
