// Stand-in for Minecraft's EntityType: an id and a category.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;

public class EntityType<T extends Entity> {
    public static final EntityType<Mob> ZOMBIE = new EntityType<>("zombie", MobCategory.MONSTER);
    public static final EntityType<Mob> COW = new EntityType<>("cow", MobCategory.CREATURE);
    public static final EntityType<Entity> PLAYER = new EntityType<>("player", MobCategory.MISC);
    public static final EntityType<Entity> ARROW = new EntityType<>("arrow", MobCategory.MISC);
    public static final EntityType<Entity> EXPERIENCE_ORB = new EntityType<>("experience_orb", MobCategory.MISC);

    private final ResourceLocation id;
    private final MobCategory category;

    public EntityType(String id, MobCategory category) {
        this.id = new ResourceLocation(id);
        this.category = category;
    }

    public static ResourceLocation m_20613_(EntityType<?> type) {
        return type.id;
    }

    public MobCategory m_20674_() {
        return category;
    }
}
