/*
 * Watches drags over its children and turns one that passes the touch slop into a horizontal or
 * vertical swipe. It does not when that axis is missing from supportedDirections, a child asked
 * not to be intercepted, or a child under the finger can still scroll that way.
 * onInterceptTouchEvent and trackMove lock the direction; onTouchEvent reports progress as finger
 * offset over the view's size on that axis. On release finishSwipe animates progress to 1, -1 or 0
 * and tells the listeners. resetTracking clears per-gesture state, and the running animator is
 * kept as the view's tag.
 */
package com.dalrario.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 滑动手势监测容器，dismiss逻辑
 */
public final class SwipeDetectorLayout extends FrameLayout {
  /**
   * For one gesture, listeners get onDirectionLocked at most once and onSwipeProgress on each
   * later move and animation frame. On release they get onSwipeStart, then one of
   * onSwipedPositive, onSwipedNegative or onSettled when the animation ends.
   */
  public interface SwipeListener {
    /**
     * 监听回调滑动进度，有交点的滑动progress值没有边界值,滑出屏幕后会继续增加
     *
     * @param progress progress 无边界，可能大于1,或者小于1
     * @param direction 方向
     */
    void onSwipeProgress(float progress, int direction);

    /**
     * 手指继续按在列表上，没有惯性滑动，回到原处回调 onSettled
     *
     * @param direction 方向
     */
    void onSettled(int direction);

    /**
     * 惯性滑动到负值方向,此时progress为 -1
     *
     * @param direction 方向
     */
    void onSwipedNegative(int direction);

    /**
     * 松手会自动结算滑动状态
     *
     * @param direction 方向
     */
    void onSwipeStart(int direction);

    /**
     * 惯性滑动到正方向
     *
     * @param direction 方向
     */
    void onSwipedPositive(int direction);

    /**
     * 手指开始拖动后锁定在当前方向
     *
     * @param direction 方向
     */
    void onDirectionLocked(int direction);
  }
  /**
   * A swipe listener for callers that handle only some of the callbacks; the others do nothing.
   */
  public abstract static class SwipeEventAdapter implements SwipeListener {
    @Override
    public void onSwipeProgress(float progress, int direction) {}

    @Override
    public void onSettled(int direction) {}

    @Override
    public void onSwipedNegative(int direction) {}

    @Override
    public void onSwipeStart(int direction) {}

    @Override
    public void onSwipedPositive(int direction) {}

    @Override
    public void onDirectionLocked(int direction) {}
  }


  public static final String TAG = SwipeDetectorLayout.class.getSimpleName();

  /**
   * Copy-on-write lets a callback add or remove listeners, since each loop runs over a snapshot.
   */
  public final List<SwipeListener> swipeListeners = new CopyOnWriteArrayList<>();

  /**
   * Down position in this view's coordinates; drag offsets are measured from it.
   */
  public float downX, downY;
  /**
   * Signed fraction of the view's width or height on the locked axis; 0.25 is a quarter across,
   * and the animations carry it to 1, -1 or 0.
   */
  public float progress;
  /**
   * These values are both the bits of supportedDirections and the direction passed to listeners; 0
   * means none.
   */
  private static final int STATE_HORIZONTAL = 1; // 水平滑动
  private static final int STATE_VERTICAL = 2; // 垂直滑动
  public int supportedDirections = STATE_HORIZONTAL | STATE_VERTICAL; // 默认支持所有的方向

  /**
   * Set once the slop is passed and kept until reset, so the direction is chosen only once per
   * gesture.
   */
  public boolean isSwiping;
  public boolean consumed; // 手势被内部控件消费，所以不需要父控键处理
  public boolean disallowIntercept; // 内部控件，禁用父控件拦截
  public int touchSlop;
  /**
   * Speed in px/s above which a release finishes the swipe even under half the size.
   */
  public int flingVelocity;
  public int swipeDirection; // 拦截滑动方向
  public int activePointerId;
  /**
   * Exists only from ACTION_DOWN to the end of the gesture; onTouchEvent ignores events while it
   * is null.
   */
  public VelocityTracker velocityTracker;

  public SwipeDetectorLayout(@NonNull Context context) {
    this(context, null);
  }

  public SwipeDetectorLayout(@NonNull Context context, AttributeSet attrs) {
    super(context, attrs);
    final float density = context.getResources().getDisplayMetrics().density;
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    // 400dp per second in pixels, for example 800 at density 2.
    flingVelocity = (int) (400 * density);
  }

