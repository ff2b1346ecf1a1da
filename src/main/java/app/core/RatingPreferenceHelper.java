/*
 * Tracks rating-dialog state in a SharedPreferences store from JsonHelper.fromJsonAny: whether
 * rating is done, how many times the dialog has shown, and the last show time. The getters default
 * to false, 0 and 0. setShowTimes replaces the stored count rather than adding to it.
 */
package app.core;

import android.content.SharedPreferences;

import app.json2.JsonHelper;

public final class RatingPreferenceHelper {
    public static SharedPreferences prefs;

    static {
        prefs = JsonHelper.fromJsonAny("RatingPreferenceHelper");
    }

    public static boolean hasDoneRating() {
        return prefs.getBoolean("hasDoRating", false);
    }

    public static int getShowTimes() {
        return prefs.getInt("hasShowTimes", 0);
    }

    public static long getLastShowRatingDialogTime() {
        return prefs.getLong("lastShowRatingDialogTime", 0);
    }

    public static void setDoneRating(boolean isDone) {
        prefs.edit().putBoolean("hasDoRating", isDone).apply();
    }

    public static void setShowTimes(int showTimes) {
        prefs.edit().putInt("hasShowTimes", showTimes).apply();
    }

    public static void setLastShowRatingDialogTime(long lastShowTime) {
        prefs.edit().putLong("lastShowRatingDialogTime", lastShowTime).apply();
    }
}
