package config;

/**
 * Stand-in for the monetization SDK's key/value read with defaults (fe.a_2.a_3,
 * config.ValueSource.DefaultImpls, config.ConfigSource.DefaultImpls).
 */
public interface ValueSource {

    // The value stored for key, or null when it is unset
    String getValue(String key);

    final class DefaultImpls {

        public static String getString(ValueSource source, String key, String defaultValue) {
            String value = source.getValue(key);
            return value != null ? value : defaultValue;
        }

        public static long getLong(ValueSource source, String key, long defaultValue) {
            String value = source.getValue(key);
            return value != null ? Long.parseLong(value) : defaultValue;
        }
    }
}
