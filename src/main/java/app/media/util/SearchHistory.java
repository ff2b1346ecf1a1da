package app.media.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.common.ui.AppContext;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The keywords last searched on a page, newest first, kept per page key in the app's preferences.
 * A keyword searched again moves to the front; the oldest ones fall off past MAX_ENTRIES.
 */
public final class SearchHistory {

    private static final int MAX_ENTRIES = 10;

    private static final Gson GSON = new Gson();

    private SearchHistory() {
    }

    private static SharedPreferences prefs() {
        return AppContext.getApplication().getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }

    public static synchronized List<String> getEntries(String key) {
        String json = prefs().getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        List<String> entries = GSON.fromJson(json, new TypeToken<List<String>>() { }.getType());
        return entries != null ? entries : new ArrayList<>();
    }

    public static synchronized void addEntry(String key, String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        List<String> entries = getEntries(key);
        entries.remove(keyword);
        entries.add(0, keyword);
        while (entries.size() > MAX_ENTRIES) {
            entries.remove(entries.size() - 1);
        }
        prefs().edit().putString(key, GSON.toJson(entries)).apply();
    }

    public static synchronized void clearEntries(String key) {
        prefs().edit().remove(key).apply();
    }
}
