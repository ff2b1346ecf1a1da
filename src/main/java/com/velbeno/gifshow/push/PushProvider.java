package com.velbeno.gifshow.push;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import push.sdk.core.base.PushManager;
import push.sdk.core.base.PushPreferences;

import java.util.Iterator;
import java.util.Locale;

public class PushProvider extends ContentProvider {
    /**
     * The selection argument is used as the key, with the key query parameter as a fallback; the
     * result is 1 for any non-empty key, even one that was not stored.
     */
    public int delete(Uri uri, String str, String[] strArr) {
        if (str == null) {
            str = uri.getQueryParameter("key");
        }
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.remove(str);
        edit.commit();
        return 1;
    }

    public String getType(Uri uri) {
        return "";
    }

    public Uri insert(Uri uri, ContentValues contentValues) {
        // Values are stored only when the set is non-empty, and the request URI is returned
        // unchanged either way.
        if (!(contentValues == null || contentValues.size() <= 0)) {
            saveValues(contentValues);
        }
        return uri;
    }

    public boolean onCreate() {
        return true;
    }

    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        String value;
        String queryParameter = uri.getQueryParameter("key");
        if (TextUtils.isEmpty(queryParameter)) {
            value = null;
        } else {
            value = getPreferences().getString(queryParameter, null);
        }
        // The single column is named after the requested key, and a row is added only for a
        // non-empty stored value, so an empty string reads as absent.
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{queryParameter}, 1);
        if (!TextUtils.isEmpty(value)) {
            matrixCursor.addRow(new Object[]{value});
        }
        return matrixCursor;
    }

    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        if (contentValues == null || contentValues.size() <= 0) {
            return 0;
        }
        saveValues(contentValues);
        // Reports how many values were supplied, not how many stored values changed.
        return contentValues.size();
    }

    public static Uri getContentUri(Context context) {
        return Uri.parse(String.format(Locale.US, "content://PUSH_PROVIDER.%s", context.getPackageName()));
    }

    public static Uri putValue(Context context, String str, String str2) {
        ContentValues contentValues = new ContentValues(1);
        contentValues.put(str, str2);
        try {
            return context.getContentResolver().insert(getContentUri(context), contentValues);
        } catch (Exception e) {
            // Failures inside the resolver call, such as an unresolvable authority, are logged,
            // and null is returned instead of a URI.
            PushManager.Holder.INSTANCE.logger.logException(PushChannel.UNKNOWN, e);
            return null;
        }
    }

    public static Cursor queryCursor(Context context, String str) {
        try {
            return context.getContentResolver().query(getContentUri(context).buildUpon().appendQueryParameter("key", str).build(), null, null, null, null);
        } catch (Exception e) {
            PushManager.Holder.INSTANCE.logger.logException(PushChannel.UNKNOWN, e);
            return null;
        }
    }

    public static String getValue(Context context, String str, String str2) {
        Cursor cursor = null;
        try {
            cursor = queryCursor(context, str);
            // Only the first row's first column is read, which matches the one-column cursor built
            // by query.
            if (cursor != null && cursor.moveToNext()) {
                String string = cursor.getString(0);
                if (!TextUtils.isEmpty(string)) {
                    str2 = string;
                }
            }
        } catch (Exception unused) {
            // fall back to the given default value
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The default is returned when no cursor comes back, when it has no row, when the stored
        // value is empty, or when reading fails; the cursor is closed in every case.
        return str2;
    }

    public SharedPreferences getPreferences() {
        return PushPreferences.get(getContext()).preferences;
    }

    public void saveValues(ContentValues contentValues) {
        Iterator<String> it = contentValues.keySet().iterator();
        SharedPreferences.Editor edit = getPreferences().edit();
        while (it.hasNext()) {
            String next = it.next();
            String asString = contentValues.getAsString(next);
            // Entries with an empty key are skipped, and a null value removes the key rather than
            // storing null.
            if (!TextUtils.isEmpty(next)) {
                if (asString != null) {
                    edit.putString(next, asString);
                } else {
                    edit.remove(next);
                }
            }
        }
        edit.commit();
    }
}
