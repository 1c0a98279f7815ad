/*
 * After a brush call on a brushable block returns true, spawns an experience orb worth
 * ARCHAEOLOGY_XP at the centre of the block. This happens only when the config toggle is on, the
 * player is a ServerPlayer and the block entity has a level.
 */
package jf.crimson.coreoverhaul.mixins;

import jf.crimson.coreoverhaul.Config;

import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BrushableBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BrushableBlockEntity.class)
public abstract class BrushableBlockEntityMixin {
    private static final int ARCHAEOLOGY_XP = 10;

    @Inject(method = "brush", at = @At("RETURN"))
    private void coreoverhaul$awardArchaeologyXp(long gameTime, Player player, Direction brushDirection, CallbackInfoReturnable<Boolean> cir) {
        // Only a brush call that returned true earns experience.
        if (!cir.getReturnValue()) {
            return;
        }
        if (!Config.isArchaeologyXpEnabled()) {
            return;
        }
        // Players that are not ServerPlayer instances, such as client-side ones, get nothing, so
        // the orb is added only on the server.
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }
        BrushableBlockEntity brushable = (BrushableBlockEntity) (Object) this;
        if (brushable.m_58904_() == null) {
            return;
        }
        // Each of the three position values gets 0.5 so the orb appears at the block's centre
        // rather than its corner.
        brushable.m_58904_().m_7967_(new ExperienceOrb(brushable.m_58904_(), brushable.m_58899_().m_123341_() + 0.5, brushable.m_58899_().m_123342_() + 0.5, brushable.m_58899_().m_123343_() + 0.5, ARCHAEOLOGY_XP));
    }
}
