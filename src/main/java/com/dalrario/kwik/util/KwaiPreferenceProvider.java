/*
 * Exposes one SharedPreferences file named "BeU" through a ContentProvider, so callers can read,
 * write and clear it by URI. Read URIs carry two path segments, key then type, as built by
 * buildUri, and query answers with a one-column cursor named after the key. insert and update
 * write every entry of the ContentValues and ignore the key in the URI, while delete clears the
 * whole file. The static preferences field is set in onCreate and shared through getPreferences.
 */
package com.dalrario.kwik.util;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import app.core.ConfigModuleManager;
import app.tab.AppContext;
import app.prefs.PrefsMapCache;
import app.util2.prefs.PreferenceManager;

import java.util.Map;

public class KwaiPreferenceProvider extends ContentProvider {
    /**
     * The authority is a fixed prefix plus a suffix from ConfigModuleManager, and baseUri and the
     * URI matcher both depend on it.
     */
    public static final String authority = "KWAI_PROVIDER_AUTHORITY." + ConfigModuleManager.getInstance().getAuthoritySuffix();

    public static final Uri baseUri = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + authority);

    private static final int ITEM = 0x10000;

    public UriMatcher uriMatcher;
    public static SharedPreferences preferences;

    /**
     * Returns null until onCreate has run.
     */
    public static SharedPreferences getPreferences() {
        return preferences;
    }

    public static final Uri buildUri(String key, String type) {
        return baseUri.buildUpon().appendPath(key).appendPath(type).build();
    }

    @Override
    public boolean onCreate() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(authority, "*/*", ITEM);
        preferences = PreferenceManager.get(AppContext.getContext())
                .getSharedPreferences("BeU");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uriMatcher.match(uri) != ITEM) {
            throw new IllegalArgumentException("Unsupported uri " + uri);
        }

        String key = uri.getPathSegments().get(0);
        String type = uri.getPathSegments().get(1);

        Object value;
        MatrixCursor cursor = new MatrixCursor(new String[]{key});
        // An absent key yields a cursor that has the column but no rows, so callers can tell a
        // missing key from a stored default.
        if (!preferences.contains(key)) {
            return cursor;
        }
        MatrixCursor.RowBuilder rowBuilder = cursor.newRow();

        if ("string".equals(type)) {
            value = preferences.getString(key, null);
        } else if ("boolean".equals(type)) {
            // Booleans are returned as 1 for true and 0 for false.
            value = preferences.getBoolean(key, false) ? 1 : 0;
        } else if ("long".equals(type)) {
            value = preferences.getLong(key, 0);
        } else if ("integer".equals(type)) {
            value = preferences.getInt(key, 0);
        } else if ("float".equals(type)) {
            value = preferences.getFloat(key, 0);
        } else if ("contain".equals(type)) {
            value = preferences.contains(key) ? 1 : 0;
        } else {
            throw new IllegalArgumentException("Unsupported type " + uri);
        }

        rowBuilder.add(value);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI gets the same MIME type, whatever its key or type.
        return ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + "vnd." + authority + ".item";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (uriMatcher.match(uri) != ITEM) {
            throw new IllegalArgumentException("Unsupported uri " + uri);
        }

        SharedPreferences.Editor editor = preferences.edit();
        // Each entry's Java type picks the putter and a null value removes the key; an unsupported
        // type throws before apply, so nothing from the batch is written.
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            Object value = entry.getValue();
            String key = entry.getKey();
            if (value == null) {
                editor.remove(key);
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else {
                throw new IllegalArgumentException("Unsupported type " + uri);
            }
        }
        // The editor goes to PrefsMapCache while its edits are still pending, before apply commits
        // them.
        PrefsMapCache.getInstance().recordEditorKeys(editor);
        editor.apply();
        // Returns null rather than a URI for the new item.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (uriMatcher.match(uri) != ITEM) {
            throw new IllegalArgumentException("Unsupported uri " + uri);
        }

        // Clears every key in the file, not only the one named in the URI, and returns 0 however
        // many keys were removed.
        SharedPreferences.Editor editor = preferences.edit().clear();
        PrefsMapCache.getInstance().recordEditorKeys(editor);
        editor.apply();
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        insert(uri, values);
        // Reports the number of ContentValues entries, not a count of changed keys.
        return values.size();
    }
}
