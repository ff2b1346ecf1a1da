/*
 * Exposes SharedPreferences files through content URIs whose path names a value type, a
 * preferences file, a key and an optional default. onCreate builds the authority from a fixed
 * prefix plus the package name, saves that authority in its own preferences file, and registers
 * typed path patterns with codes 100 to 108. Every CRUD entry point first parses the path into a
 * PreferenceTarget and then checks the matcher code. query and delete hand off to
 * queryPreferences, which reads, tests, removes or clears and returns a one-row cursor. insert and
 * update hand off to writeValues, which stores each ContentValues entry according to its runtime
 * type.
 */
package com.kwai.video.kscamerakit.sharedpreferences;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Iterator;

public class PreferencesProvider extends ContentProvider {

    /**
     * Same text as the literal column name used by queryPreferences, so a reader can look the
     * result up by this constant.
     */
    public static String columnName = "SPCOLUMNNAME";
    /**
     * These two values match the literals onCreate uses to save the authority string.
     */
    public static String authoritiesKey = "authorities_key";
    public static String authoritiesSpName = "camerakit_authorities_spname";
    /**
     * Built in onCreate, so it is null until the provider has been created.
     */
    public UriMatcher uriMatcher;

    /**
     * value holds the raw fourth path segment as a String and is only converted to a number or
     * boolean when it is read.
     */
    public class PreferenceTarget {
        public String spName;
        public String key;
        public Object value;
    }

    /**
     * Each pattern is type, file name and key. onCreate also registers the typed reads with an
     * extra wildcard segment for a default value.
     */
    public String stringPath = "string/*/*/";
    public String integerPath = "integer/*/*/";
    public String longPath = "long/*/*/";
    public String floatPath = "float/*/*/";
    public String booleanPath = "boolean/*/*/";
    public String containsPath = "contains/*/*/";
    public String deletePath = "delete/*/*/";
    public String clearPath = "clear/*/*/";

