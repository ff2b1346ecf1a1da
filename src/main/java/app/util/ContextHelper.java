package app.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Lets go of what the system keeps for a context's views once its page is done with them: the
 * input method manager holds the views last focused for typing, and through them their page.
 */
public final class ContextHelper {
    private static final String[] HELD_VIEWS = {"mCurRootView", "mServedView", "mNextServedView"};

    private ContextHelper() {
    }

    /** Drops the input method manager's references to views of this context. */
    public static void release(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager manager =
                (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return;
        }
        for (String name : HELD_VIEWS) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object held = field.get(manager);
                if (held instanceof View && ((View) held).getContext() == context) {
                    field.set(manager, null);
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                // This platform's input method manager keeps no such reference.
            }
        }
    }
}
