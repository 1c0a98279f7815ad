/*
 * Reworks the enchanting table's offer after vanilla builds it, when the enchantment rework is
 * enabled. EnchantBookBiasHelper.biasResult rebuilds the list with a random source seeded by
 * createStableSeed, so the same inputs always lead to the same seed. The vanilla list stays in
 * place when the access supplies no value, or when the biased list is null, empty or shorter than
 * the original.
 */
package jf.crimson.coreoverhaul.mixins;

import java.util.List;

import jf.crimson.coreoverhaul.Config;
import jf.crimson.coreoverhaul.EnchantBookBiasHelper;

import net.minecraft.util.RandomSource;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EnchantmentMenu.class)
public abstract class EnchantmentMenuBiasMixin {
    @Shadow @Final private ContainerLevelAccess f_39450_;

    @Shadow
    public abstract int m_39493_();

    @Inject(method = "getEnchantmentList", at = @At("RETURN"), cancellable = true)
    private void coreoverhaul$biasEnchantments(ItemStack stack, int enchantSlot, int level, CallbackInfoReturnable<List<EnchantmentInstance>> cir) {
        if (!Config.isEnchantmentReworkEnabled()) {
            return;
        }
        List<EnchantmentInstance> original = cir.getReturnValue();
        // When the level access yields no value, orElse keeps the vanilla list unchanged.
        List<EnchantmentInstance> biased = this.f_39450_.m_6721_((world, tablePos) -> {
            // The seed mixes m_39493_(), the slot, the stack, the world and the table position.
            // Rerolling without changing any of these reproduces the same seed and so the same
            // bias.
            long seed = EnchantBookBiasHelper.createStableSeed(m_39493_(), enchantSlot, stack, world, tablePos);
            RandomSource biasedRandom = RandomSource.m_216335_(seed);
            return EnchantBookBiasHelper.biasResult(original, biasedRandom, stack, world, tablePos);
        }).orElse(original);
        // Never hand back fewer enchantments than vanilla rolled.
        if (biased == null || biased.isEmpty() || biased.size() < original.size()) {
            biased = original;
        }
        // Replacing the return value needs cancellable = true on the injection. Here the value is
        // either the vanilla list or a biased list at least as long as it.
        cir.setReturnValue(biased);
    }

    private static boolean isSameEnchantListShape(List<EnchantmentInstance> original, List<EnchantmentInstance> biased) {
        if (biased == null || original.size() != biased.size()) {
            return false;
        }
        for (int i = 0; i < original.size(); i++) {
            EnchantmentInstance originalEntry = original.get(i);
            EnchantmentInstance biasedEntry = biased.get(i);
            if (originalEntry.f_44947_ != biasedEntry.f_44947_) {
                return false;
            }
        }
        return true;
    }
}
