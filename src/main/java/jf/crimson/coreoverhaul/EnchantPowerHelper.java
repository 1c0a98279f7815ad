/*
 * Computes an enchanting power value for a table position by scanning a fixed box of offsets
 * around it and sorting each block into bookshelf power or bonus power. Blocks with a positive
 * getEnchantPowerBonus count as bookshelf power, the chiseled-shelf block type adds 0 or 1, and
 * every other block goes through getBonusPower. Bonus power only counts once bookshelf power
 * reaches 8, and the total is capped at 15. The offset list is built once when the class loads,
 * and every scan and external caller shares that same list, which cannot be changed.
 */
package jf.crimson.coreoverhaul;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChiseledBookShelfBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChiseledBookShelfBlockEntity;
import net.minecraft.world.level.block.entity.LecternBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class EnchantPowerHelper {
    private static final int MAX_TOTAL_POWER = 15;
    private static final int MAX_BONUS_POWER = 7;

    private EnchantPowerHelper() {
    }

    /**
     * The result is a rounded whole number in the range 0 to 15. For example, bookshelf 12 and
     * bonus 5 leave 3 of room, so bonus becomes 3 and the result is 15. Bookshelf 10.4 plus bonus
     * 2 gives 12.4, which rounds to 12.
     */
    public static int getCustomEnchantPower(Level level, BlockPos tablePos) {
        float bookshelfPower = 0.0F;
        float bonusPower = 0.0F;

        // A position counts as bookshelf power only through the first two branches, so one block
        // never adds to both sums.
        for (BlockPos offset : CUSTOM_OFFSETS) {
            BlockPos checkPos = tablePos.m_121955_(offset);
            BlockState state = level.m_8055_(checkPos);
            float vanillaPower = state.getEnchantPowerBonus(level, checkPos);
            if (vanillaPower > 0.0F) {
                bookshelfPower += vanillaPower;
            } else if (state.m_60713_(Blocks.f_244299_)) {
                bookshelfPower += getChiseledBookshelfPower(level, checkPos, state);
            } else {
                bonusPower += getBonusPower(level, checkPos, state);
            }
        }

        // Bonus blocks only count once enough real bookshelf power is present
        if (bookshelfPower < 8.0F) {
            bonusPower = 0.0F;
        }

        // If bookshelfPower is already above 15, remainingPower is negative and the min pulls
        // bonusPower below zero. For example, 20 + min(0, -5) gives 15, so with a non-negative
        // bonus the total drops back to the cap.
        float remainingPower = MAX_TOTAL_POWER - bookshelfPower;
        bonusPower = Math.min(bonusPower, remainingPower);

        float totalPower = bookshelfPower + bonusPower;
        return Math.min(MAX_TOTAL_POWER, Math.round(totalPower));
    }

    /**
     * Lecterns give 1 only when their block entity holds a non-empty stack. An empty lectern, or
     * one whose entity is missing, falls through to the data-driven value from
     * EnchantPowerBlockData.
     */
    public static float getBonusPower(Level level, BlockPos pos, BlockState state) {
        if (state.m_60713_(Blocks.f_50624_)) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof LecternBlockEntity lectern && !lectern.m_59566_().m_41619_()) {
                return 1.0F;
            }
        }

        return EnchantPowerBlockData.getPower(state);
    }

    /**
     * This uses the same three-way split as getCustomEnchantPower but skips the 8-power threshold.
     * A bonus block is a particle source even when it would add nothing to the table's power.
     * Chiseled shelves are judged only by their state flags, with no block entity lookup.
     */
    public static boolean isEnchantParticleSource(Level level, BlockPos pos, BlockState state) {
        if (state.getEnchantPowerBonus(level, pos) > 0.0F) {
            return true;
        }

        if (state.m_60713_(Blocks.f_244299_)) {
            int books = 0;
            for (var prop : ChiseledBookShelfBlock.f_260698_) {
                if (state.m_61143_(prop)) {
                    books++;
                }
            }
            return books >= 3;
        }

        return getBonusPower(level, pos, state) > 0.0F;
    }

    private static float getChiseledBookshelfPower(Level level, BlockPos pos, BlockState state) {
        if (!state.m_60713_(Blocks.f_244299_)) {
            return 0.0F;
        }

        int books = 0;
        // With a block entity present, only stacks of the two listed item types count. Without
        // one, the method falls back to the boolean slot properties, which count any filled slot.
        if (level.m_7702_(pos) instanceof ChiseledBookShelfBlockEntity shelf) {
            for (int slot = 0; slot < 6; slot++) {
                ItemStack stack = shelf.m_8020_(slot);
                if (stack.m_150930_(Items.f_42517_) || stack.m_150930_(Items.f_42690_)) {
                    books++;
                }
            }
        } else {
            for (var prop : ChiseledBookShelfBlock.f_260698_) {
                if (state.m_61143_(prop)) {
                    books++;
                }
            }
        }

        // Power is all or nothing: 2 books give 0 and 3 to 6 books give 1.
        return books >= 3 ? 1.0F : 0.0F;
    }

    /**
     * This must stay a static initializer so that every scan reuses the same precomputed list
     * instead of rebuilding 846 positions.
     */
    private static final List<BlockPos> CUSTOM_OFFSETS = buildCustomOffsets();

    public static List<BlockPos> getCustomOffsets() {
        return CUSTOM_OFFSETS;
    }

    /**
     * The box spans 11 by 7 by 11 positions, which is 847, minus the table's own position, leaving
     * 846 offsets. It reaches 5 blocks out horizontally and 3 vertically.
     */
    private static List<BlockPos> buildCustomOffsets() {
        List<BlockPos> offsets = new ArrayList<>();
        int radius = 5;
        int verticalRadius = 3;
        for (int x = -radius; x <= radius; x++) {
            for (int y = -verticalRadius; y <= verticalRadius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    if (x == 0 && y == 0 && z == 0) {
                        continue;
                    }
                    offsets.add(new BlockPos(x, y, z));
                }
            }
        }
        // The returned list is unmodifiable, so callers of getCustomOffsets cannot change what the
        // scan uses.
        return List.copyOf(offsets);
    }
}
