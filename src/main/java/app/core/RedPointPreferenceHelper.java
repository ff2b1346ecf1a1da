/*
 * Keeps five counters (new followers, comments, activity, private messages and balance messages)
 * in a SharedPreferences store obtained at class load from JsonHelper.fromJsonAny. Each defaults
 * to 0, and each setter overwrites the stored count, so adding to a count means reading it first
 * and writing the sum back.
 */
package app.core;

import android.content.SharedPreferences;

import app.json2.JsonHelper;

public final class RedPointPreferenceHelper {
    public static SharedPreferences prefs;

    static {
        prefs = JsonHelper.fromJsonAny("RedPointPreferenceHelper");
    }

    public static int getNewFollowerCount() {
        return prefs.getInt("num_new_follower", 0);
    }

    public static void setNewFollowerCount(int num) {
        // Passing 0 resets the count; apply() makes the new value visible to getters at once while
        // the disk write finishes in the background.
        prefs.edit().putInt("num_new_follower", num).apply();
    }

    public static int getNewCommentCount() {
        return prefs.getInt("num_new_comment", 0);
    }

    public static void setNewCommentCount(int num) {
        prefs.edit().putInt("num_new_comment", num).apply();
    }

    public static int getNewActivityCount() {
        return prefs.getInt("num_new_activity", 0);
    }

    public static void setNewActivityCount(int num) {
        prefs.edit().putInt("num_new_activity", num).apply();
    }

    public static int getPrivateMessageCount() {
        return prefs.getInt("num_private_message", 0);
    }

    public static void setPrivateMessageCount(int num) {
        prefs.edit().putInt("num_private_message", num).apply();
    }

    public static int getBalanceMessageCount() {
        return prefs.getInt("num_balance_message", 0);
    }

    public static void setBalanceMessageCount(int num) {
        prefs.edit().putInt("num_balance_message", num).apply();
    }
}
