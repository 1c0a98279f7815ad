// Stand-in for Minecraft's Items: the items the mod and the host use, registered by id.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    public static final Item AIR = register("air", new Item());
    public static final Item IRON_INGOT = register("iron_ingot", new Item());
    public static final Item DIAMOND = register("diamond", new Item());
    public static final Item IRON_SWORD = register("iron_sword", new Item("sword", 250, IRON_INGOT));
    public static final Item f_42713_ = register("trident", new Item("trident", 250, null));
    public static final Item f_42517_ = register("book", new Item());
    public static final Item f_42690_ = register("enchanted_book", new EnchantedBookItem());
    public static final Item f_42612_ = register("experience_bottle", new Item());
    public static final Item f_42656_ = register("ender_eye", new Item());
    public static final Item f_42405_ = register("wheat", new Item());
    public static final Item f_271356_ = register("brush", new Item("brush", 64, null));
    public static final Item f_42146_ = register("anvil", new Item());
    public static final Item f_42100_ = register("enchanting_table", new Item());

    private Items() {
    }

    private static Item register(String id, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation(id), item);
        return item;
    }
}
