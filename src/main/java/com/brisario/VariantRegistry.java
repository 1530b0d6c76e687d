package com.brisario;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Runtime holder for the variant handlers, built from the user config + auto-detection.
 * <p>
 * Resolution order per entity type:
 * <ol>
 *   <li><b>Explicit</b> config entry ({@code entity:id;FIELD}) — always wins.</li>
 *   <li>Otherwise, if {@code autoDetect} is on, the mob isn't vanilla and isn't in the
 *       denylist, fields are detected by reflection ({@link VariantAutoDetector}) and cached.</li>
 * </ol>
 * The same handler drives both Morph's setter IMC and its reader IMC.
 */
public final class VariantRegistry {

    private VariantRegistry() {
    }

    /** NBT sub-key used inside Morph's compound. */
    public static final String KEY = "BrisaRio";

    /** Explicit, config-driven overrides. Rebuilt from config on load. */
    public static final Map<ResourceLocation, VariantHandler> REGISTRY = new LinkedHashMap<>();

    /** Cache of auto-detection results (empty Optional = "detected, no variant"). */
    private static final Map<ResourceLocation, Optional<VariantHandler>> AUTO_CACHE = new ConcurrentHashMap<>();

    private static volatile boolean autoDetect = true;
    private static final Set<String> denyEntities = ConcurrentHashMap.newKeySet();
    private static final Set<String> denyFields = ConcurrentHashMap.newKeySet();

    /** Loads the config and rebuilds the handler table. Call from common setup. */
    public static void rebuildFromConfig() {
        Config.Data cfg = Config.loadOrCreate();
        REGISTRY.clear();
        AUTO_CACHE.clear();
        autoDetect = cfg.autoDetect();
        denyEntities.clear();
        denyEntities.addAll(cfg.denyEntities());
        denyFields.clear();
        denyFields.addAll(cfg.denyFields());
        for (String entry : cfg.explicitEntries()) {
            parseAndPut(entry);
        }
    }

    private static void parseAndPut(String entry) {
        String[] parts = entry.split(";");
        String id = parts[0].trim();
        List<String> fields = new ArrayList<>();
        for (int i = 1; i < parts.length; i++) {
            String f = parts[i].trim();
            if (!f.isEmpty()) {
                fields.add(f);
            }
        }
        if (fields.isEmpty()) {
            BrisaRio.LOGGER.warn("[BrisaRio] Config entry '{}' lists no field names; skipping.", entry);
            return;
        }

        ResourceLocation rl = ResourceLocation.tryParse(id);
        if (rl == null) {
            BrisaRio.LOGGER.warn("[BrisaRio] Config entry has an invalid entity id: '{}'", entry);
            return;
        }
        REGISTRY.put(rl, new VariantHandler(fields));
        BrisaRio.LOGGER.info("[BrisaRio] Explicit variant handler for {} (fields: {})",
                rl, String.join(", ", fields));
    }

    /** @return the handler for this entity type, or null if unsupported. */
    public static VariantHandler handlerFor(LivingEntity entity) {
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());

        // 1. Explicit config entry always wins.
        VariantHandler explicit = REGISTRY.get(id);
        if (explicit != null) {
            return explicit;
        }

        // 2. Auto-detection (unless disabled, vanilla, or denylisted).
        if (!autoDetect || id == null || "minecraft".equals(id.getNamespace())
                || denyEntities.contains(id.toString())) {
            return null;
        }

        Optional<VariantHandler> cached = AUTO_CACHE.get(id);
        if (cached != null) {
            return cached.orElse(null);
        }

        List<String> detected = VariantAutoDetector.detect(entity, new HashSet<>(denyFields));
        VariantHandler handler = detected.isEmpty() ? null : new VariantHandler(detected);
        AUTO_CACHE.put(id, Optional.ofNullable(handler));
        if (handler != null) {
            BrisaRio.LOGGER.info("[BrisaRio] Auto-detected variant fields for {}: {}",
                    id, detected);
        } else {
            BrisaRio.LOGGER.debug("[BrisaRio] No variant fields auto-detected for {}", id);
        }
        return handler;
    }

    /** Human-readable summary for diagnostics/logs. */
    public static String describe() {
        return "autoDetect=" + autoDetect + ", explicit=" + REGISTRY.size()
                + ", denyEntities=" + denyEntities.size() + ", denyFields=" + denyFields.size();
    }

    /** IMC setter: write the variant into the compound Morph hands over. */
    public static final BiConsumer<LivingEntity, CompoundTag> SETTER = (living, tag) -> {
        VariantHandler handler = handlerFor(living);
        if (handler == null) {
            return;
        }
        try {
            handler.capture(living, tag, KEY);
        } catch (Exception ex) {
            BrisaRio.LOGGER.warn("[BrisaRio] Failed to read variant for {}",
                    living.getType(), ex);
        }
    };

    /** IMC reader: apply the stored variant onto the given entity. */
    public static final BiConsumer<LivingEntity, CompoundTag> READER = (living, tag) -> {
        if (!tag.contains(KEY)) {
            return;
        }
        VariantHandler handler = handlerFor(living);
        if (handler == null) {
            return;
        }
        try {
            handler.apply(living, tag, KEY);
        } catch (Exception ex) {
            BrisaRio.LOGGER.warn("[BrisaRio] Failed to apply variant for {}",
                    living.getType(), ex);
        }
    };
}
