/*
 * Single-method interface that hands a KeyEvent to the implementer and returns a boolean.
 */
package app.media.compat;

import android.view.KeyEvent;

public interface KeyEventListener {
    boolean dispatchKeyEvent(KeyEvent event);
}
