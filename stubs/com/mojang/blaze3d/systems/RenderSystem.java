// Stand-in for the game's renderer state: there is no GPU pipeline here, GuiGraphics blends into an image.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {}

    public static void disableDepthTest() {}

    public static void enableDepthTest() {}

    public static void depthMask(boolean write) {}

    public static void enableBlend() {}

    public static void disableBlend() {}

    public static void defaultBlendFunc() {}
}
