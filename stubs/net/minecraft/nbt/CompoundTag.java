// Stand-in for Minecraft's CompoundTag: named values, a missing one reading as zero or false.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public final class CompoundTag {

    private final Map<String, Object> values = new HashMap<>();

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public int getInt(String key) {
        return values.get(key) instanceof Integer value ? value : 0;
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    /**
     * An int stored under the key reads as 0 here; Minecraft's getLong converts any numeric tag.
     */
    public long getLong(String key) {
        return values.get(key) instanceof Long value ? value : 0L;
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public boolean getBoolean(String key) {
        return values.get(key) instanceof Boolean value && value;
    }
}
