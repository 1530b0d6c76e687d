// Stand-in for NeoForge's holder of a registry entry that exists once registration has run.
package net.neoforged.neoforge.registries;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R> {
    private final ResourceLocation id;
    private T value;

    DeferredHolder(ResourceLocation id) {
        this.id = id;
    }

    @SuppressWarnings("unchecked")
    void bind(Supplier<? extends R> supplier) {
        value = (T) supplier.get();
    }

    public ResourceLocation getId() {
        return id;
    }

    @Override
    public T value() {
        // An unbound entry throws NullPointerException here, unlike NeoForge, which throws
        // IllegalStateException.
        return Objects.requireNonNull(value, () -> "Registry entry not bound yet: " + id);
    }
}
