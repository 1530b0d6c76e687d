// Stand-in for Morph's main class: its client handlers and the IMC callbacks other mods sent it.
package me.ichun.mods.morph.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import me.ichun.mods.morph.client.core.EventHandlerClient;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.fml.InterModComms;

public final class Morph {
    public static EventHandlerClient eventHandlerClient = new EventHandlerClient();

    private static final Map<String, List<BiConsumer<LivingEntity, CompoundTag>>> IMC = new HashMap<>();

    private Morph() {}

    /** Keeps every message sent to "morph", by method. */
    @SuppressWarnings("unchecked")
    public static void processIMC() {
        InterModComms.getMessages("morph").forEach(message -> IMC.computeIfAbsent(message.method(), m -> new ArrayList<>())
                .add((BiConsumer<LivingEntity, CompoundTag>) message.messageSupplier().get()));
    }

    public static List<BiConsumer<LivingEntity, CompoundTag>> imc(String method) {
        return IMC.getOrDefault(method, List.of());
    }
}
