// Stand-in for the game's entity type: makes fresh entities of its kind.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class EntityType<T extends LivingEntity> {
    public interface EntityFactory<T extends LivingEntity> {
        T create(EntityType<T> type, Level level);
    }

    private final EntityFactory<T> factory;

    public EntityType(EntityFactory<T> factory) {
        this.factory = factory;
    }

    public T create(Level level) {
        return factory.create(this, level);
    }
}
