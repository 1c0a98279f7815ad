// Stand-in for Minecraft's Enchantments: a few enchantments registered by id.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Enchantments {
    public static final Enchantment SHARPNESS = register("sharpness", new Enchantment(EnchantmentCategory.WEAPON, 5, false, false, "damage"));
    public static final Enchantment SMITE = register("smite", new Enchantment(EnchantmentCategory.WEAPON, 5, false, false, "damage"));
    public static final Enchantment f_44982_ = register("looting", new Enchantment(EnchantmentCategory.WEAPON, 3, false, false, null));
    public static final Enchantment EFFICIENCY = register("efficiency", new Enchantment(EnchantmentCategory.DIGGER, 5, false, false, null));
    public static final Enchantment LOYALTY = register("loyalty", new Enchantment(EnchantmentCategory.TRIDENT, 3, false, false, null));
    public static final Enchantment UNBREAKING = register("unbreaking", new Enchantment(EnchantmentCategory.BREAKABLE, 3, false, false, null));
    public static final Enchantment MENDING = register("mending", new Enchantment(EnchantmentCategory.BREAKABLE, 1, true, false, null));
    public static final Enchantment VANISHING_CURSE = register("vanishing_curse", new Enchantment(EnchantmentCategory.BREAKABLE, 1, true, true, null));

    private Enchantments() {
    }

    private static Enchantment register(String id, Enchantment enchantment) {
        ForgeRegistries.ENCHANTMENTS.register(new ResourceLocation(id), enchantment);
        return enchantment;
    }
}
