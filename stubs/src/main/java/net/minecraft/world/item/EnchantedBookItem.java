// Stand-in for Minecraft's EnchantedBookItem: stored enchantments live in the StoredEnchantments tag list.
package net.minecraft.world.item;

import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

public class EnchantedBookItem extends Item {
    public static ListTag m_41163_(ItemStack stack) {
        return stack.m_41782_() ? stack.m_41783_().getList("StoredEnchantments") : new ListTag();
    }

    public static ItemStack createForEnchantment(EnchantmentInstance... instances) {
        ItemStack book = new ItemStack(Items.f_42690_);
        for (EnchantmentInstance instance : instances) {
            book.addEnchantment("StoredEnchantments", instance.f_44947_, instance.f_44948_);
        }
        return book;
    }
}
