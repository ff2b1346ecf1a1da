/*
 * Lets a view accept added touch listeners, as SlideGestureHelper.attach requires.
 */
package app.ui.gesture;

import android.view.View;

import androidx.annotation.NonNull;

public interface TouchableView {
  void addTouchListener(@NonNull View.OnTouchListener listener);
}
