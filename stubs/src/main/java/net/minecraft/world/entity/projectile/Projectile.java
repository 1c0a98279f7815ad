// Stand-in for Minecraft's Projectile: an entity with an owner.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Projectile extends Entity {
    private final Entity owner;

    public Projectile(Level level, Entity owner) {
        // Always arrow-typed here, unlike real projectiles.
        super(EntityType.ARROW, level);
        this.owner = owner;
    }

    public Entity m_19749_() {
        return owner;
    }
}
