// Stand-in for Minecraft's Item: a kind (sword, trident...), durability and repair material.
package net.minecraft.world.item;

import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    public final String kind;
    public final int maxDamage;
    private final Item repairItem;

    public Item(String kind, int maxDamage, Item repairItem) {
        this.kind = kind;
        this.maxDamage = maxDamage;
        this.repairItem = repairItem;
    }

    public Item() {
        this("", 0, null);
    }

    public static int m_41393_(Item item) {
        return ForgeRegistries.ITEMS.getId(item);
    }

    public boolean m_6832_(ItemStack item, ItemStack material) {
        return repairItem != null && material.m_150930_(repairItem);
    }

    public ItemStack m_7968_() {
        return new ItemStack(this);
    }

    /**
     * Gives the full namespaced id here, where Minecraft's Item gives only the path.
     */
    @Override
    public String toString() {
        return String.valueOf(ForgeRegistries.ITEMS.getKey(this));
    }
}
