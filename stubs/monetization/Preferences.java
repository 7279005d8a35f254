package monetization;

import android.content.Context;
import android.content.SharedPreferences;

import config.ValueSource;

/**
 * Stand-in for the monetization SDK's preferences (de.g_2, monetization.Preferences), kept in
 * SharedPreferences.
 */
public final class Preferences implements ValueSource {
    private final SharedPreferences preferences;

    public Preferences(Context context) {
        preferences = context.getSharedPreferences("premium_helper", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    @Override
    public String getValue(String key) {
        return preferences.getString(key, null);
    }
}
