// Stand-in for Minecraft's LivingEntity: dying fires Forge's death and XP-drop events, then drops an orb.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;

public class LivingEntity extends Entity {
    public boolean dead;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    protected int experienceReward() {
        return 5;
    }

    public void die(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            return;
        }
        dead = true;
        LivingExperienceDropEvent drop = new LivingExperienceDropEvent(this, experienceReward());
        // Always drops a single orb when the amount is positive, unlike Minecraft, which also
        // needs a recent player hit and the doMobLoot rule and may split the XP over several orbs.
        if (!MinecraftForge.EVENT_BUS.post(drop) && drop.getDroppedExperience() > 0) {
            level.m_7967_(new ExperienceOrb(level, x, y, z, drop.getDroppedExperience()));
        }
    }
}
