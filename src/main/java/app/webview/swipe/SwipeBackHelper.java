/*
 * A down inside the left edge arms a drag, and the first rightward move takes the gesture from the
 * page. Later moves shift the page, and the up either finishes the activity or snaps the page
 * back. Both touch handlers pass events through until attachToActivity has set content.
 */
package app.webview.swipe;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Closes an activity when the user drags its page from the left edge to the right: the page
 * follows the finger, and a drag past a third of the width finishes the activity.
 */
public class SwipeBackHelper extends FrameLayout {
  private static final int EDGE_DP = 24;

  private Activity activity;
  private View content;
  private boolean swipeBackEnable = true;
  private boolean dragging;
  private float downX;
  private final int edgeSize;

  public SwipeBackHelper(Context context) {
    super(context);
    // The edge width in pixels; at a density of 3.0, the 24 dp edge is 72 px.
    edgeSize = (int) (EDGE_DP * context.getResources().getDisplayMetrics().density);
  }

  /** Puts this layout between the activity's window and its page. */
  public void attachToActivity(Activity activity) {
    this.activity = activity;
    ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
    // An empty window, or one already wrapped, is left alone, so a second call does not nest the
    // layout.
    if (decor.getChildCount() == 0 || decor.getChildAt(0) == this) {
      return;
    }
    content = decor.getChildAt(0);
    decor.removeView(content);
    addView(content);
    decor.addView(this);
  }

  public void setSwipeBackEnable(boolean enable) {
    swipeBackEnable = enable;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if (!swipeBackEnable || content == null) {
      return false;
    }
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      downX = event.getX();
      dragging = downX <= edgeSize;
    }
    // Interception begins only on a rightward move after an armed down.
    return dragging && event.getActionMasked() == MotionEvent.ACTION_MOVE
        && event.getX() - downX > 0;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!dragging || content == null) {
      return super.onTouchEvent(event);
    }
    // A leftward drag is clamped to 0, so the page never moves left of its resting place.
    float dx = Math.max(0, event.getX() - downX);
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_MOVE:
        content.setTranslationX(dx);
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        dragging = false;
        // Only an up past a third of the width finishes the activity; at a width of 1080, the drag
        // must exceed 360 px. A cancel always slides the page back.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && dx > getWidth() / 3f) {
          content.animate().translationX(getWidth()).withEndAction(activity::finish).start();
        } else {
          content.animate().translationX(0).start();
        }
        return true;
      default:
        return true;
    }
  }
}
