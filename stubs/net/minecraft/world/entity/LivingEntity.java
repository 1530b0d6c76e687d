// Stand-in for the game's living entity: position, health, synced data, persistent data and active effects.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class LivingEntity {
    private final EntityType<?> type;
    private final Level level;
    private final SynchedEntityData entityData = new SynchedEntityData();
    private final CompoundTag persistentData = new CompoundTag();
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private double x, y, z;
    private float health = 20.0F;

    protected LivingEntity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        defineSynchedData(entityData);
    }

    /** Mobs define their synced values here, as in the game. */
    protected void defineSynchedData(SynchedEntityData data) {
    }

    public SynchedEntityData getEntityData() {
        return entityData;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getZ() {
        return z;
    }

    public AABB getBoundingBox() {
        // Every entity type gets the same 0.6 by 1.8 box here, while the game sizes the box by the
        // entity's dimensions.
        return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    public DamageSources damageSources() {
        return new DamageSources();
    }

    public boolean hurt(DamageSource source, float amount) {
        if (health <= 0.0F) {
            return false;
        }
        // The stub only subtracts the amount; the game's hurt also weighs armor, invulnerability
        // time and damage events.
        health = Math.max(0.0F, health - amount);
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return effects.containsKey(effect);
    }

    public void addEffect(MobEffectInstance instance) {
        // Replaces any instance of the same effect, while the game merges it into the existing
        // instance and can refuse the effect.
        effects.put(instance.getEffect(), instance);
        instance.getEffect().value().onEffectStarted(this, 0);
    }

    /** One game tick: ticks the active effects and drops those that end. */
    public void tick() {
        effects.values().removeIf(instance -> !instance.tick(this));
    }
}
