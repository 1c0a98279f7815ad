// Stand-in for Minecraft's EnchantmentHelper: reads enchantment tags, lists offers for a level, rolls table costs and picks.
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    public static ResourceLocation m_182446_(CompoundTag tag) {
        return new ResourceLocation(tag.getString("id"));
    }

    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        ListTag list = stack.m_150930_(Items.f_42690_) ? EnchantedBookItem.m_41163_(stack)
                : stack.m_41782_() ? stack.m_41783_().getList("Enchantments") : new ListTag();
        Map<Enchantment, Integer> result = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            Enchantment enchantment = ForgeRegistries.ENCHANTMENTS.getValue(m_182446_(list.m_128728_(i)));
            if (enchantment != null) {
                result.put(enchantment, list.m_128728_(i).m_128451_("lvl"));
            }
        }
        return result;
    }

    public static boolean m_44859_(Collection<Enchantment> existing, Enchantment candidate) {
        return existing.stream().allMatch(enchantment -> enchantment.isCompatibleWith(candidate));
    }

    public static List<EnchantmentInstance> m_44817_(int level, ItemStack stack, boolean treasure) {
        List<EnchantmentInstance> result = new ArrayList<>();
        boolean book = stack.m_150930_(Items.f_42517_);
        for (Enchantment enchantment : ForgeRegistries.ENCHANTMENTS.getValues()) {
            if ((treasure || !enchantment.m_6591_()) && (book || enchantment.m_6081_(stack))) {
                for (int lvl = enchantment.m_6586_(); lvl >= 1; lvl--) {
                    if (level >= enchantment.getMinCost(lvl) && level <= enchantment.getMaxCost(lvl)) {
                        result.add(new EnchantmentInstance(enchantment, lvl));
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Minecraft returns 0 for a stack with no enchantability; this stub skips that check.
     */
    public static int getEnchantmentCost(RandomSource random, int slot, int power, ItemStack stack) {
        if (power > 15) {
            power = 15;
        }
        int base = random.m_188503_(8) + 1 + (power >> 1) + random.m_188503_(power + 1);
        if (slot == 0) {
            return Math.max(base / 3, 1);
        }
        return slot == 1 ? base * 2 / 3 + 1 : Math.max(base, power * 2);
    }

    public static List<EnchantmentInstance> selectEnchantment(RandomSource random, ItemStack stack, int level, boolean treasure) {
        List<EnchantmentInstance> result = new ArrayList<>();
        // Minecraft first raises the level by random amounts based on the stack's enchantability,
        // spreads it by up to 15 percent, and weights each pick by rarity; here the level is used
        // as given and every pick is uniform.
        List<EnchantmentInstance> available = m_44817_(level, stack, treasure);
        while (!available.isEmpty()) {
            EnchantmentInstance picked = available.get(random.m_188503_(available.size()));
            result.add(picked);
            available.removeIf(other -> !picked.f_44947_.isCompatibleWith(other.f_44947_));
            if (random.m_188503_(50) > level) {
                break;
            }
            level /= 2;
        }
        return result;
    }
}
