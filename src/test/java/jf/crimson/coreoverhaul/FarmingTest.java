/*
 * Checks the crop XP pool kept in each player's persistent data under CoreOverhaulCropXpPool.
 * Fully grown wheat and nether wart drop a one-point orb drawn from the pool, younger crops drop
 * nothing, bone meal on a growing crop drains the pool, and game time refills it. Each test logs
 * in a new player so its pool starts untouched.
 */
package jf.crimson.coreoverhaul;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class FarmingTest extends ModHost {
    private static final BlockPos POS = new BlockPos(3, 64, -2);

    /** Breaks the state at POS as the player and returns the XP of the orb it dropped, or 0. */
    private static int harvest(ServerPlayer farmer, BlockState state) {
        // An entity beyond the count taken before the break is the dropped orb; the read assumes
        // the orb is the first entity the break adds.
        int entities = server.level.entities.size();
        server.level.setBlock(POS, state);
        server.level.destroyBlock(farmer, POS);
        return server.level.entities.size() == entities ? 0 : ((ExperienceOrb) server.level.entities.get(entities)).value;
    }

    private static int pool(ServerPlayer farmer) {
        // Reads Pool from the CoreOverhaulCropXpPool compound in the player's persistent data.
        return farmer.getPersistentData().m_128469_("CoreOverhaulCropXpPool").m_128451_("Pool");
    }

    @Test
    void grownCropsDropAnOrbFromThePoolAtTheBlockCentre() {
        ServerPlayer farmer = server.login(2);
        // The pool starts at 100 and one grown wheat takes 1, and the orb sits at the block
        // centre: 3.5, 64.5, -1.5.
        assertEquals(1, harvest(farmer, Blocks.WHEAT.defaultState().with(CropBlock.AGE, 7)));
        ExperienceOrb orb = (ExperienceOrb) server.level.entities.get(server.level.entities.size() - 1);
        assertEquals(3.5, orb.x);
        assertEquals(64.5, orb.y);
        assertEquals(-1.5, orb.z);
        assertEquals(99, pool(farmer));
        assertEquals(1, harvest(farmer, Blocks.NETHER_WART.defaultState().with(NetherWartBlock.f_54967_, 3)));
        assertEquals(0, harvest(farmer, Blocks.WHEAT.defaultState().with(CropBlock.AGE, 6)));
        assertEquals(0, harvest(farmer, Blocks.NETHER_WART.defaultState().with(NetherWartBlock.f_54967_, 2)));
        // Only the two grown harvests drew from the pool: 100 - 2 = 98.
        assertEquals(98, pool(farmer));
    }

    @Test
    void bonemealOnGrowingCropsDrainsThePoolWhichRefillsOverTime() {
        ServerPlayer farmer = server.login(2);
        server.level.setBlock(POS, Blocks.WHEAT.defaultState().with(CropBlock.AGE, 7));
        server.level.applyBonemeal(farmer, POS);
        assertFalse(farmer.getPersistentData().m_128441_("CoreOverhaulCropXpPool"), "a grown crop leaves the pool untouched");
        // Thirty-four uses of bone meal on age-0 wheat take the pool from 100 down to 0.
        for (int i = 0; i < 34; i++) {
            server.level.setBlock(POS, Blocks.WHEAT.defaultState());
            server.level.applyBonemeal(farmer, POS);
        }
        assertEquals(0, pool(farmer));
        // With the pool empty, even a grown crop drops no orb.
        assertEquals(0, harvest(farmer, Blocks.WHEAT.defaultState().with(CropBlock.AGE, 7)));
        server.level.gameTime += 1500;
        assertEquals(1, harvest(farmer, Blocks.WHEAT.defaultState().with(CropBlock.AGE, 7)));
        assertEquals(1, pool(farmer), "1500 ticks give two steps, one taken by the harvest");
    }
}
