// Stand-in for Forge's LivingExperienceDropEvent: the XP a dying entity is about to drop.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

/**
 * Lacks Forge's attacking player and original amount; extends Event, not LivingEvent.
 */
public class LivingExperienceDropEvent extends Event {
    private final LivingEntity entity;
    private int droppedExperience;

    public LivingExperienceDropEvent(LivingEntity entity, int experience) {
        this.entity = entity;
        this.droppedExperience = experience;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public int getDroppedExperience() {
        return droppedExperience;
    }

    public void setDroppedExperience(int droppedExperience) {
        this.droppedExperience = droppedExperience;
    }
}