    // Path segments: type / preferences name / key / optional default value
    public final PreferenceTarget parseUri(Uri uri) {
        try {
            PreferenceTarget target = new PreferenceTarget();
            // Segment 0 is the type, so the file name is at index 1. For the path
            // integer/settings/count/5 this gives spName "settings", key "count" and value "5".
            target.spName = uri.getPathSegments().get(1);
            if (uri.getPathSegments().size() > 2) {
                target.key = uri.getPathSegments().get(2);
            }
            if (uri.getPathSegments().size() > 3) {
                target.value = uri.getPathSegments().get(3);
            }
            return target;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        PreferenceTarget target = parseUri(uri);
        if(target == null) return -1;

        // -1 is UriMatcher.NO_MATCH, so paths that fit no pattern change nothing.
        int returnInt = uriMatcher.match(uri);
        switch (returnInt) {
            case -1:
                break;
            default:
                // Code 107 removes the key and code 108 clears the whole file. Any other code only
                // performs a read. The returned cursor is dropped and 0 is returned either way.
                queryPreferences(getContext(), target, returnInt);
        }
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        PreferenceTarget target = parseUri(uri);
        if(target == null) return null;

        int returnInt = uriMatcher.match(uri);
        switch (returnInt) {
            case -1:
                break;
            default:
                // Only the file name from the URI is used here. The keys and values written come
                // from ContentValues, not from the key or default segments.
                writeValues(getContext(), values, target);
                break;
        }
        return uri;
    }

    @Override
    public boolean onCreate() {
        // For the package com.example.app this yields CAMERKIT_PROVIDER_AUTHORITY.com.example.app.
        String authoritie = "CAMERKIT_PROVIDER_AUTHORITY" + "." + getContext().getPackageName();
        SharedPreferences sp = getContext().getSharedPreferences("camerakit_authorities_spname",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("authorities_key", authoritie);
        // commit writes to disk synchronously, so the authority is stored before any URI is
        // matched.
        editor.commit();

        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Every typed read gets two patterns with the same code: one for three segments and one
        // with a trailing default segment. contains, delete and clear get only the three-segment
        // form.
        uriMatcher.addURI(authoritie, stringPath, 100);
        uriMatcher.addURI(authoritie, stringPath + "*/", 100);
        uriMatcher.addURI(authoritie, integerPath, 101);
        uriMatcher.addURI(authoritie, integerPath + "*/", 101);
        uriMatcher.addURI(authoritie, longPath, 102);
        uriMatcher.addURI(authoritie, longPath + "*/", 102);
        // Code 103 is never registered, so float is 104 and boolean is 105.
        uriMatcher.addURI(authoritie, floatPath, 104);
        uriMatcher.addURI(authoritie, floatPath + "*/", 104);
        uriMatcher.addURI(authoritie, booleanPath, 105);
        uriMatcher.addURI(authoritie, booleanPath + "*/", 105);
        uriMatcher.addURI(authoritie, containsPath, 106);
        uriMatcher.addURI(authoritie, deletePath, 107);
        uriMatcher.addURI(authoritie, clearPath, 108);
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        PreferenceTarget target = parseUri(uri);
        if(target == null) return null;

        int returnInt = uriMatcher.match(uri);
        switch (returnInt) {
            case -1:
                return null;
            default:
                // The result is always a single-row cursor built by queryPreferences, even for
                // codes 107 and 108.
                return queryPreferences(getContext(), target, returnInt);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        PreferenceTarget target = parseUri(uri);
        if(target == null) return -1;

        int returnInt = uriMatcher.match(uri);
        switch (returnInt) {
            case -1:
                break;
            default:
                // Behaves like insert, except that it returns 0 for any parsed URI.
                writeValues(getContext(), values, target);
        }
        return 0;
    }

    /**
     * Picks the editor call from each value's runtime type. Integer 7 becomes "7" and is then
     * stored with putInt as 7. Types not listed here, such as Double or Short, are stored as their
     * string form, and null is stored as an empty string.
     */
    public final void writeValues(Context context, ContentValues values, PreferenceTarget target) {
        SharedPreferences.Editor editor = context.
                getSharedPreferences(target.spName, Context.MODE_PRIVATE).edit();
        Iterator<String> keys = values.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = values.get(key);
            if (value instanceof Integer) {
                editor.putInt(key, Integer.parseInt(value + ""));
            } else if (value instanceof Long) {
                editor.putLong(key, Long.parseLong(value + ""));
            } else if (value instanceof Float) {
                editor.putFloat(key, Float.parseFloat(value + ""));
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, Boolean.valueOf(value + ""));
            } else {
                editor.putString(key, (value == null ? "" : value) + "" + "");
            }
        }
        // apply updates memory at once and writes to disk in the background, unlike the commit
        // calls used for delete and clear.
        editor.apply();
    }

    /**
     * Returns a one-column cursor with exactly one row holding obj. For delete, clear or unknown
     * codes obj stays null, so the row holds null.
     */
    public final Cursor queryPreferences(Context context, PreferenceTarget target, int returnInt) {
        // These fallbacks apply when the URI has no default segment.
        int defaultIntValue = -1;
        long defaultLongValue = -1;
        float defaultFloatValue = -1;
        boolean defaultBooleanValue = false;
        String defaultStringValue = null;

        Object obj = null;
        Object value = target.value;
        switch (returnInt) {
            case 100:
                if(value == null) {
                    obj = context.
                            getSharedPreferences(target.spName, Context.MODE_PRIVATE).
                            getString(target.key, defaultStringValue);
                }else {
                    obj = context.
                            getSharedPreferences(target.spName, Context.MODE_PRIVATE).
                            getString(target.key, value + "");
                }
                break;
            case 101:
                if(value == null) {
                    obj = context.
                            getSharedPreferences(target.spName, Context.MODE_PRIVATE).
                            getInt(target.key, defaultIntValue);
                }else {
                    // A non-integer default such as "abc" falls back to -1, while "12" is used as
                    // 12. A digit string beyond int range passes this check, and parseInt then
                    // throws NumberFormatException, which is not caught here.
                    if(!(value + "").matches("-?\\d+")) {
                        value = "" + defaultIntValue;
                    }
                    obj = context.
                            getSharedPreferences(target.spName, Context.MODE_PRIVATE).
                            getInt(target.key, Integer.parseInt(value + ""));
                }
                break;
            case 102:
                if(value == null) {
                    obj = context.
                            getSharedPreferences(target.spName, Context.MODE_PRIVATE).
                            getLong(target.key, defaultLongValue);
                }else {
                    // Same check for long: "7x" becomes -1 and "-42" is used as -42.
                    if(!(value + "").matches("-?\\d+")) {
                        value = "" + defaultLongValue;
                    }
                    obj = context.
                            getSharedPreferences(target.spName, Context.MODE_PRIVATE).
                            getLong(target.key, Long.parseLong(value + ""));
                }
                break;
            case 104:
                if(value == null) {
                    obj = context.
                            getSharedPreferences(target.spName, Context.MODE_PRIVATE).
                            getFloat(target.key, defaultFloatValue);
                }else {
                    // The float default gets no format check, so a non-numeric segment makes
                    // parseFloat throw.
                    obj = context.
                            getSharedPreferences(target.spName, Context.MODE_PRIVATE).
                            getFloat(target.key, Float.parseFloat(value + ""));
                }
                break;
            case 105:
                if(value == null) {
                    // Booleans are returned as the strings "true" or "false", while int, long and
                    // float are returned as boxed numbers.
                    obj = context.
                            getSharedPreferences(target.spName, Context.MODE_PRIVATE).
                            getBoolean(target.key, defaultBooleanValue) + "";
                }else {
                    obj = context.
                            getSharedPreferences(target.spName, Context.MODE_PRIVATE).
                            getBoolean(target.key, Boolean.valueOf(value + "")) + "";
                }
                break;
            case 106:
                // The result is the string "true" or "false".
                obj = context.
                            getSharedPreferences(target.spName, Context.MODE_PRIVATE).
                            contains(target.key) + "";
                break;
            case 107:
                SharedPreferences sharedPreferences = context.
                            getSharedPreferences(target.spName, Context.MODE_PRIVATE);
                if (sharedPreferences.contains(target.key)) {
                    // The removal is committed synchronously, and only when the key exists.
                    sharedPreferences.edit().remove(target.key).commit();
                }
                break;
            case 108:
                // Removes every key in the named file. With no break, control falls into the empty
                // default case.
                context.
                            getSharedPreferences(target.spName, Context.MODE_PRIVATE).
                            edit().clear().commit();
            default:
        }
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{"SPCOLUMNNAME"});
        matrixCursor.addRow(new Object[]{obj});
        return matrixCursor;
    }
}
