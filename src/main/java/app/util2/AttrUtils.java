/*
 * Reads one theme attribute at a time from a context through obtainStyledAttributes, recycling the
 * TypedArray in every getter. All getters write the requested id into the shared attrIds array
 * just before the lookup.
 */
package app.util2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import androidx.annotation.NonNull;

public class AttrUtils {
    /**
     * Reused as the attribute list by every getter, so it holds only the most recently requested
     * id.
     */
    public static final int[] attrIds = new int[1];

    /**
     * 获取一个 attr 的 color 值
     */
    public static int getColor(@NonNull Context context, int attr) {
        return AttrUtils.getColorOrDefault(context, attr, Color.TRANSPARENT);
    }

    public static boolean getBoolean(@NonNull Context context, int attr) {
        attrIds[0] = attr;
        TypedArray typedArray = context.obtainStyledAttributes(null, attrIds);
        try {
            // The value is computed before finally recycles the array; an unresolved attribute
            // gives false.
            return typedArray.getBoolean(0, false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            typedArray.recycle();
        }
        return false;
    }

    public static int getColorOrDefault(@NonNull Context context, int attr, int defValue) {
        attrIds[0] = attr;
        TypedArray typedArray = context.obtainStyledAttributes(null, attrIds);
        try {
            return typedArray.getColor(0, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            typedArray.recycle();
        }
        // Reached only when the read throws, and then returns white rather than defValue; an
        // unresolved attribute without an exception returns defValue.
        return Color.WHITE;
    }

    public static int getResourceId(Context context, int attr) {
        return getResourceIdOrDefault(context, attr, 0);
    }

    public static int getResourceIdOrDefault(Context context, int attr, int defValue) {
        attrIds[0] = attr;
        TypedArray typedArray = context.obtainStyledAttributes(null, attrIds);
        try {
            return typedArray.getResourceId(0, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            typedArray.recycle();
        }
        // After an exception this returns -1, which differs from defValue.
        return -1;
    }

    public static int getDimensionPixelSize(@NonNull Context context, int attr) {
        attrIds[0] = attr;
        TypedArray typedArray = context.obtainStyledAttributes(null, attrIds);
        try {
            // An unresolved dimension gives 0, while -1 only follows an exception.
            return typedArray.getDimensionPixelSize(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            typedArray.recycle();
        }
        return -1;
    }
}
