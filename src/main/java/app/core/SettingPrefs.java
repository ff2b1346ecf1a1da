/*
 * Keeps one boolean, whether the balance page has been shown, in a SharedPreferences instance
 * obtained once at class load. Reads default to false until the setter has written a value.
 */
package app.core;

import android.content.SharedPreferences;

import app.json2.JsonHelper;

public final class SettingPrefs {
    public static SharedPreferences preferences = (SharedPreferences) JsonHelper.fromJsonAny("SettingPreferenceHelper");

    public static boolean hasShownBalancePage() {
        return preferences.getBoolean("has_show_balance_page", false);
    }

    public static void setShownBalancePage(boolean hasShown) {
        preferences.edit().putBoolean("has_show_balance_page", hasShown).apply();
    }
}
