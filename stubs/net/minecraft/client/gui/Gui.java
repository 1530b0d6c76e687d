// Stand-in for the game's HUD: draws its layers, then posts RenderGuiEvent.Post.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Gui {
    public final LayeredDraw layers = new LayeredDraw();

    public void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        layers.render(guiGraphics, deltaTracker);
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post());
    }
}
