/*
 * Infers whether the soft keyboard is showing from how much of the window stays visible. The
 * constructor registers a global layout listener on the first child of the activity's content
 * view. Each layout pass calls checkKeyboard, which reports through the callback only when the
 * visible height has changed.
 */
package app.util2;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class SoftKeyboardObserver {
    public interface KeyboardCallback {
        void onKeyboardHidden();
        void onKeyboardShown(int keyboardHeight);
    }

    public KeyboardCallback callback;
    public View contentView;
    public int lastVisibleHeight;

    public SoftKeyboardObserver(Activity activity, KeyboardCallback callback) {
        this.callback = callback;
        // getChildAt(0) returns null when the content view has no children, and the next line then
        // throws.
        this.contentView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                checkKeyboard();
            }
        });
    }

    public static void observe(Activity activity, KeyboardCallback callback) {
        new SoftKeyboardObserver(activity, callback);
    }

    public final int getVisibleHeight() {
        Rect r = new Rect();
        this.contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    public void checkKeyboard() {
        int visibleHeight = getVisibleHeight();
        if (this.callback == null) {
            return;
        }
        if (visibleHeight == lastVisibleHeight) {
            // lastVisibleHeight starts at 0, so the first layout pass always reports a state.
            return;
        }
        
        int rootViewHeight = this.contentView.getRootView().getHeight();
        int heightDifference = rootViewHeight - visibleHeight;
        // Example: with a root of 2000 px and 1200 px visible, the difference of 800 is above 500,
        // so onKeyboardShown(800) is called; with 1900 px visible, the difference is 100 and
        // onKeyboardHidden is called.
        if (heightDifference > (rootViewHeight / 4)) {
            // Visible Height < 3/4 rootHeight -> keyboard opened
            callback.onKeyboardShown(heightDifference);
        } else {
            // Visible Height >= 3/4 rootHeight -> keyboard closed
            callback.onKeyboardHidden();
        }
        lastVisibleHeight = visibleHeight;
    }
}
