package app.detail.touch;

import android.view.MotionEvent;
import android.view.View;

public class TouchPositionTracker implements View.OnTouchListener {
  public View view;
  public int downX;
  public int downY;
  public View target;

  public TouchPositionTracker(View view) {
    this.view = view;
    view.setOnTouchListener(this);
  }

  public int getDownX() {
    return downX;
  }

  public int getDownY() {
    return downY;
  }

  public void setTarget(View target) {
    this.target = target;
  }

  // Forwards every event to the target and records where the touch was pressed.
  @Override
  public boolean onTouch(View v, MotionEvent e) {
    // Returning false lets the view's own onTouchEvent handle the event as well.
    boolean result = false;
    if (target != null) {
      // The event is forwarded unchanged, so its coordinates stay in this view's frame rather than
      // the target's.
      target.dispatchTouchEvent(e);
    }
    // Coordinates are recorded only on press, as the field names say.
    if (e.getAction() == MotionEvent.ACTION_DOWN) {
      downX = (int) e.getX();
      downY = (int) e.getY();
    }
    return result;
  }
}
