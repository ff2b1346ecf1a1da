/*
 * Shrinks the activity's content view to the visible window height when the soft keyboard covers a
 * large part of it, and restores full height when the keyboard closes. attach registers a global
 * layout listener on the android.R.id.content view. On each layout pass the listener records the
 * full height once, then compares the window's visible frame with the last seen height. detach
 * removes the listener. The listener's methods read contentView and contentLayoutParams, so they
 * rely on attach having found the content view.
 */
package app.share2;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class KeyboardResizer {

    public int lastHeight;
    public int fullHeight;
    public Activity activity;
    public View contentView;
    public ViewGroup.LayoutParams contentLayoutParams;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> {
        captureFullHeight();
        adjustLayout();
    };

    public KeyboardResizer(Activity activity) {
        this.activity = activity;
    }

    public void attach() {
        contentView = activity.findViewById(android.R.id.content);
        if (contentView == null) {
            return;
        }
        // Removing first stops a repeated attach from registering the listener twice.
        if(layoutListener != null){
            contentView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        contentLayoutParams = contentView.getLayoutParams();
    }

    public final int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.height();
    }

    public void detach(){
        if(contentView != null) {
            contentView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
    }

    public final void captureFullHeight() {
        // A fullHeight of 0 means the height is not yet captured; adjustLayout resets it to 0 when
        // the keyboard closes, so the next pass captures it again.
        if (fullHeight == 0) {
            fullHeight = contentView.getMeasuredHeight();
            lastHeight = contentView.getMeasuredHeight();
        }
    }

    public final void adjustLayout() {
        int visibleHeight = getVisibleHeight();
        if (visibleHeight != lastHeight) {
            // A loss of more than a quarter counts as a keyboard: with a full height of 2000, a
            // visible height of 1200 hides 800 > 500 and sets height 1200, while a visible height
            // of 1900 hides 100 and restores MATCH_PARENT.
            if ((fullHeight - visibleHeight) > (fullHeight / 4)) {
                contentLayoutParams.height = visibleHeight;
            } else {
                contentLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                fullHeight = 0;
            }
            lastHeight = visibleHeight;
            // The parent is asked to lay out again so the changed height takes effect.
            contentView.getParent().requestLayout();
        }
    }

}
