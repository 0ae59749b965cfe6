package app.config;

/**
 * Typed reads of ConfigSource with a default. The second/first arguments and the mask/marker of
 * the *WithDefault forms belong to the callers' compiled signatures and do not change the result.
 */
final class ConfigReader {
    private ConfigReader() {}

    static int getInt(String key, int second, int defaultValue, int first) {
        Object value = ConfigSource.get(key);
        // Any Number is narrowed with intValue, so a stored 3.9 gives 3; a missing key or a
        // non-number gives defaultValue.
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    static long getLong(String key, long defaultValue, long second, long first) {
        Object value = ConfigSource.get(key);
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }

    static String getString(String key, String defaultValue) {
        String value = ConfigSource.getString(key);
        // A stored value of any other type comes back as its toString(), not as the default.
        return value == null ? defaultValue : value;
    }

    static boolean getBoolean(String key, boolean defaultValue) {
        Object value = ConfigSource.get(key);
        // Only a real Boolean counts; a stored string "true" gives defaultValue.
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    static int getIntWithDefault(String key, int second, int defaultValue, int first, int mask, Object marker) {
        return getInt(key, second, defaultValue, first);
    }

    static long getLongWithDefault(String key, long defaultValue, long second, long first, int mask, Object marker) {
        return getLong(key, defaultValue, second, first);
    }
}
