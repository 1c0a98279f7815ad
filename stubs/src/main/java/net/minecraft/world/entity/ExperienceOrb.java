// Stand-in for Minecraft's ExperienceOrb: a position and an XP value.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class ExperienceOrb extends Entity {
    public final int value;

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        super(EntityType.EXPERIENCE_ORB, level);
        this.x = x;
        this.y = y;
        this.z = z;
        this.value = value;
    }
}
