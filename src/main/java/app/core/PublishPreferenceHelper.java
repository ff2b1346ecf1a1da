/*
 * Keeps the user's publish choices in a SharedPreferences store obtained at class load from
 * JsonHelper.fromJsonAny, with one getter and setter pair per key and each setter writing through
 * apply(). Comments, duet and download default to allowed, album saving to off, privacy_state to 0
 * and the last share platform name to an empty string, until each is first set.
 */
package app.core;

import android.content.SharedPreferences;

import app.json2.JsonHelper;

public final class PublishPreferenceHelper {
    public static SharedPreferences prefs;

    static {
        prefs = JsonHelper.fromJsonAny("PublishPreferenceHelper");
    }

    public static String getLastSharePlatformName() {
        return prefs.getString("lastSharePlatformName", "");
    }

    public static void setLastSharePlatformName(String className) {
        prefs.edit().putString("lastSharePlatformName", className).apply();
    }

    public static boolean isCommentsAllowed() {
        return prefs.getBoolean("allowComments", true);
    }

    public static void setCommentsAllowed(boolean allowed) {
        prefs.edit().putBoolean("allowComments", allowed).apply();
    }

    public static boolean isDuetAllowed() {
        return prefs.getBoolean("allowDuet", true);
    }

    public static void setDuetAllowed(boolean allowed) {
        prefs.edit().putBoolean("allowDuet", allowed).apply();
    }

    public static boolean isDownloadAllowed() {
        return prefs.getBoolean("allowDownload", true);
    }

    public static void setDownloadAllowed(boolean allowed) {
        prefs.edit().putBoolean("allowDownload", allowed).apply();
    }

    public static boolean isAlbumSaved() {
        return prefs.getBoolean("saveAlbum", false);
    }

    public static void setAlbumSaved(boolean saved) {
        prefs.edit().putBoolean("saveAlbum", saved).apply();
    }

    public static int getPrivacyState() {
        return prefs.getInt("privacy_state", 0);
    }

    public static void setPrivacyState(int type) {
        // Stores whatever int the caller passes; this class gives the values no meaning beyond the
        // default 0.
        prefs.edit().putInt("privacy_state", type).apply();
    }

}
