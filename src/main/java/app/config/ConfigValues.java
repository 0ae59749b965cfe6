/*
 * Static facade over ConfigSource and ConfigReader: each method forwards its arguments unchanged
 * and returns the result, so callers get one entry point for reading ints, longs, strings and
 * booleans by key.
 */
package app.config;

public final class ConfigValues {
    public static final int getDefaultInt() {
        return ConfigSource.getDefaultInt();
    }

    /**
     * Arguments are passed in exactly this order, key, second, defaultValue, first, so callers
     * must match ConfigReader's parameter order, not the names here.
     */
    public static final int getInt(String key, int second, int defaultValue, int first) {
        return ConfigReader.getInt(key, second, defaultValue, first);
    }

    public static final long getLong(String key, long defaultValue, long second, long first) {
        return ConfigReader.getLong(key, defaultValue, second, first);
    }

    public static final String getString(String key) {
        return ConfigSource.getString(key);
    }

    public static final String getStringOr(String key, String defaultValue) {
        return ConfigReader.getString(key, defaultValue);
    }

    public static final boolean getBoolean(String key, boolean defaultValue) {
        return ConfigReader.getBoolean(key, defaultValue);
    }

    /**
     * The mask and marker values go through untouched; this class adds no defaulting of its own.
     */
    public static int getIntWithDefault(String key, int second, int defaultValue, int first, int mask, Object marker) {
        return ConfigReader.getIntWithDefault(key, second, defaultValue, first, mask, marker);
    }

    public static long getLongWithDefault(String key, long defaultValue, long second, long first, int mask, Object marker) {
        return ConfigReader.getLongWithDefault(key, defaultValue, second, first, mask, marker);
    }

}
