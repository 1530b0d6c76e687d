// Stand-in for the game's frame timing, handed to HUD layers.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ZERO = new DeltaTracker() {};
}
