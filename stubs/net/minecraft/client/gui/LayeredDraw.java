// Stand-in for the game's stack of HUD layers, drawn in order.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;

public class LayeredDraw {
    public interface Layer {
        void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker);
    }

    private final List<Layer> layers = new ArrayList<>();

    public void add(Layer layer) {
        layers.add(layer);
    }

    public void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        // The game also shifts depth between layers; this stub does not.
        layers.forEach(layer -> layer.render(guiGraphics, deltaTracker));
    }
}
