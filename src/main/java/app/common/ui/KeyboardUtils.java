/*
 * Requests the soft keyboard for a view through the InputMethodManager, either at once or after a
 * delay posted on the view.
 */
package app.common.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {

    public static void showKeyboard(View targetView) {
        showKeyboardAnimated(targetView, false);
    }

    public static void showKeyboardDelayed(View targetView, int delayMs) {
        if (delayMs > 0) {
            // A positive delay re-posts the call with zero delay, so the request runs after
            // delayMs through the view's queue; the animated variant uses 500 ms.
            targetView.postDelayed(() -> showKeyboardDelayed(targetView, 0), delayMs);
            return;
        }
        try {
            InputMethodManager imm = (InputMethodManager) AppContext.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }
            imm.showSoftInput(targetView, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showKeyboardAnimated(View targetView, boolean animated) {
        showKeyboardDelayed(targetView, animated ? 500 : 0);
    }
}
