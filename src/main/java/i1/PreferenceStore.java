/*
 * Reads and writes SharedPreferences through an in-memory HashMap. A read checks the map first. On
 * a miss it reads the default shared preferences and stores the result, so later reads of that key
 * skip storage. A write updates the map at once and hands the value to a PreferenceWriter on a new
 * background thread, so a read right after a write sees the new value before it is saved. One
 * instance is kept in the static cache under the key "DEFAULT".
 */
package i1;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public final class PreferenceStore {
    public HashMap memory;
    public SharedPreferences prefs;
    public static final HashMap cache = new HashMap();

    public PreferenceStore() {
    }

    public static PreferenceStore getInstance(Application application) {
        // Only the first call's Application decides which preferences are used; later calls return
        // the same instance whatever they pass.
        if (cache.get("DEFAULT") == null) {
            PreferenceStore preferenceStore = new PreferenceStore();
            preferenceStore.memory = new HashMap();
            preferenceStore.prefs = PreferenceManager.getDefaultSharedPreferences(application);
            cache.put("DEFAULT", preferenceStore);
        }
        return (PreferenceStore) cache.get("DEFAULT");
    }

    public final boolean getBoolean(String key) {
        HashMap map = this.memory;
        // Cached values are cast to the type the caller asks for, so reading one key as two
        // different types throws ClassCastException.
        if (map.get(key) != null) {
            return ((Boolean) map.get(key)).booleanValue();
        }
        // A missing key reads as false, and that false is cached too.
        boolean value = this.prefs.getBoolean(key, false);
        map.put(key, Boolean.valueOf(value));
        return value;
    }

    public final Integer getInt(String key) {
        HashMap map = this.memory;
        if (map.get(key) != null) {
            return (Integer) map.get(key);
        }
        // A missing key reads as 0 and is cached as 0.
        Integer value = Integer.valueOf(this.prefs.getInt(key, 0));
        map.put(key, value);
        return value;
    }

    public final long getLong(String key, long defaultValue) {
        HashMap map = this.memory;
        if (map.get(key) != null) {
            return ((Long) map.get(key)).longValue();
        }
        // The default is cached along with real values, so a later call with a different default
        // still returns the first one.
        long value = this.prefs.getLong(key, defaultValue);
        map.put(key, Long.valueOf(value));
        return value;
    }

    public final Object loadChannels(Type type, ArrayList channels) {
        Gson gson = new Gson();
        HashMap map = this.memory;
        // Channels are stored as a single JSON string. An empty string means nothing was saved,
        // and the caller's fallback list is returned.
        String string = map.get("ip_tv_channels") != null ? (String) map.get("ip_tv_channels") : this.prefs.getString("ip_tv_channels", "");
        map.put("ip_tv_channels", string);
        if (string.equals("")) {
            return channels;
        }
        // Parsed on every call, so each caller gets a newly built object.
        return gson.fromJson(string, type);
    }

    public final void putLong(String key, long value) {
        HashMap map = this.memory;
        map.put(key, Long.valueOf(value));
        // Type code 4 selects putLong in PreferenceWriter.
        saveAsync(key, Long.valueOf(value), 4);
    }

    public final void saveChannels(ArrayList channels) {
        String json = new Gson().toJson(channels);
        HashMap map = this.memory;
        map.put("ip_tv_channels", json);
        // Type code 2 selects putString in PreferenceWriter.
        saveAsync("ip_tv_channels", json, 2);
    }

    // Persists the value on a low-priority background thread.
    public final void saveAsync(String key, Object value, int type) {
        Thread thread = new Thread(new PreferenceWriter(this, type, key, value), "AsyncPreferencesThread");
        // Priority 3 is below Thread.NORM_PRIORITY (5). Each save starts its own thread, so two
        // quick saves of one key may reach storage in either order.
        thread.setPriority(3);
        thread.start();
    }
}
