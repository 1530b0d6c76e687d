// Stand-in for the game's render type; GuiGraphics draws every fill the same way.
package net.minecraft.client.renderer;

public final class RenderType {
    private static final RenderType GUI_OVERLAY = new RenderType();

    private RenderType() {}

    public static RenderType guiOverlay() {
        return GUI_OVERLAY;
    }
}
