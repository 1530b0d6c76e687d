package com.brisario.effect;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/**
 * Harmful effect that punishes standing still.
 * <p>
 * Every tick on the server it compares the entity's horizontal position with the one recorded
 * on the previous tick. While the entity stays essentially still, a counter builds up; once it
 * reaches {@link #STILL_THRESHOLD_TICKS}, the entity takes magic damage every
 * {@link #DAMAGE_INTERVAL_TICKS} ticks, starting at {@link #BASE_DAMAGE} and growing by
 * {@link #DAMAGE_GROWTH_PER_SECOND} per second of further stillness, capped at
 * {@link #MAX_DAMAGE}. Any real horizontal movement resets the counter.
 * {@link com.brisario.effect.client.HyperactiveOverlay} shows the matching warning on
 * the client.
 */
public class HyperactiveEffect extends MobEffect
{
    /** Key under which the number of consecutive still ticks is stored. */
    private static final String NBT_TICKS    = "MorphExtendedHyperactiveTicks";

    private static final String NBT_LAST_X   = "MorphExtendedHyperactiveLastX";

    private static final String NBT_LAST_Z   = "MorphExtendedHyperactiveLastZ";

    /**
     * Grace period of horizontal stillness (in game ticks, 20 per second) before damage starts.
     */
    public static final int STILL_THRESHOLD_TICKS = 20;

    /** Game ticks between each damage pulse once the player has stayed still. */
    private static final int DAMAGE_INTERVAL_TICKS = 10;

    /** Damage dealt on the first pulse past the stillness threshold. */
    private static final float BASE_DAMAGE = 1.0F;

    /** Additional damage per second of continued stillness past the threshold. */
    private static final float DAMAGE_GROWTH_PER_SECOND = 0.5F;

    /** Ceiling for the ramping damage above. */
    private static final float MAX_DAMAGE = 6.0F;

    /** Horizontal movement threshold squared (blocks^2) below which we treat the player as still. */
    public static final double MOVE_EPSILON_SQ = 0.0004D; // 0.02 blocks over a tick

    public HyperactiveEffect(MobEffectCategory category, int color)
    {
        super(category, color);
    }

    /** Stillness is tracked per tick, so tick every game tick regardless of duration. */
    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier)
    {
        return true;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier)
    {
        if (entity.level().isClientSide())
        {
            return true;
        }

        CompoundTag data = entity.getPersistentData();
        double x = entity.getX();
        double z = entity.getZ();

        int stillTicks;
        if (!data.contains(NBT_LAST_X))
        {
            stillTicks = 0;
        }
        else
        {
            double dx = x - data.getDouble(NBT_LAST_X);
            double dz = z - data.getDouble(NBT_LAST_Z);
            if (dx * dx + dz * dz < MOVE_EPSILON_SQ)
            {
                stillTicks = data.getInt(NBT_TICKS) + 1; // still while the effect is on: keep stacking, no cap
            }
            else
            {
                stillTicks = 0; // any real movement resets the counter immediately
            }
        }

        data.putDouble(NBT_LAST_X, x);
        data.putDouble(NBT_LAST_Z, z);
        data.putInt(NBT_TICKS, stillTicks);

        // Past the grace period, punish standing still with a ramping damage pulse every
        // DAMAGE_INTERVAL_TICKS game ticks, growing with every second stagnated up to a cap.
        if (stillTicks >= STILL_THRESHOLD_TICKS && (stillTicks - STILL_THRESHOLD_TICKS) % DAMAGE_INTERVAL_TICKS == 0)
        {
            float secondsStill = (stillTicks - STILL_THRESHOLD_TICKS) / 20.0F;
            float damage = Math.min(BASE_DAMAGE + (secondsStill * DAMAGE_GROWTH_PER_SECOND), MAX_DAMAGE);
            entity.hurt(entity.damageSources().magic(), damage);
        }

        return true;
    }
}
