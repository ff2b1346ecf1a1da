/*
 * Persists a text-effect config string and a flag marking it updated, both in one
 * SharedPreferences instance obtained at class load. Writes go through apply(), so they are queued
 * asynchronously rather than committed before the setter returns.
 */
package app.core;

import android.content.SharedPreferences;

import app.json2.JsonHelper;

public final class StickerPrefs {

    public static SharedPreferences preferences = (SharedPreferences) JsonHelper.fromJsonAny("StickerPreferenceHelper");

    public static void setTextEffectConfig(String config) {
        preferences.edit().putString("textEffectConfig", config).apply();
    }

    public static String getTextEffectConfig() {
        // Returns the empty string, not null, when no config has been stored yet.
        return preferences.getString("textEffectConfig", "");
    }

    public static void setTextEffectConfigUpdated(boolean hasUpdated) {
        preferences.edit().putBoolean("textEffectConfigUpdated", hasUpdated).apply();
    }

    public static boolean isTextEffectConfigUpdated() {
        return preferences.getBoolean("textEffectConfigUpdated", false);
    }
}
