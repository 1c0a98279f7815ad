/*
 * Biases an enchanting table's rolled enchantment list toward enchantments stored on enchanted
 * books held in chiseled bookshelves at the offsets given by EnchantPowerHelper.getCustomOffsets.
 * getNearbyBookEnchantments turns each book into entries for its usable enchantments, which share
 * a 10% chance between them. biasResult then rolls those entries in order and swaps the first
 * result entry for the first entry that passes its roll and its checks. createStableSeed folds the
 * table seed, slot, item, position and a hash of the shelf contents into one value, so changing
 * the shelves changes the seed.
 */
package jf.crimson.coreoverhaul;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChiseledBookShelfBlockEntity;
import net.minecraftforge.registries.ForgeRegistries;

public final class EnchantBookBiasHelper
{
    private static final float CHANCE_PER_ENCHANTED_BOOK = 0.10F;

    private EnchantBookBiasHelper()
    {
    }

    public static List<EnchantmentInstance> biasResult(
            List<EnchantmentInstance> original,
            RandomSource random,
            ItemStack targetStack,
            Level level,
            BlockPos tablePos
    )
    {
        // An empty list has no first entry to replace, so it is returned unchanged.
        if (original.isEmpty())
        {
            return original;
        }

        List<BookBiasEntry> nearby = getNearbyBookEnchantments(level, tablePos, targetStack);

        if (nearby.isEmpty())
        {
            return original;
        }

        // Entries follow offset order and then slot order, and the first entry that succeeds ends
        // the loop, so earlier shelves take priority; each entry tried uses one random draw.
        for (BookBiasEntry bookEnchant : nearby)
        {
            // The entry is skipped when the random float is above its chance, so a 0.10 entry
            // passes about one time in ten.
            if (random.m_188501_() > bookEnchant.chance())
            {
                continue;
            }

            // An enchantment already anywhere in the result is never added a second time.
            if (hasSameEnchantment(original, bookEnchant.enchantment()))
            {
                continue;
            }

            if (canApplyWithCurrentResult(bookEnchant.enchantment(), original))
            {
                List<EnchantmentInstance> result = new ArrayList<>(original);
                // Only index 0 is replaced and the rest keep their order; if the first entry has
                // level 3 and m_6586_ gives 2 for the book enchantment, the new entry gets level
                // 2.
                result.set(
                        0,
                        new EnchantmentInstance(
                                bookEnchant.enchantment(),
                                Math.min(
                                        original.get(0).f_44948_,
                                        bookEnchant.enchantment().m_6586_()
                                )
                        )
                );
                return result;
            }
        }

        return original;
    }

    private static List<BookBiasEntry> getNearbyBookEnchantments(
            Level level,
            BlockPos tablePos,
            ItemStack targetStack
    )
    {
        List<BookBiasEntry> result = new ArrayList<>();

        for (BlockPos offset : EnchantPowerHelper.getCustomOffsets())
        {
            BlockPos pos = tablePos.m_121955_(offset);

            // A position needs both the block check and a matching block entity before its slots
            // are read.
            if (!level.m_8055_(pos).m_60713_(Blocks.f_244299_))
            {
                continue;
            }

            if (!(level.m_7702_(pos) instanceof ChiseledBookShelfBlockEntity shelf))
            {
                continue;
            }

            // Reads slots 0 to 5 of the shelf.
            for (int slot = 0; slot < 6; slot++)
            {
                ItemStack stack = shelf.m_8020_(slot);

                if (stack.m_41619_())
                {
                    continue;
                }

                // Only stacks matching Items.f_42690_ are used; other items on the shelf add
                // nothing.
                if (!stack.m_150930_(Items.f_42690_))
                {
                    continue;
                }

                addEnchantmentsFromBook(stack, targetStack, result);
            }
        }

        return result;
    }

