/*
 * Stores recording and import state in a SharedPreferences store obtained at class load from
 * JsonHelper.fromJsonAny: the beauty switch (on by default), per-key ElreRix intensities, the last
 * imported video and image cover paths, and the current record project id. The string entries
 * default to "" and each has a clear method that removes its key, so a cleared entry reads back as
 * "" again.
 */
package app.core;

import android.content.SharedPreferences;

import app.json2.JsonHelper;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class RecordPreferenceHelper {
    public static SharedPreferences prefs;

    static {
        prefs = JsonHelper.fromJsonAny("RecordPreferenceHelper");
    }

    public static boolean isBeautyOpen() {
        return prefs.getBoolean("openBeauty", true);
    }

    public static void setBeautyOpen(boolean on) {
        prefs.edit().putBoolean("openBeauty", on).apply();
    }

    public static Map<String, Float> getElreRixIntensity() {
        // The map is stored as JSON text, and a missing key falls back to "{}", handed to
        // JsonHelper.fromJson as an empty object. setElreRixIntensity replaces the whole map, so
        // changing one entry means reading it, editing it and writing it all back.
        String json = prefs.getString("elreRixIntensity", "{}");
        if (json == null) {
            return null;
        }
        return JsonHelper.fromJson(json, new TypeToken<Map<String, Float>>() { }.getType());
    }

    public static void setElreRixIntensity(Map<String, Float> agent) {
        prefs.edit().putString("elreRixIntensity", JsonHelper.toJson(agent)).apply();
    }

    public static String getLastImportVideoCoverPath() {
        return prefs.getString("lastImportVideoCoverPath", "");
    }

    public static void setLastImportVideoCoverPath(String path) {
        prefs.edit().putString("lastImportVideoCoverPath", path).apply();
    }

    public static void clearLastImportVideoCoverPath() {
        prefs.edit().remove("lastImportVideoCoverPath").apply();
    }

    public static String getLastImportImageCoverPath() {
        return prefs.getString("lastImportImageCoverPath", "");
    }

    public static void setLastImportImageCoverPath(String path) {
        prefs.edit().putString("lastImportImageCoverPath", path).apply();
    }

    public static void clearLastImportImageCoverPath() {
        prefs.edit().remove("lastImportImageCoverPath").apply();
    }

    public static String getRecordProject() {
        return prefs.getString("recordProject", "");
    }

    public static void setRecordProject(String projectId) {
        prefs.edit().putString("recordProject", projectId).apply();
    }

    public static void clearRecordProject() {
        prefs.edit().remove("recordProject").apply();
    }
}
