/*
 * Static helpers for the like view: a default icon list, dp to pixel conversion, and clamping and
 * linear mapping of numbers.
 */
package app.like.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.like.IconType;
import com.like.view.R;

import java.util.ArrayList;
import java.util.List;

public final class LikeViewUtils {
    /**
     * Returns a new mutable list each call, holding only the heart icon pair.
     */
    public static List<LikeIconItem> createDefaultIcons() {
        List<LikeIconItem> items = new ArrayList<>();
        items.add(new LikeIconItem(R.drawable.like_on, R.drawable.like_off, IconType.Heart));
        return items;
    }

    /**
     * Returns the given drawable as is; context, width and height do not change the result.
     */
    public static Drawable prepareDrawable(Context context, Drawable drawable, int width, int height) {
        return drawable;
    }

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * If min exceeds max, max wins, e.g. clamp(5, 4, 2) gives 2.
     */
    public static double clamp(double value, double min, double max) {
        return Math.min(Math.max(value, min), max);
    }

    /**
     * Linear rescale, e.g. mapValue(5, 0, 10, 100, 200) gives 150; equal fromLow and fromHigh
     * divide by zero and yield infinity or NaN.
     */
    public static double mapValue(double value, double fromLow, double fromHigh, double toLow, double toHigh) {
        return toLow + ((value - fromLow) / (fromHigh - fromLow)) * (toHigh - toLow);
    }
}
