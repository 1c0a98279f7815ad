// Stand-in for Minecraft's EnchantedBookItem: stored enchantments live in the StoredEnchantments tag list.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraftforge.registries.ForgeRegistries;

public class EnchantedBookItem extends Item {
    public static ListTag m_41163_(ItemStack stack) {
        return stack.m_41782_() ? stack.m_41783_().getList("StoredEnchantments") : new ListTag();
    }

    public static ItemStack createForEnchantment(EnchantmentInstance... instances) {
        ItemStack book = new ItemStack(Items.f_42690_);
        ListTag list = new ListTag();
        for (EnchantmentInstance instance : instances) {
            CompoundTag entry = new CompoundTag();
            entry.putString("id", String.valueOf(ForgeRegistries.ENCHANTMENTS.getKey(instance.f_44947_)));
            entry.m_128405_("lvl", instance.f_44948_);
            list.add(entry);
        }
        book.getOrCreateTag().m_128365_("StoredEnchantments", list);
        return book;
    }
}
