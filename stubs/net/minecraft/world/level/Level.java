// Stand-in for a game world, server or client side: holds and ticks its entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

public class Level {
    private final boolean clientSide;
    private final List<LivingEntity> entities = new ArrayList<>();

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public void addFreshEntity(LivingEntity entity) {
        entities.add(entity);
    }

    public void tick() {
        // Only ticks each entity in list order, far less than a game world tick does.
        entities.forEach(LivingEntity::tick);
    }

    public <T extends LivingEntity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e.getBoundingBox().intersects(area) && filter.test(e)).toList();
    }
}
