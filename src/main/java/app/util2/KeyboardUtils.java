/*
 * Shows, hides and measures the soft keyboard through the app's InputMethodManager, printing and
 * swallowing any exception so callers never see one. Showing can be deferred: a positive delay
 * posts the request to the view's queue and retries it with zero delay.
 */
package app.util2;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.util2.ReflectUtils.Reflect;

import androidx.annotation.NonNull;

public final class KeyboardUtils {
    public static void showKeyboard(View view) {
        showSoftInputMaybeDelayed(view, false);
    }

    public static void showSoftInputMaybeDelayed(View view, boolean delayed) {
        // A delayed request waits 500 ms.
        showSoftInputAfterDelay(view, delayed ? 500 : 0);
    }

    public static void showSoftInputAfterDelay(View view, int millis) {
        if (millis > 0) {
            // The retry runs later on the view's queue; with a delay of 0 it takes the immediate
            // branch.
            view.postDelayed(() -> showSoftInputAfterDelay(view, 0), millis);
        } else {
            try {
                InputMethodManager imm = (InputMethodManager) AppContext.getApp().getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm == null) {
                    return;
                }

                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void hideKeyboard(Activity activity) {
        try {
            // Hiding needs the focused view's window token; with no focused view, nothing is
            // hidden.
            View v = activity.getCurrentFocus();
            if (v == null) {
                return;
            }
            hideSoftInput(v);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void hideSoftInput(@NonNull View view) {
        try {
            InputMethodManager imm = (InputMethodManager) AppContext.getApp().getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static int getKeyboardHeight() {
        try {
            InputMethodManager imm = (InputMethodManager) AppContext.getApp().getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm == null) {
                return -1;
            }

            // Invokes a method by name through reflection; -1 means the manager, the result or the
            // call itself was unavailable.
            String method = "getInputMethodWindowVisibleHeight";
            Integer result = (Integer) Reflect.invokeMethod(imm, method, null, null);
            return result != null ? result : -1;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return -1;
    }
}
