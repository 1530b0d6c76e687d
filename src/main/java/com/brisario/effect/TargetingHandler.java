package com.brisario.effect;

import me.ichun.mods.morph.api.MorphApi;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;

/**
 * Enforces {@link ModEffects#NATURALLY_SUPERIOR}: cancel any {@link Enemy} acquiring a new
 * target on a player who has the effect - unless that player is currently morphed.
 */
@EventBusSubscriber(modid = "morph_extended")
public final class TargetingHandler
{
    private TargetingHandler() {}

    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent event)
    {
        LivingEntity mob = event.getEntity();
        if (!(mob instanceof Enemy))
        {
            return;
        }

        if (!(event.getNewAboutToBeSetTarget() instanceof Player player))
        {
            return;
        }

        if (!player.hasEffect(ModEffects.NATURALLY_SUPERIOR))
        {
            return;
        }

        if (MorphApi.getApiImpl().getMorphInfo(player).isMorphed())
        {
            return;
        }

        event.setCanceled(true);
    }
}
