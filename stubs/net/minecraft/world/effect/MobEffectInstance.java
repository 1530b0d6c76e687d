// Stand-in for the game's active effect on an entity: counts its duration down and ticks the effect.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration;

    public MobEffectInstance(Holder<MobEffect> effect, int duration) {
        this.effect = effect;
        this.duration = duration;
    }

    public Holder<MobEffect> getEffect() {
        return effect;
    }

    /** @return whether the effect stays on the entity. */
    public boolean tick(LivingEntity entity) {
        MobEffect value = effect.value();
        if (value.shouldApplyEffectTickThisTick(duration, 0) && !value.applyEffectTick(entity, 0)) {
            return false;
        }
        return --duration > 0;
    }
}
