// Stand-in for Minecraft's Enchantments: a few enchantments registered by id.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Enchantments {
    public static final Enchantment SHARPNESS = register("sharpness", new Enchantment(EnchantmentCategory.WEAPON, 5, false, false));
    public static final Enchantment f_44982_ = register("looting", new Enchantment(EnchantmentCategory.WEAPON, 3, false, false));
    public static final Enchantment UNBREAKING = register("unbreaking", new Enchantment(EnchantmentCategory.BREAKABLE, 3, false, false));
    /**
     * Minecraft's curse of vanishing uses the VANISHABLE category; here it fits only damageable
     * items.
     */
    public static final Enchantment VANISHING_CURSE = register("vanishing_curse", new Enchantment(EnchantmentCategory.BREAKABLE, 1, true, true));

    private Enchantments() {
    }

    private static Enchantment register(String id, Enchantment enchantment) {
        ForgeRegistries.ENCHANTMENTS.register(new ResourceLocation(id), enchantment);
        return enchantment;
    }
}
