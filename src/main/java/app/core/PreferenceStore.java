/*
 * Keeps values in the default shared preferences of a weakly held context. Preferences are
 * obtained only if a live context is given at construction. After the context is collected, writes
 * are skipped and reads return the caller's default.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.lang.ref.WeakReference;

public final class PreferenceStore {
    private WeakReference<Context> contextRef;
    private SharedPreferences preferences;

    public PreferenceStore(WeakReference<Context> contextRef) {
        this.contextRef = contextRef;
        if (contextRef != null && this.contextRef.get() != null) {
            this.preferences = PreferenceManager.getDefaultSharedPreferences(this.contextRef.get());
        }
    }

    /**
     * Only String values are written; any other type still applies an empty edit. apply() saves
     * asynchronously, so a read straight after this call may run before the write reaches disk.
     */
    public final void putValue(String key, Object value) {
        if (this.contextRef != null && this.contextRef.get() != null && this.preferences != null) {
            SharedPreferences.Editor editor = this.preferences.edit();
            if (value instanceof String) {
                editor.putString(key, value.toString());
            }

            editor.apply();
        }
    }

    /**
     * The default is passed to the preferences as its toString(). A null default therefore throws
     * inside the try, and null is returned.
     */
    public final Object getValue(String key, Object defaultValue) {
        if (this.contextRef != null && this.contextRef.get() != null && this.preferences != null) {
            // Falls back to the default when the stored value cannot be read as a string.
            try {
                return this.preferences.getString(key, defaultValue.toString());
            } catch (Exception ignore) {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }
}
