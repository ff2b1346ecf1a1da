/*
 * Looks up colors, dimensions, drawables, strings and text from the application's resources, so
 * callers need no Context. getString fills positional markers of the form ${0}, ${1} by plain text
 * replacement instead of format specifiers.
 */
package app.common.ui;

import android.graphics.drawable.Drawable;

public final class ResourceUtils {

    public static int getColor(int resId) {
        return AppContext.getApplication().getResources().getColor(resId);
    }

    public static float getDimension(int resId) {
        return AppContext.getApplication().getResources().getDimension(resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return AppContext.getApplication().getResources().getDimensionPixelSize(resId);
    }

    public static <T extends Drawable> T getDrawable(int resId) {
        // This is an unchecked cast: the caller's T picks the type, and a mismatch throws
        // ClassCastException where the result is used.
        return (T) AppContext.getApplication().getResources().getDrawable(resId);
    }

    public static String getString(int resId, Object... parameters) {
        String result = AppContext.getApplication().getString(resId);
        // Null or empty arguments return the raw string with any markers left as written.
        if (parameters == null || parameters.length <= 0) {
            return result;
        }
        for (int i = 0; i < parameters.length; i++) {
            // Each index replaces every occurrence of its own marker, so "Hi ${0}, ${1} left" with
            // ("Ann", 3) gives "Hi Ann, 3 left". Replacements run in order, so an argument
            // containing ${1} is itself replaced by the later argument.
            result = result.replace("${" + i + "}", String.valueOf(parameters[i]));
        }
        return result;
    }

    public static CharSequence getText(int resId) {
        return AppContext.getApplication().getText(resId);
    }

    // The numbered names are the ones most callers use; each is the same lookup as the plain one.
    public static int getColor2(int resId) {
        return getColor(resId);
    }

    public static float getDimension2(int resId) {
        return getDimension(resId);
    }

    public static int getDimensionPixelSize2(int resId) {
        return getDimensionPixelSize(resId);
    }

    public static Drawable getDrawable2(int resId) {
        return getDrawable(resId);
    }

    public static String getString3(int resId, Object... parameters) {
        return getString(resId, parameters);
    }

    public static CharSequence getText3(int resId) {
        return getText(resId);
    }
}