  /**
   * 添加滑动监听
   */
  public void addSwipeListener(@NonNull SwipeListener listener) {
    // Null is ignored despite the annotation.
    if (listener == null) {
      return;
    }
    swipeListeners.add(listener);
  }

  /**
   * 判断view中是否有子view可以在x方向上滚动
   */
  public final boolean canViewScrollHorizontally(View view, boolean checkV,
                                                 float dx, float x, float y) {
    // Walks children from the topmost (highest index). For each child under the point, it recurses
    // with the point moved into that child's coordinates, adding the parent's scroll.
    if (view instanceof ViewGroup) {
      final ViewGroup group = (ViewGroup) view;
      final int scrollX = view.getScrollX();
      final int scrollY = view.getScrollY();
      final int count = group.getChildCount();
      for (int i = count - 1; i >= 0; i--) {
        final View child = group.getChildAt(i);
        if (x + scrollX >= child.getLeft() && x + scrollX < child.getRight()
            && y + scrollY >= child.getTop() && y + scrollY < child.getBottom()
            && canViewScrollHorizontally(child, true, dx,
            x + scrollX - child.getLeft(), y + scrollY - child.getTop())) {
          return true;
        }
      }
    }
    // A finger moving right (dx > 0) asks whether content can scroll left, hence -dx; checkV is
    // false on the first call so this layout is not tested itself.
    return checkV && view.canScrollHorizontally((int) -dx);
  }

  /**
   * 判断view中是否有子view可以在y方向上滚动
   */
  public final boolean canViewScrollVertically(View view, boolean checkV,
                                                 float dy, float x, float y) {
    if (view instanceof ViewGroup) {
      final ViewGroup group = (ViewGroup) view;
      final int scrollX = view.getScrollX();
      final int scrollY = view.getScrollY();
      final int count = group.getChildCount();
      for (int i = count - 1; i >= 0; i--) {
        final View child = group.getChildAt(i);
        if (x + scrollX >= child.getLeft() && x + scrollX < child.getRight()
            && y + scrollY >= child.getTop() && y + scrollY < child.getBottom()
            && canViewScrollVertically(child, true, dy,
            x + scrollX - child.getLeft(), y + scrollY - child.getTop())) {
          return true;
        }
      }
    }
    // Same rule vertically: a downward drag (dy > 0) checks upward scrolling.
    return checkV && view.canScrollVertically((int) -dy);
  }

  /**
   * 取消 dismiss 动画
   */
  public final void cancelAnimation() {
    // The view's tag is reserved for the swipe animator, since any other object stored there
    // breaks this cast. cancel() still runs onAnimationEnd, so the end callback fires.
    Animator animator = (Animator) getTag();
    if (animator != null) {
      if (animator.isRunning()) {
        animator.cancel();
      }
    }
  }

  public final void finishSwipe(int direction) {
    int verbose = direction;
    // 0 means no direction was locked, so release sends no callbacks.
    if (verbose == 0) {
      return;
    }
    for (SwipeListener listener : swipeListeners) {
      listener.onSwipeStart(verbose);
    }

    float swipingDistance = progress * (
        isHorizontal() ? getMeasuredWidth() : getMeasuredHeight()
    );
    // Half the measured size is the distance threshold, with integer division first; 1001 gives
    // 500.
    float swipedSize =
        (isHorizontal() ? getMeasuredWidth() : getMeasuredHeight()) / 2;
    // Requires velocityTracker to be set and computeCurrentVelocity to have run, as onTouchEvent
    // does before calling here.
    float velocity = isHorizontal()
        ? velocityTracker.getXVelocity() : velocityTracker.getYVelocity();

    // Only the speed's size is compared, not its sign. Example with width 1000 and flingVelocity
    // 800: progress 0.3 (300px) at 1200 px/s goes out positive; -0.6 (-600px) goes out negative at
    // any speed; 0.3 at 500 px/s settles.
    if (swipingDistance > swipedSize
        || (Math.abs(velocity) > flingVelocity && swipingDistance > 0)) {
      animateOutPositive(verbose);
    } else if (swipingDistance < -swipedSize ||
        (Math.abs(velocity) > flingVelocity && swipingDistance < 0)) {
      animateOutNegative(verbose);
    } else {
      settle(verbose);
    }
  }

