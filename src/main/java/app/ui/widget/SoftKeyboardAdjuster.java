/*
 * Resizes a content view while the soft keyboard is shown by watching global layout changes in its
 * window. A global layout listener is added when the view attaches and removed when it detaches,
 * and each layout pass compares the visible window height with the root view height. The view's
 * layout height is set to the visible height when a large part of the screen is covered, and back
 * to MATCH_PARENT otherwise.
 */
package app.ui.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.debug.util.UiUtil;

public class SoftKeyboardAdjuster {
    public int lastVisibleHeight;
    public View targetView;
    public ViewGroup.LayoutParams targetLayoutParams;

    /**
     * A null view leaves the instance inert. The listener is added only from the attach callback,
     * so a view already attached at construction gets none until it attaches again.
     */
    public SoftKeyboardAdjuster(View contentView) {
        if (contentView == null) {
            return;
        }

        this.targetView = contentView;

        // The method reference captures this instance, so the view's listeners keep it reachable
        // even though attach discards its reference.
        final ViewTreeObserver.OnGlobalLayoutListener listener = this::onGlobalLayout;
        this.targetView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                getView(SoftKeyboardAdjuster.this).getViewTreeObserver().addOnGlobalLayoutListener(listener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                ViewTreeObserver viewTreeObserver = getView(SoftKeyboardAdjuster.this).getViewTreeObserver();
                // A dead observer would throw on removal, so removal is skipped then.
                if (viewTreeObserver.isAlive()) {
                    viewTreeObserver.removeOnGlobalLayoutListener(listener);
                }
            }
        });
        this.targetLayoutParams = this.targetView.getLayoutParams();
    }

    public static View getView(SoftKeyboardAdjuster softKeyboardAdjuster){
        return softKeyboardAdjuster.targetView;
    }

    public static void attach(View contentView) {
        new SoftKeyboardAdjuster(contentView);
    }


    public final int computeVisibleHeight() {
        Rect visibleDisplayFrame = new Rect();
        targetView.getWindowVisibleDisplayFrame(visibleDisplayFrame);
        // Adds the status bar height because the visible frame's top starts below it.
        return visibleDisplayFrame.bottom - visibleDisplayFrame.top + UiUtil.getStatusBarHeight(targetView.getContext());

    }

    /**
     * lastVisibleHeight starts at 0, so the first pass always applies.
     */
    public final void onGlobalLayout() {
        int visibleHeight = computeVisibleHeight();
        boolean fullScreenMode;
        if (visibleHeight != this.lastVisibleHeight) {
            int rootViewHeight = targetView.getRootView().getHeight();
            int heightDiff = rootViewHeight - visibleHeight;
            this.targetLayoutParams = targetView.getLayoutParams();
            // Example: root 2000, visible 1200 gives a difference of 800, over 500, so the height
            // becomes 1200; visible 1950 gives 50, so MATCH_PARENT is restored.
            fullScreenMode = heightDiff > rootViewHeight / 4;
            if (fullScreenMode) {
                this.targetLayoutParams.height = rootViewHeight - heightDiff;
            } else {
                this.targetLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            targetView.requestLayout();
            this.lastVisibleHeight = visibleHeight;
        }
    }
}
