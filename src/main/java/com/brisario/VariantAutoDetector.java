package com.brisario;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.LivingEntity;

/**
 * Detects an entity's variant-carrying synced fields by reflection, so most mobs
 * work with no explicit config entry.
 * <p>
 * The fields that encode colour/type/pattern are usually declared as static
 * {@code EntityDataAccessor}s in the mob class hierarchy, and their <em>names</em> give
 * the signal, e.g. {@code DATA_VARIANT_ID}, {@code DATA_TYPE_ID}, {@code TEXTURE},
 * {@code BREED}. Fields such as {@code DATA_TAME}, {@code SADDLE_ID}, {@code SITTING}
 * or {@code DATA_HEALTH_ID} don't match and are skipped.
 * <p>
 * Live values are only read, never written.
 */
public final class VariantAutoDetector {

    private VariantAutoDetector() {
    }

    /** A field name matching any of these tokens flags a candidate variant field. */
    private static final Set<String> KEYWORDS = Set.of(
            "variant", "type", "color", "colour", "texture", "pattern", "marking", "markings",
            "skin", "breed", "species", "style", "form", "morph", "coat", "fur", "scale",
            "shape", "design", "appearance", "hue", "shade", "tint", "tone"
    );

    /**
     * Stronger tokens; a Boolean-valued field is only kept as a variant if its name
     * contains one of these.
     */
    private static final Set<String> STRONG = Set.of(
            "variant", "texture", "color", "colour", "type", "pattern", "skin", "marking",
            "coat", "morph", "style", "design"
    );

    /**
     * @return the accessor field names that look like variant fields on this entity
     * (possibly empty). Safe to call on a live entity.
     */
    public static List<String> detect(LivingEntity entity, Set<String> denyFields) {
        SynchedEntityData data = entity.getEntityData();
        List<String> fields = new ArrayList<>();
        for (Class<?> k = entity.getClass(); k != null && k != Object.class; k = k.getSuperclass()) {
            String cn = k.getName();
            if (cn.startsWith("net.minecraft.") || cn.startsWith("net.neoforged.")) {
                continue; // skip vanilla/NeoForge base classes; we want mod fields
            }
            for (Field f : k.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                if (!EntityDataAccessor.class.isAssignableFrom(f.getType())) {
                    continue;
                }
                String name = f.getName();
                if (denyFields.contains(name) || fields.contains(name)) {
                    continue;
                }
                if (!nameMatches(name)) {
                    continue;
                }
                // Read the value; only treat simple scalar types as a variant, never Item/enums/etc.
                Class<?> valueType = valueType(data, f);
                if (valueType == null || !accepted(valueType, name)) {
                    continue;
                }
                fields.add(name);
            }
        }
        return fields;
    }

    static boolean nameMatches(String fieldName) {
        for (String token : tokenize(fieldName)) {
            if (KEYWORDS.contains(token)) {
                return true;
            }
        }
        return false;
    }

    static boolean isStrong(String fieldName) {
        for (String token : tokenize(fieldName)) {
            if (STRONG.contains(token)) {
                return true;
            }
        }
        return false;
    }

    /** Splits on {@code _}/{@code -}/space and camelCase boundaries; lower-cases everything. */
    static List<String> tokenize(String name) {
        List<String> tokens = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c == '_' || c == '-' || c == ' ') {
                flush(tokens, cur);
                continue;
            }
            if (i > 0 && Character.isUpperCase(c) && Character.isLowerCase(name.charAt(i - 1))) {
                flush(tokens, cur);
            }
            cur.append(Character.toLowerCase(c));
        }
        flush(tokens, cur);
        return tokens;
    }

    private static void flush(List<String> tokens, StringBuilder cur) {
        if (cur.length() > 0) {
            tokens.add(cur.toString());
            cur.setLength(0);
        }
    }

    /**
     * Gates a name match on the synced value type: String and integral types are accepted,
     * Boolean only under a strong name signal, everything else is rejected.
     */
    private static boolean accepted(Class<?> vt, String fieldName) {
        if (vt == String.class || vt == Integer.class || vt == Byte.class
                || vt == Short.class || vt == Long.class) {
            return true;
        }
        if (vt == Boolean.class) {
            // Only keep a boolean whose name clearly marks it as a variant flag.
            return isStrong(fieldName);
        }
        return false; // Item/BlockState/Float/enums/etc. excluded.
    }

    private static Class<?> valueType(SynchedEntityData data, Field field) {
        try {
            field.setAccessible(true);
            Object a = field.get(null);
            if (!(a instanceof EntityDataAccessor<?> key)) {
                return null;
            }
            Object v = data.get(key);
            return v == null ? null : v.getClass();
        } catch (Throwable t) {
            return null;
        }
    }
}
