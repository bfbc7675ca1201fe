/*
 * Writes one key and value to the store's SharedPreferences, choosing the editor method from a
 * type code. It is run on the thread that PreferenceStore.saveAsync starts.
 */
package i1;

import android.content.SharedPreferences;

public final class PreferenceWriter implements Runnable {
    public final String key;
    public final PreferenceStore store;
    public final int type;
    public final Object value;

    public PreferenceWriter(PreferenceStore preferenceStore, int type, String key, Object value) {
        this.store = preferenceStore;
        this.type = type;
        this.key = key;
        this.value = value;
    }

    // Type selects the editor method: 1 int, 2 string, 3 boolean, 4 long.
    @Override // java.lang.Runnable
    public final void run() {
        Object obj = this.value;
        String str = this.key;
        PreferenceStore preferenceStore = this.store;
        int type = this.type;
        SharedPreferences.Editor editor;
        // Any other type code returns without writing. The value must match the class its type
        // code names, or the cast throws on the worker thread.
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type != 4) {
                        return;
                    }
                    editor = preferenceStore.prefs.edit().putLong(str, (Long) obj);
                } else {
                    editor = preferenceStore.prefs.edit().putBoolean(str, (Boolean) obj);
                }
            } else {
                editor = preferenceStore.prefs.edit().putString(str, (String) obj);
            }
        } else {
            editor = preferenceStore.prefs.edit().putInt(str, (Integer) obj);
        }
        // apply updates the in-memory preferences at once and writes to storage asynchronously.
        editor.apply();
    }
}
