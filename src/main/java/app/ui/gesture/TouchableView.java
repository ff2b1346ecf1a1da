package app.ui.gesture;

import android.view.View;

import d.b.a;

/**
 * Lets SlideGestureHelper add its listener alongside the view's own touch handling.
 */
public interface TouchableView {
  void addTouchListener(@a View.OnTouchListener listener);
}
