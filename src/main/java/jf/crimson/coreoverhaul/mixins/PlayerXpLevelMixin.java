package jf.crimson.coreoverhaul.mixins;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(Player.class)
public abstract class PlayerXpLevelMixin {
    // Every level needs the same amount of experience.
    @Overwrite
    public int m_36323_() {
        // With a fixed 60, five levels cost 300 points.
        return 60;
    }
}
