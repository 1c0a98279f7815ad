/*
 * Forces canEnchant to return true at its start for one particular enchantment paired with one
 * particular item. Every other enchantment and item pair falls through to the normal check.
 */
package jf.crimson.coreoverhaul.mixins;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Enchantment.class)
public abstract class LootingMixin {
    @Inject(method = "canEnchant", at = @At("HEAD"), cancellable = true)
    private void coreoverhaul$allowTridents(ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        Enchantment self = (Enchantment) (Object) this;
        // The enchantment is matched by identity with the registered constant, and the item by
        // testing the stack against the Items constant.
        if (self == Enchantments.f_44982_ && stack.m_150930_(Items.f_42713_)) {
            cir.setReturnValue(true);
        }
    }
}
