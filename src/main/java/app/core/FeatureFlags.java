package app.core;

import android.content.SharedPreferences;

import app.json2.JsonHelper;

/**
 * The home shoot guide's switches, kept in one preference store: whether the guide runs at all,
 * and whether it may still show (cleared once the user has shot a video from it).
 */
public final class FeatureFlags {
    public static SharedPreferences prefs;

    static {
        prefs = JsonHelper.fromJsonAny("FeatureFlags");
    }

    public static boolean isShootGuideEnabled() {
        return prefs.getBoolean("shoot_guide_enabled", true);
    }

    public static boolean readGuideShownFlag() {
        return prefs.getBoolean("shoot_guide_pending", true);
    }

    public static void writeGuideShownFlag(boolean pending) {
        prefs.edit().putBoolean("shoot_guide_pending", pending).apply();
    }
}
