/*
 * Keeps boolean flags between launches in one private SharedPreferences file; each read takes a
 * default for a key that was never written.
 */
package com.example.pc2.mirroreffect.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags kept across launches in the app's SharedPreferences.
 */
public class Preference {

    private static final String PREF_NAME = "mirror_effect_pref";

    private final SharedPreferences preferences;

    public Preference(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        // apply() updates the in-memory values at once and writes them to disk in the background.
        preferences.edit().putBoolean(key, value).apply();
    }
}
