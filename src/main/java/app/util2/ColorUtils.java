/*
 * Color helpers for alpha arithmetic, for blending between ARGB colors with one lazily created
 * shared ArgbEvaluator, and for parsing color strings with a fallback.
 */
package app.util2;

import android.animation.ArgbEvaluator;
import android.graphics.Color;

public final class ColorUtils {
    public static int alphaFromFraction(float f) {
        // Maps a fraction from 0 to 1 onto 0 to 255; for example, 0.5 gives 128 after rounding.
        return Math.round(f * 255);
    }

    public static int withAlpha(float alphaF, int color) {
        // Scales the color's existing alpha and truncates, so 0.5 on an opaque color gives 127.
        int alpha = (int) (alphaF * Color.alpha(color));
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    public static ArgbEvaluator evaluator;

    public static void initEvaluator() {
        if (ColorUtils.evaluator == null) {
            ColorUtils.evaluator = new ArgbEvaluator();
        }
    }

    public static int fadeColor(float fraction, int color) {
        // The start color has the same RGB at zero alpha, so fraction 0 is fully transparent and
        // fraction 1 is the original color.
        int dest = Color.argb(0, Color.red(color), Color.green(color), Color.blue(color));
        return evaluateColor(fraction, dest, color);
    }

    public static int evaluateColor(float fraction, int startColor, int endColor) {
        initEvaluator();
        return (int) evaluator.evaluate(fraction, startColor, endColor);
    }

    public static int parseColor(final String colorStr) {
        return parseColorOrDefault(colorStr, 0);
    }

    /**
     * A string that cannot be parsed yields defaultColor; parseColor passes 0.
     */
    public static int parseColorOrDefault(final String colorStr, final int defaultColor) {
        try {
            return Color.parseColor(colorStr);
        } catch (IllegalArgumentException iae) {
            String message = "fail to parse color: " + colorStr;
        }
        return defaultColor;
    }
}
