package com.brisario.effect.client;

import com.brisario.effect.ModEffects;

import me.ichun.mods.morph.client.core.HudHandler;
import me.ichun.mods.morph.common.Morph;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

/**
 * Keeps the Morph selector and radial menu closed while {@link ModEffects#MORPH_SICKNESS} is
 * active, by resetting Morph's HUD state after every GUI render.
 */
@EventBusSubscriber(modid = "morph_extended", value = Dist.CLIENT)
public final class MorphMenuBlocker
{
    private MorphMenuBlocker() {}

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onGuiPost(RenderGuiEvent.Post event)
    {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null || !player.hasEffect(ModEffects.MORPH_SICKNESS))
        {
            return; // not morph-sick, Morph's HUD/menu behaves exactly as it normally would
        }

        HudHandler hud = Morph.eventHandlerClient != null ? Morph.eventHandlerClient.hudHandler : null;
        if (hud == null)
        {
            return;
        }

        // Close anything Morph opened and clear its timers.
        hud.showSelector = false;
        hud.showTime = 0;
        hud.showRadial = false;
        hud.radialTime = 0;
    }
}
