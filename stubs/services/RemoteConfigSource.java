package services;

import config.ValueSource;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the monetization SDK's remote config (services.RemoteConfigSource). A value is one
 * a test gave with setValue, else the system property "remote_config." + key; unset keys read
 * as null, so callers take their defaults.
 */
public final class RemoteConfigSource implements ValueSource {
    private final Map<String, String> values = new HashMap<>();

    public void setValue(String key, String value) {
        values.put(key, value);
    }

    @Override
    public String getValue(String key) {
        String value = values.get(key);
        return value != null ? value : System.getProperty("remote_config." + key);
    }
}
