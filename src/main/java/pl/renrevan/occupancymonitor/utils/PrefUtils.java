/*
 * Static access to the default SharedPreferences, which the settings screen also edits. Writes go
 * through apply, which updates the in-memory values at once and saves to disk in the background,
 * so a read right after a put sees the new value.
 */
package pl.renrevan.occupancymonitor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the default SharedPreferences, the ones the settings screen edits.
 */
public class PrefUtils {

    /**
     * The stored text, or null when the key has never been written.
     */
    public static String getPref(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static boolean getBoolPref(String key, Context context) {
        // Returns false when the key is missing.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    public static void putPref(String key, String value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void putBoolPref(String key, boolean value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void putIntPref(String key, int value, Context context) {
        // Values stored here are ints; reading such a key through getPref throws
        // ClassCastException.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static void setKioskModeActive(boolean active, Context context) {
        putBoolPref("kioskModeActive", active, context);
    }
}
