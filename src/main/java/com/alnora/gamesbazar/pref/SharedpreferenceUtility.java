package com.alnora.gamesbazar.pref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's session store. It keeps its own preferences file, apart from the default preferences
 * that the adapters read "U_ID" lists from. A missing string reads as "".
 */
public class SharedpreferenceUtility {
    private static final String PREF_NAME = "gamesbazar_pref";
    private final SharedPreferences preferences;

    private SharedpreferenceUtility(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static SharedpreferenceUtility getInstance(Context context) {
        return new SharedpreferenceUtility(context);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public void DeleteSession(String key) {
        remove(key);
    }
}
