/*
 * Hook for key presses, registered through ThemedPageActivity.addKeyInterceptor.
 */
package app.page;

import android.view.KeyEvent;

public interface KeyInterceptor {
    boolean interceptKeyEvent(int keyCode, KeyEvent event);
}
