/*
 * Checks the server-side enchanting power: bookshelves anywhere in the larger box around a table
 * raise its offers, a chiseled shelf counts once it holds three books, a lectern's book counts
 * only from eight shelves on, and power stops at 15. It also checks that placing a power block
 * between two tables plays one burst for each. Tests build at separate coordinates, and power()
 * reads the value for LONE_TABLE straight from EnchantPowerHelper.
 */
package jf.crimson.coreoverhaul;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChiseledBookShelfBlockEntity;
import net.minecraft.world.level.block.entity.LecternBlockEntity;

import org.junit.jupiter.api.Test;

class EnchantingTest extends ModHost {
    // Each test works at its own table, far from the others.
    private static final BlockPos TABLE = new BlockPos(0, 64, 0);
    private static final BlockPos LONE_TABLE = new BlockPos(100, 64, 0);

    /**
     * Fills a plane x blocks east of the table five shelves per row, z from -2 to 2, rising one
     * row every five from y - 2; shelf 7 lands at (x, -1, 0), and a later call with a larger count
     * rewrites the same spots before adding more.
     */
    private static void shelves(BlockPos table, int count, int x) {
        for (int i = 0; i < count; i++) {
            server.level.setBlock(table.m_7918_(x, i / 5 - 2, i % 5 - 2), Blocks.BOOKSHELF.defaultState());
        }
    }

    private static int power() {
        return EnchantPowerHelper.getCustomEnchantPower(server.level, LONE_TABLE);
    }

    @Test
    void shelvesAcrossTheWholeBoxRaiseTheTableOffers() {
        server.level.setBlock(TABLE, Blocks.f_50201_.defaultState());
        // Ten bookshelves four blocks away: outside the vanilla ring, inside the 11 x 7 x 11 box.
        shelves(TABLE, 10, 4);
        EnchantmentMenu menu = new EnchantmentMenu(ContainerLevelAccess.create(server.level, TABLE), 1234);
        // The fixed seed 1234 keeps the offered levels repeatable between runs.
        menu.slotsChanged(new ItemStack(Items.IRON_SWORD));
        // Row 2 at power 10 spans 20..23; with no vanilla shelves it would stay at 8 or below.
        assertTrue(menu.costs[2] >= 20 && menu.costs[2] <= 23, "row 2 level " + menu.costs[2]);
        // The cheapest row must also rise with power.
        assertTrue(menu.costs[0] >= 3, "row 0 level " + menu.costs[0]);
    }

    @Test
    void bonusBlocksCountOnlyFromEightShelvesAndPowerStopsAtFifteen() {
        // The lectern and chiseled shelf sit west of the table, on the side away from the
        // bookshelves at x + 4.
        BlockPos lectern = LONE_TABLE.m_7918_(-3, 0, 0);
        server.level.setBlock(lectern, Blocks.f_50624_.defaultState());
        ((LecternBlockEntity) server.level.m_7702_(lectern)).book = new ItemStack(Items.f_42517_);
        BlockPos shelf = LONE_TABLE.m_7918_(-4, 0, 0);
        server.level.setBlock(shelf, Blocks.f_244299_.defaultState());
        ChiseledBookShelfBlockEntity chiseled = (ChiseledBookShelfBlockEntity) server.level.m_7702_(shelf);
        chiseled.setItem(0, new ItemStack(Items.f_42517_));
        chiseled.setItem(1, new ItemStack(Items.f_42690_));
        shelves(LONE_TABLE, 6, 4);
        assertEquals(6, power(), "two books and a lectern below eight shelves add nothing");
        chiseled.setItem(5, new ItemStack(Items.f_42517_));
        assertEquals(7, power(), "three books make the chiseled shelf count as one");
        shelves(LONE_TABLE, 8, 4);
        // Eight bookshelves, the chiseled shelf and the lectern's book give 8 + 1 + 1 = 10.
        assertEquals(10, power(), "the lectern's book adds one from eight shelves on");
        shelves(LONE_TABLE, 20, 4);
        // Twenty bookshelves and the two bonus blocks would give 22, which is cut to 15.
        assertEquals(15, power());
    }

    @Test
    void placingAPowerBlockNearTablesBurstsOncePerTable() {
        BlockPos table = new BlockPos(-100, 64, 0);
        server.level.setBlock(table, Blocks.f_50201_.defaultState());
        server.level.setBlock(table.m_7918_(0, 0, 4), Blocks.f_50201_.defaultState());
        // The new block lies two blocks from each table, which stand four apart on z; stone adds
        // no power, so no sound plays.
        server.level.placeBlock(player, table.m_7918_(0, 0, 2), Blocks.STONE.defaultState());
        assertTrue(server.level.sounds.isEmpty());
        server.level.placeBlock(player, table.m_7918_(0, 1, 2), Blocks.BOOKSHELF.defaultState());
        // The bookshelf plays the sound twice, once for each table, and the first particle record
        // has a count of 0.
        assertEquals(2, server.level.sounds.stream().filter(SoundEvents.f_11887_::equals).count());
        assertTrue(server.level.particles.size() >= 2 && server.level.particles.get(0).count() == 0);
    }
}
