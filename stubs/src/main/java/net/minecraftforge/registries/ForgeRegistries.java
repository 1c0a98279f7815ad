// Stand-in for Forge's ForgeRegistries: the block, item and enchantment registries, filled by the vanilla holders.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class ForgeRegistries {
    public static final ForgeRegistry<Block> BLOCKS = new ForgeRegistry<>(new ResourceLocation("air"));
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>(new ResourceLocation("air"));
    public static final ForgeRegistry<Enchantment> ENCHANTMENTS = new ForgeRegistry<>(null);

    static {
        // Reading one field of each holder runs its registrations.
        Object[] filled = {Blocks.AIR, Items.AIR, Enchantments.f_44982_};
    }

    private ForgeRegistries() {
    }
}
