/*
 * Adds the morph_extended:hyperactive layer to the client HUD, drawn by HyperactiveOverlay.render
 * on top of the layers already registered.
 */
package com.brisario.effect.client;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;

/**
 * Mod bus half of the client effects: adds {@link HyperactiveOverlay#render} to the HUD.
 */
@EventBusSubscriber(modid = "morph_extended", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientModEvents
{
    private ClientModEvents() {}

    @SubscribeEvent
    public static void onRegisterGuiLayers(RegisterGuiLayersEvent event)
    {
        // The layer id shares the mod id used by the annotation, so other layers can be placed
        // above or below it by this id.
        event.registerAboveAll(ResourceLocation.fromNamespaceAndPath("morph_extended", "hyperactive"), HyperactiveOverlay::render);
    }
}
