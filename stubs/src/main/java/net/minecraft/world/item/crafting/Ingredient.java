// Stand-in for Minecraft's Ingredient: items by id or item tag, read from JSON.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class Ingredient implements Predicate<ItemStack> {
    private final ItemStack[] items;

    private Ingredient(ItemStack[] items) {
        this.items = items;
    }

    public static Ingredient m_43917_(JsonElement json) {
        if (json == null || json.isJsonNull()) {
            throw new JsonSyntaxException("Item cannot be null");
        }
        JsonArray entries = json.isJsonArray() ? json.getAsJsonArray() : new JsonArray();
        if (!json.isJsonArray()) {
            entries.add(json);
        }
        List<ItemStack> stacks = new ArrayList<>();
        for (JsonElement entry : entries) {
            JsonObject object = GsonHelper.m_13918_(entry, "item");
            if (object.has("item")) {
                ResourceLocation id = new ResourceLocation(object.get("item").getAsString());
                if (!ForgeRegistries.ITEMS.containsKey(id)) {
                    throw new JsonSyntaxException("Unknown item '" + object.get("item").getAsString() + "'");
                }
                stacks.add(new ItemStack(ForgeRegistries.ITEMS.getValue(id)));
            } else if (object.has("tag")) {
                ForgeRegistries.ITEMS.tagged(new ResourceLocation(object.get("tag").getAsString())).forEach(item -> stacks.add(new ItemStack(item)));
            } else {
                throw new JsonSyntaxException("An ingredient entry needs either a tag or an item");
            }
        }
        return new Ingredient(stacks.toArray(new ItemStack[0]));
    }

    public ItemStack[] m_43908_() {
        return items;
    }

    @Override
    public boolean test(ItemStack stack) {
        // An ingredient with no items never matches here, unlike Minecraft, where it matches an
        // empty stack.
        return stack != null && Arrays.stream(items).anyMatch(item -> ItemStack.m_41656_(item, stack));
    }
}
