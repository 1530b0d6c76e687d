// Stand-in for Morph's client event handler.
package me.ichun.mods.morph.client.core;

public class EventHandlerClient {
    public final HudHandler hudHandler = new HudHandler();
}
