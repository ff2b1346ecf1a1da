/*
 * Converts dp and sp to pixels using the application's density; adding 0.5 before the int cast
 * rounds, so 10dp at density 2.75 gives 28.
 */
package app.common.ui;

public final class DensityUtils {

    public static int dpToPx(float dpValue) {
        float scale = AppContext.getApplication().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int spToPx(float spValue) {
        float scale = AppContext.getApplication().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }
}
