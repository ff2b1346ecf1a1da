package com.velbeno.passport;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Iterator;

import lib.middleware.storage.PassportStore;

public class PassportProvider extends ContentProvider {
    public static Uri getProviderUri(Context context) {
        return Uri.parse(String.format("content://PASSPORT_PROVIDER.%s", context.getPackageName()));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // The selection string is the key itself, with the key query parameter as a fallback; 1 is
        // returned even if nothing was stored under that key.
        String key = selection;
        if (selection == null) {
            key = uri.getQueryParameter("key");
        }
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.remove(key);
        editor.commit();
        return 1;
    }

    @Override
    public String getType(Uri uri) {
        return "";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (values != null && values.size() > 0) {
            saveValues(values);
        }
        // Returns the request URI unchanged rather than a URI for a new row.
        return uri;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String message = "PushProvider query uri: " + uri + " , projection: " + new Gson().toJson(projection);
        String key = uri.getQueryParameter("key");
        String value = null;
        if (!TextUtils.isEmpty(key)) {
            value = getPreferences().getString(key, null);
        }
        // One column named after the key, with one row only when a non-empty value is stored: for
        // ?key=token and a stored value the cursor holds that value under column token, otherwise
        // it has no rows.
        MatrixCursor cursor = new MatrixCursor(new String[]{key}, 1);
        if (!TextUtils.isEmpty(value)) {
            cursor.addRow(new Object[]{value});
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (values == null || values.size() <= 0) {
            return 0;
        }
        saveValues(values);
        // Counts every supplied pair, including ones saveValues skips for an empty key.
        return values.size();
    }

    public static Uri insertValue(Context context, String key, String value) {
        ContentValues values = new ContentValues(1);
        values.put(key, value);
        return context.getContentResolver().insert(getProviderUri(context), values);
    }

    public SharedPreferences getPreferences() {
        return PassportStore.get(getContext()).preferences;
    }

    /**
     * Writes all pairs in one synchronous commit; a null value removes its key and empty keys are
     * skipped, so insertValue with a null value deletes that key.
     */
    public void saveValues(ContentValues values) {
        Iterator<String> it = values.keySet().iterator();
        SharedPreferences.Editor editor = getPreferences().edit();
        while (it.hasNext()) {
            String key = it.next();
            String value = values.getAsString(key);
            if (!TextUtils.isEmpty(key)) {
                if (value != null) {
                    editor.putString(key, value);
                } else {
                    editor.remove(key);
                }
            }
        }
        editor.commit();
    }
}
