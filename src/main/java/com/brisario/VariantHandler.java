package com.brisario;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.LivingEntity;

/**
 * Driver for a single mob type: declares which {@code EntityDataAccessor} fields
 * hold the variant, and how to read/write them by compound key.
 * <p>
 * One handler can carry one <em>or several</em> fields. The compound stores each field
 * under its own name. The fields are found reflectively as static
 * {@code EntityDataAccessor}s in the entity's class hierarchy.
 */
public final class VariantHandler {

    private final List<String> fieldNames;

    public VariantHandler(List<String> fieldNames) {
        this.fieldNames = List.copyOf(fieldNames);
    }

    public List<String> fieldNames() {
        return fieldNames;
    }

    /**
     * Reads every configured field from {@code entity} and, if any could be stored,
     * puts them into a compound under {@code key} in {@code tag}, each under its own name.
     */
    public void capture(LivingEntity entity, CompoundTag tag, String key) {
        SynchedEntityData data = entity.getEntityData();
        CompoundTag sub = new CompoundTag();
        for (String fieldName : fieldNames) {
            EntityDataAccessor<?> accessor = resolve(entity.getClass(), fieldName);
            if (accessor == null) {
                BrisaRio.LOGGER.warn("[BrisaRio] No EntityDataAccessor field '{}' on {}",
                        fieldName, entity.getType());
                continue;
            }
            Object value = data.get(accessor);
            if (!store(sub, fieldName, value)) {
                BrisaRio.LOGGER.warn("[BrisaRio] Unsupported synced type {} for field '{}' on {}",
                        value == null ? "null" : value.getClass().getName(), fieldName, entity.getType());
            }
        }
        if (!sub.isEmpty()) {
            tag.put(key, sub);
        }
    }

    /** Applies every stored field from {@code tag.getCompound(key)} to {@code entity}. */
    public void apply(LivingEntity entity, CompoundTag tag, String key) {
        if (!tag.contains(key)) {
            return;
        }
        CompoundTag sub = tag.getCompound(key);
        SynchedEntityData data = entity.getEntityData();
        for (String fieldName : fieldNames) {
            if (!sub.contains(fieldName)) {
                continue;
            }
            EntityDataAccessor<?> accessor = resolve(entity.getClass(), fieldName);
            if (accessor == null) {
                continue;
            }
            // Use the entity's CURRENT value type at apply-time as the declared type — never a
            // value captured (and possibly persisted) from another entity instance.
            Object current = data.get(accessor);
            Object value = read(current, sub, fieldName);
            if (value != null) {
                data.set((EntityDataAccessor) accessor, value);
            }
        }
    }

    /** Walks the class hierarchy to find and read a static {@code EntityDataAccessor} field. */
    private static EntityDataAccessor<?> resolve(Class<?> entityClass, String fieldName) {
        for (Class<?> k = entityClass; k != null && k != Object.class; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(fieldName);
                if (!EntityDataAccessor.class.isAssignableFrom(f.getType())) {
                    continue;
                }
                f.setAccessible(true);
                return (EntityDataAccessor<?>) f.get(null);
            } catch (NoSuchFieldException ignore) {
                // walk up
            } catch (ReflectiveOperationException ex) {
                BrisaRio.LOGGER.warn("[BrisaRio] Could not read field '{}' on {}",
                        fieldName, k.getName(), ex);
                return null;
            }
        }
        return null;
    }

    /** Stores {@code value} under {@code name}; returns false if the runtime type is unsupported. */
    private static boolean store(CompoundTag tag, String name, Object value) {
        if (value instanceof String s) tag.putString(name, s);
        else if (value instanceof Integer i) tag.putInt(name, i);
        else if (value instanceof Boolean b) tag.putBoolean(name, b);
        else if (value instanceof Byte b) tag.putByte(name, b);
        else if (value instanceof Float f) tag.putFloat(name, f);
        else if (value instanceof Long l) tag.putLong(name, l);
        else if (value instanceof Short s) tag.putShort(name, s);
        else return false;
        return true;
    }

    /**
     * Reads a value of the <em>current</em> value's runtime type from {@code tag}, so the
     * type written back always matches the entity's live data.
     */
    private static Object read(Object current, CompoundTag tag, String name) {
        if (current instanceof String) return tag.getString(name);
        if (current instanceof Integer) return tag.getInt(name);
        if (current instanceof Boolean) return tag.getBoolean(name);
        if (current instanceof Byte) return tag.getByte(name);
        if (current instanceof Float) return tag.getFloat(name);
        if (current instanceof Long) return tag.getLong(name);
        if (current instanceof Short) return tag.getShort(name);
        return null;
    }

    @Override
    public String toString() {
        return String.join("+", fieldNames);
    }
}
