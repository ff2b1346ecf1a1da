/*
 * Reads and writes three guide flags under fixed keys in one SharedPreferences store; each getter
 * falls back to false.
 */
package app.main.core;

import android.content.SharedPreferences;

import app.json2.JsonHelper;

/**
 * Which of the detail page's one-time guides have been shown, kept in one preference store. Each
 * is false until set.
 */
public final class GuideStatus {
    /**
     * This field is public and not final, so other code can swap the store; every method reads the
     * field at call time.
     */
    public static SharedPreferences prefs;

    static {
        prefs = JsonHelper.fromJsonAny("GuideStatus");
    }

    public static boolean isSlideUpGuideShown() {
        return prefs.getBoolean("slide_up_guide_shown", false);
    }

    public static void setSlideUpGuideShown(boolean shown) {
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // read that follows already sees the new value.
        prefs.edit().putBoolean("slide_up_guide_shown", shown).apply();
    }

    public static boolean isSlideLeftGuideShown() {
        return prefs.getBoolean("slide_left_guide_shown", false);
    }

    public static void setSlideLeftGuideShown(boolean shown) {
        prefs.edit().putBoolean("slide_left_guide_shown", shown).apply();
    }

    public static boolean isDoubleLikeGuideShown() {
        return prefs.getBoolean("double_like_guide_shown", false);
    }

    public static void setDoubleLikeGuideShown(boolean shown) {
        prefs.edit().putBoolean("double_like_guide_shown", shown).apply();
    }
}
