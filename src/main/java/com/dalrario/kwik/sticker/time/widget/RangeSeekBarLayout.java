/*
 * A RelativeLayout with two thumb views, found by id, that are dragged through dragHelper, built
 * with a RangeDragCallback over this layout. While dragHelper.r is set, each touch is also sent as
 * a move event to a ScrollTouchHelper on the attached scroll view. The helper's offset interceptor
 * clamps the offset so the thumbs stay inside the layout and at least thumbGap apart. It then
 * shifts the captured thumb's margin and reports the new range to the listener. onFinishInflate
 * must run before any touch, and setHorizontalScrollView before a drag reaches onTouchEvent, since
 * both dereference what they set up.
 */
package com.dalrario.kwik.sticker.time.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import lib.core.feature.sticker.time.widget.RangeDragCallback;
import lib.core.feature.sticker.time.widget.ScrollTouchHelper;
import app.common.ui.DensityUtils;

import com.dalrario.kwik.sticker.R;
import com.dalrario.widget.CustomHorizontalScrollView;

import d.i.h.n_2;

public class RangeSeekBarLayout extends RelativeLayout {
  public View leftThumbView;
  public View rightThumbView;
  public RangeDragListener dragListener;
  public d.k.a.a dragHelper;
  public ScrollTouchHelper scrollHelper;
  public CustomHorizontalScrollView scrollView;
  /**
   * The least space between the left thumb's right edge and the right thumb's left edge, kept by
   * both clamps in the offset interceptor.
   */
  public int thumbGap;
  public static final int defaultThumbGap = DensityUtils.dpToPx(1.0f);
  public boolean touchHandled;

  public RangeSeekBarLayout(Context context) {
    this(context, null);
  }

  public RangeSeekBarLayout(Context context, AttributeSet attributeSet) {
    this(context, attributeSet, 0);
  }

  public RangeSeekBarLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);
  }

  public final void dispatchRangeChanged(View view) {
    // Reports the left edges of both thumbs; the flag is true only when the moved view is the left
    // thumb.
    if (dragListener != null)
      dragListener.onRangeChanged(leftThumbView.getLeft(), rightThumbView.getLeft(),
          (leftThumbView == view));
  }

  public int getLeftThumbWidth() {
    return leftThumbView.getWidth();
  }

  public void onFinishInflate() {
    super.onFinishInflate();
    leftThumbView = findViewById(R.id.left_thumb_view);
    rightThumbView = findViewById(R.id.right_thumb_view);
    thumbGap = defaultThumbGap;
    RangeDragCallback callback = new RangeDragCallback(this);
    dragHelper = new d.k.a.a(getContext(), this, callback);
  }

  public boolean onInterceptTouchEvent(MotionEvent event) {
    return dragHelper.c(event);
  }

  public boolean onTouchEvent(MotionEvent event) {
    boolean result;
    if (dragHelper.r != null) {
      // Forward the drag to the scroll view in its own coordinates so it can auto-scroll.
      long now = System.currentTimeMillis();
      // Action 2 is ACTION_MOVE, and the obtained event is recycled right after the scroll helper
      // uses it.
      MotionEvent motionEvent = MotionEvent
          .obtain(now, now, 2, event.getX() + ((View)getParent()).getPaddingStart() -
              scrollView.getScrollX(), event.getY(), 0);
      boolean handled = scrollHelper.onTouch(scrollView, motionEvent);
      motionEvent.recycle();
      touchHandled = handled;
    }
    dragHelper.a(event);
    // Checked again after dragHelper.a has handled the event, so the state after this event
    // decides whether the layout consumes it.
    if (dragHelper.r != null) {
      result = true;
    } else {
      result = super.onTouchEvent(event);
    }
    return result;
  }

  public void setHorizontalScrollView(CustomHorizontalScrollView horizontalScrollView) {
    scrollView = horizontalScrollView;
    scrollHelper = new ScrollTouchHelper(scrollView);
    scrollHelper.setEnabled(false);
    scrollHelper.offsetInterceptor = (offset -> {
      View capturedView = dragHelper.r;
      if (capturedView == null)
        return offset;
      if (capturedView == leftThumbView) {
        // The left thumb can go left as far as x 0 and right until it is thumbGap from the right
        // thumb. With left 10, right edge 40, right thumb at 100 and gap 2, the offset is clamped
        // to [-10, 58], so 80 becomes 58.
        offset = Math.max(-leftThumbView.getLeft(),
            Math.min(offset, rightThumbView.getLeft() - thumbGap - leftThumbView.getRight()));
        RelativeLayout.LayoutParams layoutParams =
            (RelativeLayout.LayoutParams)leftThumbView.getLayoutParams();
        // The thumb is placed by its layout params, so the new margin holds across the
        // requestLayout below.
        layoutParams.setMarginStart(layoutParams.getMarginStart() + offset);
        leftThumbView.setLayoutParams(layoutParams);
      }
      if (capturedView == rightThumbView) {
        // The mirror clamp: with the left thumb's right edge at 40, gap 2 and the right thumb
        // spanning 100 to 130 in a 300-wide layout, the offset is clamped to [-58, 170].
        offset = Math.max(leftThumbView.getRight() + thumbGap - rightThumbView.getLeft(),
            Math.min(offset, (getWidth() - rightThumbView.getRight())));
        RelativeLayout.LayoutParams layoutParams =
            (RelativeLayout.LayoutParams)rightThumbView.getLayoutParams();
        // The right thumb hangs off its end margin, so moving right by the offset shrinks that
        // margin by the same amount.
        layoutParams.setMarginEnd(layoutParams.getMarginEnd() - offset);
        rightThumbView.setLayoutParams(layoutParams);
      }
      n_2.c(capturedView, offset);
      dispatchRangeChanged(capturedView);
      requestLayout();
      // The clamped offset goes back to the scroll helper in place of the requested one.
      return offset;
    });
  }

  public void setOnRangeDragListener(RangeDragListener listener) {
    dragListener = listener;
  }

  public void setSelected(boolean selected) {
    super.setSelected(selected);
    if (selected) {
      // View.INVISIBLE hides the thumbs but keeps their layout space.
      leftThumbView.setVisibility(View.VISIBLE);
      rightThumbView.setVisibility(View.VISIBLE);
    } else {
      leftThumbView.setVisibility(View.INVISIBLE);
      rightThumbView.setVisibility(View.INVISIBLE);
    }
  }

  public static interface RangeDragListener {
    /**
     * Of these callbacks, only onRangeChanged is called in this class.
     */
    void onDragFinished();

    void onRangeChanged(int leftPosition, int rightPosition, boolean leftThumb);

    void onRangeDragged(int leftPosition, int rightPosition, boolean leftThumb);
  }
}
