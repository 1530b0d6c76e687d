package com.brisario.effect;

import java.util.List;

import me.ichun.mods.morph.api.MorphApi;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;

/**
 * Beneficial effect: while the player has it and isn't morphed, hostile mobs can neither start
 * nor keep attacking them - any target is simply dropped. See {@link ModEffects#NATURALLY_SUPERIOR}.
 */
public class NaturallySuperiorEffect extends MobEffect
{
    public NaturallySuperiorEffect(MobEffectCategory category, int color)
    {
        super(category, color);
    }

    @Override
    public void onEffectStarted(LivingEntity entity, int amplifier)
    {
        super.onEffectStarted(entity, amplifier);

        // Server side only: clears hostiles that are already targeting this player; new
        // targeting attempts are handled by TargetingHandler.
        if (!entity.level().isClientSide() && entity instanceof Player player)
        {
            if (MorphApi.getApiImpl().getMorphInfo(player).isMorphed())
            {
                return;
            }

            List<Mob> targeting = player.level().getEntitiesOfClass(Mob.class, player.getBoundingBox().inflate(64.0D),
                    mob -> mob instanceof Enemy && mob.getTarget() == player);
            for (Mob mob : targeting)
            {
                mob.setTarget(null);
            }
        }
    }
}
