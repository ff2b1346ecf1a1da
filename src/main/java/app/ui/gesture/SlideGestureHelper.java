/*
 * Turns vertical drags on a view into a slide between an open and a closed offset, reporting
 * progress as offset divided by the view's measured height. attach feeds touch events to a
 * GestureDetector whose listener sums scroll distances into offset and records fling velocity. On
 * finger up or cancel, settle picks open or closed from the velocity or a quarter-height
 * threshold. It then animates there with a 300 ms eased ValueAnimator, calling onOpened or
 * onClosed at the end.
 */
package app.ui.gesture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public final class SlideGestureHelper {
  @SuppressLint("ClickableViewAccessibility")
  public static <T extends View & TouchableView> void attach(@NonNull T view, int direction,
      SlideListener listener) {
    final SlideGestureListener gestureListener =
        new SlideGestureListener(view, direction, listener);
    final GestureDetector detector =
        new GestureDetector(view.getContext(), gestureListener);

    view.addTouchListener(new View.OnTouchListener() {
      public boolean dragging;

      @Override public boolean onTouch(View v, MotionEvent event) {
        // The 0xff mask keeps only the action code. A second pointer settles once, then stops
        // feeding the detector until the next ACTION_DOWN clears dragging.
        if (!dragging && ((event.getAction() & 0xff) == MotionEvent.ACTION_POINTER_DOWN)) {
          dragging = true;
          gestureListener.settle();
        }
        if ((event.getAction() & 0xff) == MotionEvent.ACTION_DOWN) {
          dragging = false;
        }
        if (!dragging) {
          detector.onTouchEvent(event);
          if (((event.getAction() & 0xff) == MotionEvent.ACTION_UP)
              || ((event.getAction() & 0xff) == MotionEvent.ACTION_CANCEL)) gestureListener.settle();
        }
        return false;
      }
    });
  }

  @SuppressLint("ClickableViewAccessibility")
  public static <T extends View & TouchableView> void attachDefault(@NonNull T view,
      SlideListener listener) {
    attach(view, 1, listener);
  }

  public static final class SlideGestureListener
      extends GestureDetector.SimpleOnGestureListener {

    public final SlideListener listener;
    @NonNull public final View view;
    public final int direction;
    public float offset;
    public float velocity;
    public float minFlingVelocity;

    public SlideGestureListener(@NonNull View view, int direction, SlideListener listener) {
      this.minFlingVelocity = ViewConfiguration.get(view.getContext())
          .getScaledMinimumFlingVelocity();
      this.direction = direction;
      this.view = view;
      this.listener = listener;
    }

    /**
     * For a 400 px view with direction 1 the open offset is -400 and the closed offset 0; with any
     * other direction open is 0 and closed is 400.
     */
    public final int getOpenOffset() {
      return direction == 1 ? -view.getMeasuredHeight() : 0;
    }

    public final int getClosedOffset() {
      return direction == 1 ? 0 : view.getMeasuredHeight();
    }

    public final long getOpenDuration() {
      return 300;
    }

    public final long getCloseDuration() {
      return 300;
    }

    /**
     * With direction 1 a positive offset is ignored. A fling faster than six times the minimum
     * fling velocity decides first: negative velocity closes and positive velocity opens.
     * Otherwise, more than a quarter of the height below zero opens and less closes, so an offset
     * of -150 on a 400 px view passes 100 and opens. An offset of exactly a quarter starts no
     * animation.
     */
    public void settle() {
      if (direction == 1) {
        if (offset > 0) return;
        if (-velocity > minFlingVelocity * 6) {
          animateToClosed();
        }  else if (velocity > minFlingVelocity * 6) {
          animateToOpen();
        } else if (-offset > view.getMeasuredHeight() * 0.25f) {
          animateToOpen();
        }  else if (-offset < view.getMeasuredHeight() * 0.25f) {
          animateToClosed();
        }
      } else {
        // Any other direction mirrors the rule: negative offsets are ignored, and moving past a
        // quarter of the height closes instead of opening.
        if (offset < 0) return;
        if (-velocity > minFlingVelocity * 6) {
          animateToClosed();
        }  else if (velocity > minFlingVelocity * 6) {
          animateToOpen();
        } else if (offset > view.getMeasuredHeight() * 0.25f) {
          animateToClosed();
        }  else if (offset < view.getMeasuredHeight() * 0.25f) {
          animateToOpen();
        }
      }
    }

    public final void animateToOpen() {
      // The animation starts from the current offset, and its progress values use the same height
      // divisor as onScroll.
      final ValueAnimator animator = ValueAnimator.ofFloat(offset, getOpenOffset());
      animator.setInterpolator(new FastOutSlowInInterpolator());
      animator.addUpdateListener(animation -> {
        if (listener != null) {
          listener.onProgress((Float) animation.getAnimatedValue() / view.getMeasuredHeight());
        }
      });
      animator.addListener(new AnimatorListenerAdapter() {
        @Override public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);
          if (SlideGestureListener.this.listener != null) {
            SlideGestureListener.this.listener.onOpened();
          }
        }
      });
      animator.setDuration(getOpenDuration());
      animator.start();
    }

    public final void animateToClosed() {
      final ValueAnimator animator = ValueAnimator.ofFloat(offset, getClosedOffset());
      animator.setInterpolator(new FastOutSlowInInterpolator());
      animator.addUpdateListener(animation -> {
        if (listener != null) {
          listener.onProgress((Float) animation.getAnimatedValue() / view.getMeasuredHeight());
        }
      });
      animator.addListener(new AnimatorListenerAdapter() {
        @Override public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);
          if (SlideGestureListener.this.listener != null) {
            SlideGestureListener.this.listener.onClosed();
          }
        }
      });
      animator.setDuration(getCloseDuration());
      animator.start();
    }

    @Override public boolean onDown(MotionEvent e) {
      // Resetting both values here makes settle judge only the current gesture.
      offset = 0;
      velocity = 0;
      return true;
    }

    @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      if (e2 == null || e1 == null) return false;
      final float distanceX = e2.getX() - e1.getX();
      final float distanceY = e2.getY() - e1.getY();
      // Only flings that are mostly vertical and faster than the minimum fling velocity are
      // recorded; otherwise velocity keeps its earlier value.
      if (Math.abs(distanceY) > Math.abs(distanceX) && Math.abs(velocityY) > minFlingVelocity) {
        velocity = velocityY;
        return true;
      }

      return false;
    }

    @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      // Scroll deltas accumulate, so offset is the total vertical scroll since onDown.
      offset += distanceY;
      if (listener != null) {
        listener.onProgress(offset / view.getMeasuredHeight());
      }
      return super.onScroll(e1, e2, distanceX, distanceY);
    }
  }

  public interface SlideListener {
    void onOpened();
    void onProgress(float p);
    void onClosed();
  }
}
