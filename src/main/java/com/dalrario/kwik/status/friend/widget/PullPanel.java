/*
 * Panel holding one child that the user drags up and down by a handle strip drawn below it; on
 * release the panel snaps open or closed with an animated scroll. onMeasure sizes the panel to the
 * child, capped at maxHeight, plus the strip and a 15 px shadow margin. It sets maxScroll to the
 * child height above minHeight. onTouchEvent moves scrollY between 0 and maxScroll while dragging
 * and chooses a target from fling speed or position on release. settleRunnable then steps the
 * Scroller every 16 ms on the Handler and reports state codes to the listener.
 */
package com.dalrario.kwik.status.friend.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import app.common.ui.ResourceUtils;
import app.common.ui.DensityUtils;

import com.dalrario.kwik.status.R;

public class PullPanel extends FrameLayout {

    public static final int FILL_COLOR = ResourceUtils.getColor(R.color.color_ffffff);

    public static final int HANDLE_COLOR = ResourceUtils.getColor(R.color.color_cccccc);

    /**
     * Height of the handle strip; the same value sizes the drawn strip, the measured panel and the
     * touch zone.
     */
    public static final int BASE_HEIGHT = DensityUtils.dpToPx(24.0F);

    public static final int HANDLE_WIDTH = DensityUtils.dpToPx(36.0F);

    public static final int HANDLE_STROKE_WIDTH = DensityUtils.dpToPx(4.0F);

    public static final int SHADOW_COLOR = ResourceUtils.getColor(R.color.color_cccccc);

    public static final int BORDER_COLOR = ResourceUtils.getColor(R.color.color_eeeeee);

    public Scroller scroller;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the panel, and
     * settleRunnable runs on that thread.
     */
    public Handler handler = new Handler();

    /**
     * True only between an ACTION_DOWN inside the strip and the following UP or CANCEL;
     * onTouchEvent also returns it.
     */
    public boolean touchActive;

    public Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Paint fillPaint = new Paint();

    public RectF panelRect = new RectF();

    public OnStateChangeListener stateChangeListener;

    /**
     * maxScroll from the previous measure. onMeasure uses the difference to shift scrollY when the
     * child's height changes.
     */
    public int lastMaxScroll;

    /**
     * Largest allowed scrollY. At 0 the whole child shows; at maxScroll the child moves up until
     * only its bottom minHeight pixels sit above the strip. It is 0 when there is no child.
     */
    public int maxScroll;

    /**
     * Y of the previous touch event; each move scrolls by the difference from it.
     */
    public int lastTouchY;

    public VelocityTracker velocityTracker;

    /**
     * While true, drags and releases leave the scroll alone. The runnable reports state 3 and
     * clears this flag once the scroller finishes away from 0.
     */
    public boolean pendingSettle;

    public int minHeight;

    /**
     * Read from attributes with a default of 0. The child is measured AT_MOST this value, so an
     * unset attribute makes the child 0 tall.
     */
    public int maxHeight;

    /**
     * Fling thresholds in pixels per second, taken from ViewConfiguration.
     */
    public int minFlingVelocity;

    public int maxFlingVelocity;

