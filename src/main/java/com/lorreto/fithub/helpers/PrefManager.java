/*
 * Wraps the default SharedPreferences that the settings screens also write, so values saved here
 * appear there and the other way round. Each with call returns a new wrapper, but all of them
 * share one underlying store.
 */
package com.lorreto.fithub.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's default SharedPreferences, the same store the settings screens
 * write to.
 */
public final class PrefManager {

    private final SharedPreferences mPreferences;

    private PrefManager(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static PrefManager with(Context context) {
        return new PrefManager(context);
    }

    public String getString(String key, String defaultValue) {
        // The getters return the default only when the key is absent; a key that holds another
        // type throws ClassCastException.
        return mPreferences.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public void save(String key, String value) {
        // apply changes memory at once and writes to disk in the background, so the next get
        // already sees the new value.
        mPreferences.edit().putString(key, value).apply();
    }

    public void save(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public void save(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public void clear() {
        // Removes every key, the settings screens' values included.
        mPreferences.edit().clear().apply();
    }

    public void registerSharedPreferenceListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // SharedPreferences holds listeners weakly, so the caller must keep its own reference or
        // the events stop.
        mPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterSharedPreferenceListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        mPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