  public final void dispatchProgress(float p, int type) {
    String message = "progress = " + p;
    // Stored before notifying, so listeners and a later animation start from the new value.
    progress = p;

    for (SwipeListener listener : swipeListeners) {
      listener.onSwipeProgress(progress, type);
    }
  }

  /**
   * 动画是否在运行中
   */
  public boolean isAnimating() {
    Animator animator = (Animator) getTag();
    return animator != null && animator.isRunning();
  }

  /**
   * 是否是水平滑动
   */
  public boolean isHorizontal() {
    // With no locked direction this is false, so callers use the height.
    return swipeDirection == STATE_HORIZONTAL;
  }

  /**
   * 判断在允许的滑动方向上，是否超过 touchSlop
   */
  public final boolean exceedsTouchSlop(float dx, float dy) {
    // The squared distance avoids a square root, and both axes count whatever supportedDirections
    // holds. Example with slop 16: dx 10, dy 13 gives 269 > 256.
    return dx * dx + dy * dy > touchSlop * touchSlop;
  }

  public final void resetTracking() {
    if (velocityTracker != null) {
      velocityTracker.recycle();
    }
    velocityTracker = null;

    // activePointerId is not cleared; the next ACTION_DOWN overwrites it.
    downX = 0;
    downY = 0;
    progress = 0;

    isSwiping = false;
    consumed = false;
    disallowIntercept = false;
    swipeDirection = 0;
  }

