package app.config;

import java.util.HashMap;
import java.util.Map;

/**
 * The config values the app has been given at run time. Nothing supplies any yet, so every read
 * falls back to its default.
 */
final class ConfigSource {
    private static final Map<String, Object> values = new HashMap<>();

    private ConfigSource() {}

    static synchronized Object get(String key) {
        // Reads of the shared map are serialized on the class lock.
        return values.get(key);
    }

    static int getDefaultInt() {
        // Always 0; it does not look at the map.
        return 0;
    }

    static String getString(String key) {
        // Goes through the synchronized get; a missing key yields null.
        Object value = get(key);
        return value == null ? null : value.toString();
    }
}
