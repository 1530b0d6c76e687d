package com.brisario.effect.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.brisario.effect.HyperactiveEffect;
import com.brisario.effect.ModEffects;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Client half of {@link ModEffects#HYPERACTIVE}: counts how long the local player has stayed
 * essentially horizontally still and renders a dark red vignette that grows inward from every
 * edge of the screen, reaching full size after the effect's grace period.
 * <p>
 * Movement, or losing the effect, resets the counter immediately and the vignette disappears.
 */
@EventBusSubscriber(modid = "morph_extended", value = Dist.CLIENT)
public final class HyperactiveOverlay
{
    private HyperactiveOverlay() {}

    private static final float MAX_ALPHA = 0.75F;

    private static final int VIGNETTE_RGB = 0x990000;

    /** Largest fraction of the smaller screen dimension the vignette reaches from each side. */
    private static final float MAX_DEPTH_FRACTION = 0.32F;

    private static final int BANDS = 16;

    private static int stillTicks = 0;
    private static double lastX, lastZ;
    private static boolean hasLast = false;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event)
    {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null || !player.hasEffect(ModEffects.HYPERACTIVE))
        {
            stillTicks = 0;
            hasLast = false;
            return;
        }

        double x = player.getX();
        double z = player.getZ();
        if (hasLast)
        {
            double dx = x - lastX;
            double dz = z - lastZ;
            // Same stillness threshold as HyperactiveEffect's server tick.
            stillTicks = (dx * dx + dz * dz < HyperactiveEffect.MOVE_EPSILON_SQ) ? stillTicks + 1 : 0;
        }
        lastX = x;
        lastZ = z;
        hasLast = true;
    }

    public static void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker)
    {
        if (stillTicks <= 0)
        {
            return;
        }

        float progress = Math.min(1.0F, stillTicks / (float) HyperactiveEffect.STILL_THRESHOLD_TICKS);

        int screenW = guiGraphics.guiWidth();
        int screenH = guiGraphics.guiHeight();
        int maxDepth = (int) (Math.min(screenW, screenH) * MAX_DEPTH_FRACTION * progress);
        if (maxDepth <= 0)
        {
            return;
        }

        int bandThickness = Math.max(1, maxDepth / BANDS);

        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        for (int i = 0; i < BANDS; i++)
        {
            // Quadratic falloff: heavy near the edge, fading fast toward the interior, so
            // the border reads as a soft vignette instead of a flat opaque picture frame.
            float t = i / (float) BANDS;
            float falloff = 1.0F - t;
            int alpha = Math.round(MAX_ALPHA * progress * falloff * falloff * 255.0F);
            if (alpha <= 0)
            {
                continue;
            }
            int color = (alpha << 24) | VIGNETTE_RGB;
            int inset = i * bandThickness;
            int outset = inset + bandThickness;

            guiGraphics.fill(RenderType.guiOverlay(), 0, inset, screenW, outset, 0, color);
            guiGraphics.fill(RenderType.guiOverlay(), 0, screenH - outset, screenW, screenH - inset, 0, color);
            guiGraphics.fill(RenderType.guiOverlay(), inset, inset, outset, screenH - inset, 0, color);
            guiGraphics.fill(RenderType.guiOverlay(), screenW - outset, inset, screenW - inset, screenH - inset, 0, color);
        }

        RenderSystem.disableBlend();
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
    }
}
