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

    /**
     * The cast is unchecked, so a wrong T fails with ClassCastException where the caller assigns
     * the result.
     */
    public static <T extends Drawable> T getDrawable(int resId) {
        return (T) AppContext.getApplication().getResources().getDrawable(resId);
    }

    /**
     * Replaces "${0}", "${1}" and so on by argument index, using String.valueOf, so a null
     * argument prints "null". For example, "Hi ${0}" with "Ann" gives "Hi Ann". Placeholders that
     * have no matching argument stay as written.
     */
    public static String getString(int resId, Object... parameters) {
        String result = AppContext.getApplication().getString(resId);
        if (parameters == null || parameters.length <= 0) {
            return result;
        }
        for (int i = 0; i < parameters.length; i++) {
            result = result.replace("${" + i + "}", String.valueOf(parameters[i]));
        }
        return result;
    }

    public static CharSequence getText(int resId) {
        return AppContext.getApplication().getText(resId);
    }
}
