// Stand-in for the game's NBT compound: named values; a missing or mistyped key reads as the type's default.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> tags = new HashMap<>();

    public void put(String key, CompoundTag tag) {
        tags.put(key, tag);
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public void putString(String key, String value) {
        tags.put(key, value);
    }

    public String getString(String key) {
        return tags.get(key) instanceof String s ? s : "";
    }

    /** Booleans are stored as a byte, 1 or 0, as the game does. */
    public void putBoolean(String key, boolean value) {
        putByte(key, (byte) (value ? 1 : 0));
    }

    public boolean getBoolean(String key) {
        return getByte(key) != 0;
    }

    public void putByte(String key, byte value) {
        tags.put(key, value);
    }

    public byte getByte(String key) {
        return number(key).byteValue();
    }

    public void putShort(String key, short value) {
        tags.put(key, value);
    }

    public short getShort(String key) {
        return number(key).shortValue();
    }

    public void putInt(String key, int value) {
        tags.put(key, value);
    }

    public int getInt(String key) {
        return number(key).intValue();
    }

    public void putLong(String key, long value) {
        tags.put(key, value);
    }

    public long getLong(String key) {
        return number(key).longValue();
    }

    public void putFloat(String key, float value) {
        tags.put(key, value);
    }

    public float getFloat(String key) {
        return number(key).floatValue();
    }

    public void putDouble(String key, double value) {
        tags.put(key, value);
    }

    public double getDouble(String key) {
        return number(key).doubleValue();
    }

    private Number number(String key) {
        return tags.get(key) instanceof Number n ? n : 0;
    }
}
