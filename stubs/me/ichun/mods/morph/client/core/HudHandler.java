// Stand-in for Morph's HUD state: its selector and radial menu, and their timers.
package me.ichun.mods.morph.client.core;

public class HudHandler {
    public boolean showSelector;
    public int showTime;
    public boolean showRadial;
    public int radialTime;
}