  public final void settle(final int type) {
    final float size =
        isHorizontal() ? getMeasuredWidth() : getMeasuredHeight();
    // Animates in pixels from the current offset back to 0 over 300 ms; each frame is turned back
    // into a fraction of size.
    final ValueAnimator animator = ValueAnimator.ofFloat(progress * size, 0);
    animator.setInterpolator(new DecelerateInterpolator());
    animator.addUpdateListener(
        animation -> dispatchProgress(
            (Float) animation.getAnimatedValue() / size, type));
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        for (SwipeListener listener : swipeListeners) {
          listener.onSettled(type);
        }
      }
    });
    animator.setDuration(300);
    animator.start();
    // Kept as the tag so isAnimating can block touches and cancelAnimation can stop it.
    setTag(animator);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Stops a running swipe animation when the view leaves the window; its end callback still
    // runs.
    cancelAnimation();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // While disabled or animating, no tracking starts and nothing is intercepted.
    if (!isEnabled() || isAnimating()) {
      return super.onInterceptTouchEvent(ev);
    }

    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN: {
        // Each gesture starts from cleared state, with the first pointer active.
        resetTracking();

        downX = ev.getX();
        downY = ev.getY();

        velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);

        activePointerId = ev.getPointerId(0);
        break;
      }
      case MotionEvent.ACTION_POINTER_DOWN: {
        int actionIndex = ev.getActionIndex();
        int pointerId = ev.getPointerId(actionIndex);
        // The newest finger takes over tracking.
        activePointerId = pointerId;
        break;
      }
      case MotionEvent.ACTION_MOVE: {
        // Once consumed, later moves of this gesture are not tracked here.
        if (velocityTracker != null && !consumed) {
          trackMove(ev);
        }
        break;
      }
      case MotionEvent.ACTION_POINTER_UP: {
        int actionIndex = ev.getActionIndex();
        int pointerId = ev.getPointerId(actionIndex);
        if (pointerId == activePointerId) {
          // 切换至另一个 pointer
          int newIndex = actionIndex == 0 ? 1 : 0;
          // Example: fingers at indices 0, 1 and 2 with 2 active; when 2 lifts, the finger at
          // index 0 becomes active.
          activePointerId = ev.getPointerId(newIndex);
        }
        break;
      }
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP: {
        // Ending here means nothing was intercepted, so there is no swipe to finish.
        resetTracking();
        break;
      }
    }

    // True only after a direction is locked; a consumed gesture never is, and it stays with the
    // children.
    return !consumed && !disallowIntercept && isSwiping;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (!isEnabled() || isAnimating()) {
      return super.onTouchEvent(ev);
    }

    // Without a tracker, no gesture was started through ACTION_DOWN in onInterceptTouchEvent.
    if (velocityTracker == null) {
      return super.onTouchEvent(ev);
    }

    // ACTION_DOWN needs no case, because returning true claims the gesture so the rest of it
    // arrives here.
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP: {
        velocityTracker.addMovement(ev);
        velocityTracker.computeCurrentVelocity(1000);
        // finishSwipe reads progress and the tracker, so it must run before resetTracking; the
        // animators keep the start offset they captured.
        finishSwipe(swipeDirection);
        resetTracking();
        break;
      }

      case MotionEvent.ACTION_MOVE: {
        velocityTracker.addMovement(ev);
        // When no child took the touch, onInterceptTouchEvent is not called again for this
        // gesture, so the direction is locked here too.
        trackMove(ev);
        if (swipeDirection != 0) {
          updateProgress(ev);
        }
        break;
      }
    }
    return true;
  }

  public final void animateOutNegative(final int type) {
    final float size =
        isHorizontal() ? getMeasuredWidth() : getMeasuredHeight();
    // Runs to -size, so progress ends at -1 before onSwipedNegative.
    final ValueAnimator animator =
        ValueAnimator.ofFloat(progress * size, -size);
    animator.setInterpolator(new DecelerateInterpolator());
    animator.addUpdateListener(
        animation -> dispatchProgress(
            (Float) animation.getAnimatedValue() / size, type));

    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        for (SwipeListener listener : swipeListeners) {
          listener.onSwipedNegative(type);
        }
      }
    });
    animator.setDuration(300);
    animator.start();
    setTag(animator);
  }

  public final void animateOutPositive(final int type) {
    final float size = isHorizontal() ? getMeasuredWidth() : getMeasuredHeight();
    // Mirrors animateOutNegative, ending at progress 1 before onSwipedPositive.
    final ValueAnimator animator = ValueAnimator.ofFloat(progress * size, size);
    animator.setInterpolator(new DecelerateInterpolator());
    animator.addUpdateListener(
        animation -> dispatchProgress(
            (Float) animation.getAnimatedValue() / size, type));

    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        for (SwipeListener listener : swipeListeners) {
          listener.onSwipedPositive(type);
        }
      }
    });
    animator.setDuration(300);
    animator.start();
    setTag(animator);
  }

  public final void updateProgress(MotionEvent ev) {
    // Uses the first pointer against the down position. Example: width 1080 and a 270px drag right
    // gives 0.25; a leftward drag is negative, and a drag past the edge exceeds 1.
    float offset = isHorizontal() ? ev.getX() - downX : ev.getY() - downY;
    float progress =
        offset / (isHorizontal() ? getMeasuredWidth() : getMeasuredHeight());
    dispatchProgress(progress, swipeDirection);
  }

  @Override
  public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    // Only the field is set, not ViewGroup's own flag, so onInterceptTouchEvent is still called
    // and returns false while this is true; the request also goes up to the parent.
    this.disallowIntercept = disallowIntercept;
    if (getParent() != null) {
      getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
    }
  }

  public final void trackMove(MotionEvent ev) {
    final int pointerIndex = ev.findPointerIndex(activePointerId);
    // The active pointer is absent from this event, so the gesture is left to the children.
    if (pointerIndex == -1) {
      consumed = true;
      return;
    }

    if (!isSwiping) {
      float dx = ev.getX() - downX;
      float dy = ev.getY() - downY;
      float x = ev.getX(pointerIndex), y = ev.getY(pointerIndex);
      if (exceedsTouchSlop(dx, dy)) {
        isSwiping = true;
        // Ties go vertical: dx 20 and dy -20 lock the vertical direction.
        swipeDirection =
            Math.abs(dy) < Math.abs(dx) ? STATE_HORIZONTAL : STATE_VERTICAL;
        consumed = (swipeDirection & supportedDirections) == 0 || disallowIntercept;
        if (!consumed) {
          consumed = swipeDirection == STATE_HORIZONTAL ?
              canViewScrollHorizontally(this, false, dx, x, y)
              : canViewScrollVertically(this, false, dy, x, y);
        }
        // An unsupported direction, a child's disallow request or a scrollable child under the
        // finger clears the direction.
        // isSwiping stays true, so the choice is not revisited during this gesture.
        swipeDirection = consumed ? 0 : swipeDirection;

        if (swipeDirection != 0) {
          for (SwipeListener listener : swipeListeners) {
            listener.onDirectionLocked(swipeDirection);
          }
        }
      }
    }
  }

  /**
   * 设置支持的滑动方向
   */
  public void setSupportSwipeDirection(int directions) {
    // Takes a mask of 1 for horizontal and 2 for vertical; 0 blocks every swipe. It is read the
    // next time a direction is locked.
    this.supportedDirections = directions;
  }
}
