package core.lock.app.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named SharedPreferences file.
 */
public class SettingsStore {

    private final SharedPreferences prefs;

    public SettingsStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * null when the key was never written.
     */
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, and a following get already sees the value. A
        // null value removes the key.
        prefs.edit().putString(key, value).apply();
    }

    /**
     * -1 when the key was never written.
     */
    public int getInt(String key) {
        // A stored -1 reads the same as a key never written.
        return prefs.getInt(key, -1);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
