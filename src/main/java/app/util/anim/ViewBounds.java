/*
 * Captures a view's position on screen and its measured size as plain ints; fromView returns null
 * for a null view, so callers receive null bounds rather than an exception.
 */
package app.util.anim;

import android.view.View;

public class ViewBounds {

    public int x;
    public int y;
    public int width;
    public int height;

    public static ViewBounds fromView(View view) {
        if (view == null) {
            return null;
        }
        ViewBounds src = new ViewBounds();
        int[] points = new int[2];
        view.getLocationOnScreen(points);
        src.x = points[0];
        src.y = points[1];

        src.width = view.getMeasuredWidth();
        src.height = view.getMeasuredHeight();
        return src;

    }
}
