/*
 * Widens a view's touchable area by the same padding on all four sides. Once the view has been
 * measured, a TouchDelegate is installed on its parent.
 */
package app.touch;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import app.util2.LayoutUtil;

public final class TouchAreaExpander {
    public static void expandTouchArea(View view, int padding) {
        if (view == null) {
            return;
        }
        LayoutUtil.runWhenMeasured(view, new Runnable() {
            @Override
            public void run() {
                Rect hitRect = new Rect();
                // The hit rect is in the parent's coordinates, which is why the delegate is set on
                // the parent rather than on the view.
                view.getHitRect(hitRect);
                hitRect.top -= padding;
                hitRect.bottom += padding;
                hitRect.left -= padding;
                hitRect.right += padding;
                ((View) view.getParent()).setTouchDelegate(new TouchDelegate(hitRect, view));
            }
        });
    }
}