    private static void addEnchantmentsFromBook(
            ItemStack bookStack,
            ItemStack targetStack,
            List<BookBiasEntry> result
    )
    {
        ListTag enchantments = EnchantedBookItem.m_41163_(bookStack);
        List<Enchantment> validEnchantments = new ArrayList<>();

        for (int i = 0; i < enchantments.size(); i++)
        {
            CompoundTag tag = enchantments.m_128728_(i);
            // Ids with no registered enchantment come back null and are skipped.
            Enchantment enchantment = ForgeRegistries.ENCHANTMENTS.getValue(EnchantmentHelper.m_182446_(tag));

            if (enchantment != null && canEnchantTarget(enchantment, targetStack))
            {
                validEnchantments.add(enchantment);
            }
        }

        if (validEnchantments.isEmpty())
        {
            return;
        }

        // The 10% is split across the book's usable enchantments, so a book with 4 gives each
        // 0.025 and a book with 1 gives 0.10; books holding the same enchantment each add their
        // own entry.
        float splitChance = CHANCE_PER_ENCHANTED_BOOK / validEnchantments.size();

        for (Enchantment enchantment : validEnchantments)
        {
            result.add(new BookBiasEntry(enchantment, splitChance));
        }
    }

    private static boolean canEnchantTarget(Enchantment enchantment, ItemStack targetStack)
    {
        // Enchantments for which m_6591_ is true are never offered.
        if (enchantment.m_6591_())
        {
            return false;
        }

        // A target matching Items.f_42517_ accepts any remaining enchantment; other targets need
        // m_6081_ to accept it.
        return targetStack.m_150930_(Items.f_42517_) || enchantment.m_6081_(targetStack);
    }

    private static boolean canApplyWithCurrentResult(
            Enchantment enchantment,
            List<EnchantmentInstance> current
    )
    {
        // The candidate must pass the EnchantmentHelper.m_44859_ check against every other entry
        // in the result; an entry holding the same enchantment is skipped.
        for (EnchantmentInstance existing : current)
        {
            if (existing.f_44947_ == enchantment)
            {
                continue;
            }

            if (!EnchantmentHelper.m_44859_(List.of(existing.f_44947_), enchantment))
            {
                return false;
            }
        }

        return true;
    }

    public static long createStableSeed(
            int enchantmentSeed,
            int enchantSlot,
            ItemStack stack,
            Level level,
            BlockPos tablePos
    )
    {
        // Each step multiplies by 31 and adds one part, and long overflow simply wraps, so equal
        // inputs give equal seeds.
        long seed = enchantmentSeed;
        seed = seed * 31L + enchantSlot;
        seed = seed * 31L + Item.m_41393_(stack.m_41720_());
        seed = seed * 31L + tablePos.m_121878_();
        // Including the shelf hash means that adding, removing or moving books gives a different
        // seed for the same table and item.
        seed = seed * 31L + getNearbyBookFingerprint(level, tablePos);
        return seed;
    }

    private static long getNearbyBookFingerprint(Level level, BlockPos tablePos)
    {
        // Starts at 1, so tables with no matching shelves all share the same fingerprint.
        long hash = 1L;

        for (BlockPos offset : EnchantPowerHelper.getCustomOffsets())
        {
            BlockPos pos = tablePos.m_121955_(offset);

            if (!level.m_8055_(pos).m_60713_(Blocks.f_244299_))
            {
                continue;
            }

            if (!(level.m_7702_(pos) instanceof ChiseledBookShelfBlockEntity shelf))
            {
                continue;
            }

            // The shelf position is mixed in, so the same books on a different shelf change the
            // hash.
            hash = hash * 31L + pos.m_121878_();

            for (int slot = 0; slot < 6; slot++)
            {
                ItemStack book = shelf.m_8020_(slot);

                if (book.m_41619_())
                {
                    continue;
                }

                hash = hash * 31L + slot;
                hash = hash * 31L + Item.m_41393_(book.m_41720_());

                // The tag's text is hashed, so two books of the same item with different tag data
                // give different results.
                if (book.m_41782_())
                {
                    hash = hash * 31L + book.m_41783_().toString().hashCode();
                }
            }
        }

        return hash;
    }

    private static boolean hasSameEnchantment(List<EnchantmentInstance> current, Enchantment enchantment)
    {
        // Entries match either by identity or by equal registry key; a null key disables the key
        // comparison.
        ResourceLocation targetId = ForgeRegistries.ENCHANTMENTS.getKey(enchantment);

        for (EnchantmentInstance existing : current)
        {
            if (existing.f_44947_ == enchantment)
            {
                return true;
            }

            if (targetId != null && targetId.equals(ForgeRegistries.ENCHANTMENTS.getKey(existing.f_44947_)))
            {
                return true;
            }
        }

        return false;
    }

    private record BookBiasEntry(Enchantment enchantment, float chance)
    {
    }
}
