// Stand-in for the game client: the local player, its level, the HUD and the client tick.
package net.minecraft.client;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Gui gui = new Gui();
    public LocalPlayer player;
    public Level level;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** One client tick: the level's entities, then {@link ClientTickEvent.Post}. */
    public void tick() {
        if (level != null) {
            level.tick();
        }
        // Only Post is fired. The game fires ClientTickEvent.Pre before the tick as well.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
