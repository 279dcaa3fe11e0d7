/*
 * Thin typed wrapper over the private preferences file named settings; each get returns the
 * default when the key is absent, and each put saves one value with apply.
 */
package com.garvinex.suite.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in its default shared preferences file.
 */
public class SettingsStore {
    private final SharedPreferences prefs;

    private SettingsStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * The system keeps one SharedPreferences per file, so each store reads and writes the same
     * values.
     */
    public static SettingsStore getInstance(Context context) {
        // Makes a new wrapper on every call; only the underlying preferences object is shared.
        return new SettingsStore(context.getSharedPreferences("settings", Context.MODE_PRIVATE));
    }

    public int getInt(String key, int defValue) {
        // Reading a key stored with another type throws ClassCastException.
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply updates memory at once, so an immediate get sees the value, and writes to disk in
        // the background without reporting failure.
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
