// Stand-in for Morph's API: each player's morph state.
package me.ichun.mods.morph.api;

import java.util.Map;
import java.util.WeakHashMap;

import me.ichun.mods.morph.common.morph.MorphInfo;
import net.minecraft.world.entity.player.Player;

public final class MorphApi {
    private static final MorphApi IMPL = new MorphApi();

    private final Map<Player, MorphInfo> infos = new WeakHashMap<>();

    private MorphApi() {}

    public static MorphApi getApiImpl() {
        return IMPL;
    }

    public MorphInfo getMorphInfo(Player player) {
        return infos.computeIfAbsent(player, p -> new MorphInfo());
    }
}
