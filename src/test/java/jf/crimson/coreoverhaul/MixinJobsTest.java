/*
 * Checks behaviour changed inside vanilla classes: each level costs 60 points, finishing a brush
 * drops 10 XP, the trident accepts f_44982_ and not SHARPNESS, and enchanted books in a chiseled
 * shelf next to a table bias the first enchantment of its offers. The bias test compares the
 * offers over 50 seeds, so a change shows up without depending on a single roll.
 */
package jf.crimson.coreoverhaul;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BrushableBlockEntity;
import net.minecraft.world.level.block.entity.ChiseledBookShelfBlockEntity;

import org.junit.jupiter.api.Test;

/** Jobs that run through the mod's mixins, woven into the stand-in by the launcher's agent. */
class MixinJobsTest extends ModHost {
    @Test
    void everyLevelNeedsSixtyPoints() {
        ServerPlayer learner = server.login(2);
        learner.giveExperiencePoints(120);
        // 120 points set f_36078_ to 2 and leave f_36080_ at 0, so exactly two 60-point levels.
        assertEquals(2, learner.f_36078_);
        assertEquals(0.0F, learner.f_36080_);
    }

    @Test
    void aCompletedBrushDropsTenXpAtTheBlockCentre() {
        BlockPos pos = new BlockPos(4, 64, -2);
        server.level.setBlock(pos, Blocks.SUSPICIOUS_SAND.defaultState());
        BrushableBlockEntity sand = (BrushableBlockEntity) server.level.m_7702_(pos);
        int entities = server.level.entities.size();
        // Each brush below BRUSHES_TO_COMPLETE returns false and drops nothing; the call with 10
        // then completes it.
        for (int i = 1; i < BrushableBlockEntity.BRUSHES_TO_COMPLETE; i++) {
            assertFalse(sand.brush(i, player, Direction.UP));
        }
        assertEquals(entities, server.level.entities.size());
        assertTrue(sand.brush(10, player, Direction.UP));
        ExperienceOrb orb = (ExperienceOrb) server.level.entities.get(entities);
        assertEquals(10, orb.value);
        // The orb is centred on the block: 4 + 0.5, 64 + 0.5, -2 + 0.5.
        assertEquals(List.of(4.5, 64.5, -1.5), List.of(orb.x, orb.y, orb.z));
    }

    @Test
    void lootingCanEnchantATridentButSharpnessCannot() {
        // The same item is asked of both enchantments, so only the enchantment differs.
        assertTrue(Enchantments.f_44982_.m_6081_(new ItemStack(Items.f_42713_)));
        assertFalse(Enchantments.SHARPNESS.m_6081_(new ItemStack(Items.f_42713_)));
    }

    /** The first enchantment of each offer the table makes for a sword, over 50 spread seeds. */
    private static List<Enchantment> firstOffers(BlockPos table) {
        List<Enchantment> firsts = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            // The product wraps in int arithmetic and spreads the 50 seeds apart; each fresh menu
            // makes its offers depend only on the seed and the shelf contents.
            EnchantmentMenu menu = new EnchantmentMenu(ContainerLevelAccess.create(server.level, table), i * 0x9E3779B9);
            menu.slotsChanged(new ItemStack(Items.IRON_SWORD));
            // An empty offer is recorded as null so list positions line up between runs.
            menu.offers.forEach(offer -> firsts.add(offer.isEmpty() ? null : offer.get(0).f_44947_));
        }
        return firsts;
    }

    @Test
    void shelfBooksBiasTheFirstOfferTheSameWayForTheSameSeed() {
        BlockPos table = new BlockPos(50, 64, 50);
        server.level.setBlock(table, Blocks.f_50201_.defaultState());
        // The chiseled shelf sits two blocks from the table on z; five plain books give the
        // baseline offers.
        server.level.setBlock(table.m_7918_(0, 0, 2), Blocks.f_244299_.defaultState());
        ChiseledBookShelfBlockEntity shelf = (ChiseledBookShelfBlockEntity) server.level.m_7702_(table.m_7918_(0, 0, 2));
        for (int slot = 0; slot < 5; slot++) {
            shelf.setItem(slot, new ItemStack(Items.f_42517_));
        }
        List<Enchantment> plain = firstOffers(table);
        for (int slot = 0; slot < 5; slot++) {
            // Books holding a treasure enchantment must leave every offer as it was.
            shelf.setItem(slot, EnchantedBookItem.createForEnchantment(new EnchantmentInstance(Enchantments.VANISHING_CURSE, 1)));
        }
        assertEquals(plain, firstOffers(table), "treasure books never bias");
        for (int slot = 0; slot < 5; slot++) {
            shelf.setItem(slot, EnchantedBookItem.createForEnchantment(new EnchantmentInstance(Enchantments.f_44982_, 3)));
        }
        List<Enchantment> biased = firstOffers(table);
        // The same books and seeds must give the same bias on a second pass.
        assertEquals(biased, firstOffers(table));
        int replaced = 0;
        // Every changed position has to have become the books' f_44982_, and at least one must
        // change.
        for (int i = 0; i < plain.size(); i++) {
            if (biased.get(i) != plain.get(i)) {
                assertEquals(Enchantments.f_44982_, biased.get(i));
                replaced++;
            }
        }
        assertTrue(replaced > 0);

        // The same book moves from slot 0 to the empty slot 5, so only its slot differs, yet the
        // offers must change.
        shelf.setItem(5, shelf.m_8020_(0));
        shelf.setItem(0, ItemStack.EMPTY);
        assertFalse(biased.equals(firstOffers(table)), "moving a book re-rolls the bias");
    }
}
