/*
 * One callback that receives a MotionEvent and returns nothing.
 */
package touch;

import android.view.MotionEvent;

public interface TouchListener {

    public void onTouch(MotionEvent event);
}