    public Runnable settleRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposting stops only once computeScrollOffset returns false, that is, after the
            // animation's last frame has been applied.
            if (scroller.computeScrollOffset()) {
                scrollTo(0, scroller.getCurrY());
                handler.postDelayed(this, 16);
            }
            if (stateChangeListener != null) {
                if (scroller.isFinished()) {
                    if (getScrollY() == 0) {
                        stateChangeListener.onStateChanged(2);
                    } else if (pendingSettle) {
                        stateChangeListener.onStateChanged(3);
                        pendingSettle = false;
                    } else {
                        stateChangeListener.onStateChanged(0);
                    }
                } else {
                    stateChangeListener.onStateChanged(1);
                }
            }
        }
    };


    public PullPanel(Context context) {
        this(context, null);
    }

    public PullPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PullPanel);
        // getDimension returns pixels, which are truncated to int.
        minHeight = (int) array.getDimension(R.styleable.PullPanel_pull_panel_min_height, 0);
        maxHeight = (int) array.getDimension(R.styleable.PullPanel_pull_panel_max_height, 0);
        array.recycle();

        handlePaint.setColor(HANDLE_COLOR);
        handlePaint.setStrokeCap(Paint.Cap.ROUND);
        handlePaint.setStrokeWidth(HANDLE_STROKE_WIDTH);

        // The shadow radius of 15 matches the 15 px margin that dispatchDraw, onMeasure and the
        // touch zone keep below the strip.
        shadowPaint.setShadowLayer(15, 0, 0, SHADOW_COLOR);

        scroller = new Scroller(context, new AccelerateDecelerateInterpolator());

        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Drawn after the children so the strip lies over them, in scrolled coordinates, so the strip
     * moves with scrollY. With height 300 and a 72 px BASE_HEIGHT, the fill spans y 213 to 285 and
     * the handle sits at y 249.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        int shadow = 15;

        // The shadow rectangle is drawn first and is shorter than the fill, so the fill covers its
        // body and only the blurred edge shows.
        panelRect.set(0, height - BASE_HEIGHT, width, height - shadow);
        canvas.drawRect(panelRect, shadowPaint);
        fillPaint.setColor(FILL_COLOR);
        fillPaint.setStyle(Paint.Style.FILL);
        panelRect.set(0, height - BASE_HEIGHT - shadow, width, height - shadow);
        canvas.drawRect(panelRect, fillPaint);

        fillPaint.setColor(BORDER_COLOR);
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStrokeWidth(1);
        canvas.drawLine(panelRect.left, panelRect.top, panelRect.right, panelRect.top, fillPaint);
        canvas.drawLine(panelRect.left, panelRect.bottom, panelRect.right, panelRect.bottom, fillPaint);

        int left = (width - HANDLE_WIDTH) / 2;
        int x = height - shadow - BASE_HEIGHT / 2;
        canvas.drawLine(left, x, left + HANDLE_WIDTH, x, handlePaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only the first child is placed, at the top left with its measured size. The strip below
        // it is drawn, not laid out, and any further child is not placed.
        View child = getChildAt(0);
        if (child != null) {
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        int totalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int totalHeight = 0;

        View child = getChildAt(0);
        if (child != null) {
            child.measure(widthMeasureSpec, childHeightSpec);
            // For example, a child measured 500 tall with minHeight 200 gives maxScroll 300, and
            // the panel becomes 500 + BASE_HEIGHT + 15 tall.
            maxScroll = Math.max(0, child.getMeasuredHeight() - minHeight);
            totalWidth = child.getMeasuredWidth();
            totalHeight += child.getMeasuredHeight();
        } else {
            maxScroll = 0;
        }

        setMeasuredDimension(totalWidth, 15 + totalHeight + BASE_HEIGHT);
        // While scrolled, scrollY shifts by the change in maxScroll so the same amount stays
        // hidden; for example, maxScroll going from 300 to 350 at scrollY 300 moves it to 350. At
        // scrollY 0 the panel does not move.
        int scrollExtra = maxScroll - lastMaxScroll;
        if (getScrollY() != 0) {
            scrollBy(0, scrollExtra);
        }
        lastMaxScroll = maxScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // The strip zone test subtracts scrollY because the strip is drawn in scrolled
                // coordinates.
                int y = (int) event.getY();
                int height = getHeight();
                int scroll = getScrollY();
                // A drag starts only inside the handle strip as shifted by scrolling, strictly
                // between height − 15 − BASE_HEIGHT − scrollY and height − 15 − scrollY.
                int topEdge = (height - 15 - BASE_HEIGHT - scroll);
                int bottomEdge = (height - 15 - scroll);
                touchActive = y > topEdge && y < bottomEdge;
                lastTouchY = y;
                if (touchActive) {
                    // Obtained only for a drag that starts in the strip. Later events of a gesture
                    // reach this view only after DOWN returned true, so MOVE and UP find the
                    // tracker set.
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.clear();
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                int y = (int) event.getY();
                int deltaY = y - lastTouchY;
                // A positive deltaY (finger moving down the screen) lowers scrollY toward 0, and a
                // negative one raises it toward maxScroll, clamped at each end. For example,
                // scrollY 100 and deltaY 30 give 70, while deltaY 150 stops at 0. At either end a
                // further move in the same direction does nothing and reports nothing.
                if (!pendingSettle && deltaY != 0) {
                    int oldScrollY = getScrollY();
                    int newScrollY = oldScrollY - deltaY;
                    boolean dragUp = deltaY > 0;
                    if (dragUp && oldScrollY > 0) {
                        if (newScrollY < 0) {
                            scrollTo(0, 0);
                        } else {
                            scrollTo(0, newScrollY);
                        }
                        if (stateChangeListener != null) {
                            stateChangeListener.onStateChanged(1);
                        }
                    } else if (!dragUp && oldScrollY < maxScroll) {
                        if (newScrollY > maxScroll) {
                            scrollTo(0, maxScroll);
                        } else {
                            scrollTo(0, newScrollY);
                        }
                        if (stateChangeListener != null) {
                            stateChangeListener.onStateChanged(1);
                        }
                    }
                }
                lastTouchY = y;
                velocityTracker.addMovement(event);
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                touchActive = false;
                if (!pendingSettle) {
                    if (!scroller.isFinished()) {
                        scroller.abortAnimation();
                    }
                    int scroll = getScrollY();
                    // Velocity is in pixels per second, capped at maxFlingVelocity in either
                    // direction.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocity = velocityTracker.getYVelocity();
                    int toScroll;
                    // A fling faster than minFlingVelocity picks the end: downward settles at 0
                    // and upward at maxScroll. A slower release snaps to the nearer end; with
                    // maxScroll 300, scroll 140 settles at 0 and scroll 150 settles at 300.
                    if (Math.abs(velocity) > minFlingVelocity) {
                        toScroll = velocity > 0 ? 0 : maxScroll;
                    } else {
                        toScroll = scroll < maxScroll / 2 ? 0 : maxScroll;
                    }
                    // startScroll uses the Scroller's default duration, and posting the runnable
                    // drives the animation frame by frame.
                    scroller.startScroll(0, scroll, 0, toScroll - scroll);
                    handler.post(settleRunnable);
                }
                // The tracker is recycled even when pendingSettle skipped the settle, and the
                // field is nulled so that the next DOWN obtains a fresh one.
                velocityTracker.clear();
                velocityTracker.recycle();
                velocityTracker = null;
            }
            break;
        }
        return touchActive;
    }

    /**
     * Replaces any earlier listener; passing null stops state reports.
     */
    public void setOnStateChangeListener(OnStateChangeListener l) {
        stateChangeListener = l;
    }

    public interface OnStateChangeListener {
        // state: 0 settled, 1 scrolling, 2 settled at scroll 0, 3 settled while a settle was pending
        void onStateChanged(int state);
    }
}
