// Stand-in for Minecraft's EnchantmentMenu: three offers from the seed, the shelf power and EnchantmentHelper.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.enchanting.EnchantmentLevelSetEvent;

public class EnchantmentMenu {
    private final ContainerLevelAccess f_39450_;
    private final RandomSource random = RandomSource.create();
    private final int enchantmentSeed;
    public final int[] costs = new int[3];
    public final List<List<EnchantmentInstance>> offers = new ArrayList<>();

    public EnchantmentMenu(ContainerLevelAccess access, int enchantmentSeed) {
        this.f_39450_ = access;
        this.enchantmentSeed = enchantmentSeed;
    }

    public int m_39493_() {
        return enchantmentSeed;
    }

    public void slotsChanged(ItemStack stack) {
        // Offers are worked out for any stack, unlike Minecraft, which only does so for a
        // non-empty enchantable item and clears them otherwise.
        f_39450_.m_6721_((level, pos) -> {
            int power = 0;
            for (BlockPos shelf : BlockPos.m_121940_(pos.m_7918_(-2, 0, -2), pos.m_7918_(2, 1, 2))) {
                // Shelves count without checking that the block between them and the table is
                // clear, which Minecraft requires.
                if (Math.abs(shelf.m_123341_() - pos.m_123341_()) == 2 || Math.abs(shelf.m_123343_() - pos.m_123343_()) == 2) {
                    power += (int) level.m_8055_(shelf).getEnchantPowerBonus(level, shelf);
                }
            }
            random.setSeed(enchantmentSeed);
            offers.clear();
            for (int slot = 0; slot < 3; slot++) {
                int cost = EnchantmentHelper.getEnchantmentCost(random, slot, power, stack);
                EnchantmentLevelSetEvent event = new EnchantmentLevelSetEvent(level, pos, slot, power, stack, cost < slot + 1 ? 0 : cost);
                MinecraftForge.EVENT_BUS.post(event);
                costs[slot] = event.getEnchantLevel();
            }
            for (int slot = 0; slot < 3; slot++) {
                offers.add(costs[slot] > 0 ? getEnchantmentList(stack, slot, costs[slot]) : List.of());
            }
            return null;
        });
    }

    private List<EnchantmentInstance> getEnchantmentList(ItemStack stack, int slot, int level) {
        random.setSeed(enchantmentSeed + slot);
        List<EnchantmentInstance> list = EnchantmentHelper.selectEnchantment(random, stack, level, false);
        if (stack.m_150930_(Items.f_42517_) && list.size() > 1) {
            list.remove(random.m_188503_(list.size()));
        }
        return list;
    }
}
