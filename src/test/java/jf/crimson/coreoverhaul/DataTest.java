/*
 * Checks the anvil's repair arithmetic and the datapack rule sets for hidden XP per mob,
 * enchanting power per block and repair materials, along with the tags they reference. Rules are
 * written as JSON into the world's test datapack, applied by server.reload, and checked through
 * zombie kills, power lookups and anvil results. A second reload after one file is changed and two
 * are deleted shows that each reload replaces the earlier rules instead of adding to them.
 */
package jf.crimson.coreoverhaul;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;

import org.junit.jupiter.api.Test;

class DataTest extends ModHost {
    /**
     * Damages an iron sword by the given amount and has a fresh anvil compute the result with the
     * material in the second slot.
     */
    private static AnvilMenu repair(int damage, ItemStack material) {
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        sword.m_41721_(damage);
        AnvilMenu anvil = new AnvilMenu();
        anvil.createResult(sword, material);
        return anvil;
    }

    /**
     * A newly logged-in player starts from zero hidden XP, so the return value counts only these
     * two kills.
     */
    private static int hiddenXpFromTwoZombieKills() {
        ServerPlayer killer = server.login(2);
        for (int i = 0; i < 2; i++) {
            new Mob(EntityType.ZOMBIE, server.level).die(new DamageSource(killer, killer));
        }
        return HiddenXpData.getHiddenXp(killer);
    }

    @Test
    void theAnvilRepairsInProportionToTheMaterialCost() {
        // On a plain sword the full cost is 1, so one ingot repairs ceil(100 / 1) = 100, taking
        // only one of the five ingots at a level cost of 1.
        AnvilMenu plain = repair(100, new ItemStack(Items.IRON_INGOT, 5));
        assertEquals(0, plain.output.m_41773_());
        assertEquals(1, plain.materialCost);
        assertEquals(1, plain.cost);

        // Two counted enchantments make the full cost 3; one ingot repairs ceil(100 / 3).
        ItemStack sword = new ItemStack(Items.IRON_SWORD).enchant(Enchantments.SHARPNESS, 3).enchant(Enchantments.UNBREAKING, 2)
                .enchant(Enchantments.VANISHING_CURSE, 1);
        sword.m_41721_(100);
        AnvilMenu anvil = new AnvilMenu();
        anvil.createResult(sword, new ItemStack(Items.IRON_INGOT));
        // ceil(100 / 3) = 34 repaired leaves 66; the 5 counted levels come from Sharpness 3 and
        // Unbreaking 2, so the curse is the enchantment not counted.
        assertEquals(66, anvil.output.m_41773_());
        assertEquals(1, anvil.materialCost);
        assertEquals(2, anvil.cost, "1 + ceil(5 levels * 0.5 / 3)");
    }

    @Test
    void datapackRulesLoadOnEveryReloadAndReplaceThePreviousOnes() throws Exception {
        // One kill at most at 5 XP each, so the second zombie kill adds nothing.
        datapack("hidden_xp_mobs/zombie.json", "{\"mob\": \"minecraft:zombie\", \"max_kills\": 1, \"xp_per_kill\": 5}");
        // The amethyst entry gives 2, the entry for a block of an absent mod must not break
        // loading, and the tag entry gives 3 only to blocks in the tag whose age is 7.
        datapack("enchant_power_blocks/amethyst.json", "[{\"block\": \"minecraft:amethyst_block\", \"power\": 2}, {\"block\": \"othermod:crystal\", \"power\": 4},"
                + " {\"tag\": \"coreoverhaul:tilled\", \"properties\": {\"age\": \"7\"}, \"power\": 3}]");
        datapack("tags/blocks/tilled.json", "{\"values\": [\"minecraft:wheat\"]}");
        datapack("repair_materials/diamond.json", "{\"items\": {\"item\": \"minecraft:iron_sword\"},"
                + " \"material\": {\"item\": \"minecraft:diamond\"}, \"base_material_cost\": 4, \"replace_default\": true}");
        // The tag entry loads before diamond.json and also takes the sword; the exact entry still wins.
        datapack("tags/items/blades.json", "{\"values\": [\"minecraft:trident\", \"minecraft:iron_sword\"]}");
        datapack("repair_materials/blades.json", "{\"items\": {\"tag\": \"coreoverhaul:blades\"},"
                + " \"material\": {\"item\": \"minecraft:diamond\"}, \"only_take_one\": true}");
        // This rule has no material; the valid rules beside it must still load and apply.
        datapack("repair_materials/broken.json", "{\"items\": {\"item\": \"minecraft:iron_sword\"}}");
        server.reload();

        assertEquals(5, hiddenXpFromTwoZombieKills());
        assertEquals(2.0F, EnchantPowerBlockData.getPower(Blocks.AMETHYST_BLOCK.defaultState()));
        assertEquals(3.0F, EnchantPowerBlockData.getPower(Blocks.WHEAT.defaultState().with(CropBlock.AGE, 7)));
        assertEquals(0.0F, EnchantPowerBlockData.getPower(Blocks.WHEAT.defaultState()));
        assertEquals(0.0F, EnchantPowerBlockData.getPower(Blocks.AIR.defaultState()), "a rule for an absent block matches nothing");
        // With a base cost of 4 each diamond repairs 100 / 4 = 25, so two diamonds leave 50.
        AnvilMenu diamonds = repair(100, new ItemStack(Items.DIAMOND, 2));
        assertEquals(50, diamonds.output.m_41773_());
        assertEquals(2, diamonds.materialCost);
        assertTrue(repair(100, new ItemStack(Items.IRON_INGOT)).output.m_41619_(), "replace_default blocks the ingot");
        ItemStack trident = new ItemStack(Items.f_42713_);
        trident.m_41721_(100);
        AnvilMenu anvil = new AnvilMenu();
        // The trident gets the diamond rule only through the blades tag; with only_take_one a
        // single diamond repairs it fully and the other two stay.
        anvil.createResult(trident, new ItemStack(Items.DIAMOND, 3));
        assertEquals(0, anvil.output.m_41773_());
        assertEquals(1, anvil.materialCost, "only_take_one");

        datapack("hidden_xp_mobs/zombie.json", "{\"mob\": \"minecraft:zombie\", \"max_kills\": 2, \"xp_per_kill\": 2}");
        Files.delete(dir.resolve("world/datapacks/test/data/coreoverhaul/enchant_power_blocks/amethyst.json"));
        Files.delete(dir.resolve("world/datapacks/test/data/coreoverhaul/repair_materials/diamond.json"));
        server.reload();
        // The new rule gives two kills at 2 XP each, so 4; with amethyst.json and diamond.json
        // gone, amethyst has no power and the ingot once again fully repairs the sword.
        assertEquals(4, hiddenXpFromTwoZombieKills());
        assertEquals(0.0F, EnchantPowerBlockData.getPower(Blocks.AMETHYST_BLOCK.defaultState()));
        assertEquals(0, repair(100, new ItemStack(Items.IRON_INGOT)).output.m_41773_());
    }
}
