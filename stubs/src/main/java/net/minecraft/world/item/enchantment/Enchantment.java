// Stand-in for Minecraft's Enchantment: category, levels and costs, treasure and curse flags.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.ItemStack;

public class Enchantment {
    private final EnchantmentCategory category;
    private final int maxLevel;
    private final boolean treasure;
    private final boolean curse;

    public Enchantment(EnchantmentCategory category, int maxLevel, boolean treasure, boolean curse) {
        this.category = category;
        this.maxLevel = maxLevel;
        this.treasure = treasure;
        this.curse = curse;
    }

    public boolean m_6081_(ItemStack stack) {
        return category.canEnchant(stack.m_41720_());
    }

    public int m_6586_() {
        return maxLevel;
    }

    public boolean m_6591_() {
        return treasure;
    }

    public boolean m_6589_() {
        return curse;
    }

    /**
     * Minecraft's default costs are 1 + level * 10 for the minimum and that plus 5 for the
     * maximum; this stub uses its own formulas.
     */
    public int getMinCost(int level) {
        return 1 + (level - 1) * 10;
    }

    public int getMaxCost(int level) {
        return getMinCost(level) + 20;
    }

    public boolean isCompatibleWith(Enchantment other) {
        return this != other;
    }
}
