// Stand-in for Minecraft's EnchantmentCategory: which items an enchantment fits.
package net.minecraft.world.item.enchantment;

import java.util.function.Predicate;

import net.minecraft.world.item.Item;

public enum EnchantmentCategory {
    WEAPON(item -> item.kind.equals("sword")),
    BREAKABLE(item -> item.maxDamage > 0);

    private final Predicate<Item> fits;

    EnchantmentCategory(Predicate<Item> fits) {
        this.fits = fits;
    }

    public boolean canEnchant(Item item) {
        return fits.test(item);
    }
}
