/*
 * Wraps the app's default SharedPreferences for string values. Each getInstance call builds a new
 * wrapper over the same store. A missing key reads as an empty string, and writes use apply, so
 * they reach disk asynchronously.
 */
package magic.movement.fakeidcard.gcm_notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferencesUtils {

    private SharedPreferences sharedPreferences;

    private PreferencesUtils(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static PreferencesUtils getInstance(Context context) {
        return new PreferencesUtils(context);
    }

    public String getPrefString(String key) {
        return sharedPreferences.getString(key, "");
    }

    public void setPrefString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }
}
