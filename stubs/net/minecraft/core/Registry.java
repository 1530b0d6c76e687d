// Stand-in for the game's registry: values under their ids.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<T, ResourceLocation> keys = new HashMap<>();

    public <V extends T> V register(ResourceLocation id, V value) {
        keys.put(value, id);
        return value;
    }

    /** @return the value's id, or null when it isn't registered. */
    public ResourceLocation getKey(T value) {
        return keys.get(value);
    }
}
