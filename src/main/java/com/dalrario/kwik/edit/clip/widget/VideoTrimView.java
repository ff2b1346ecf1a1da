package com.dalrario.kwik.edit.clip.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Scroller;

import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;
import com.dalrario.kwik.edit.R;
import com.kwai.video.editorsdk2.ThumbnailGenerator;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * A time t is drawn at x = t * pixelsPerTick / durationPerTick + paddingLeft - trimScrollX.
 * trimScrollX is in pixels and is kept in [0, maxScrollX] by drag and fling.
 */
public class VideoTrimView extends View {

    public static final int CURSOR_MIN_WIDTH = DensityUtils.dpToPx(2.0f);
    public static final int CURSOR_PADDING = DensityUtils.dpToPx(8.0f);
    public static final int DEFAULT_DIM_COLOR = ResourceUtils.getColor(R.color.color_000000_alpha_12);
    public static final float DEFAULT_FRAME_HEIGHT = DensityUtils.dpToPx(48.0f);
    public static final float DEFAULT_FRAME_MARGIN = DensityUtils.dpToPx(20.0f);
    public static final float DEFAULT_TEXT_MARGIN = DensityUtils.dpToPx(4.0f);
    public static final float DEFAULT_TEXT_SIZE = DensityUtils.dpToPx(10.0f);
    public static final int HANDLE_TOUCH_WIDTH = DensityUtils.dpToPx(26.0f);
    public static final int LARGE_TICK_HEIGHT = DensityUtils.dpToPx(8.0f);
    public static final int MEDIUM_TICK_HEIGHT = DensityUtils.dpToPx(6.0f);
    public static final int CURSOR_TOUCH_WIDTH = DensityUtils.dpToPx(48.0f);
    public static final int SMALL_TICK_HEIGHT = DensityUtils.dpToPx(4.0f);
    /**
     * Listeners are called in the order added. Adding the same listener twice has no effect.
     */
    public final Set<TrimListener> listeners = new LinkedHashSet<>();
    public final RectF frameDstRect = new RectF();

    public final Rect frameSrcRect = new Rect();

    public final Rect textBounds = new Rect();

    public final Rect rangeIconPadding = new Rect();

    public float rangeStart;

    public float rangeEnd;

    public float minRange;

    public boolean trimVisible;

    public float cursorPosition;

    public int touchState;

    public float totalDuration;

    public float showDuration;

    public float durationPerTick;

    public float pixelsPerTick;

    public boolean scaleReady;

    public float maxScrollX;

    public boolean maxScrollReady;

    public float trimScrollX;

    public float lastScrollX;

    public float lastTouchX;

    public VelocityTracker velocityTracker;

    public float frameHeight;

    public float frameAspectRatio;

    public FrameProvider frameProvider;

    public int scaleColor;

    public int scaleTextColor;

    public float scaleTextSize;

    public float scaleTextMargin;

    public float frameMargin;

    public Drawable rangeIcon;

    public int rangeDimColor;

    public int rangeSelectedColor;

    public Drawable cursorIcon;

    public Paint paint;

    public Scroller scroller;

    public float maxFlingVelocity;

    public interface FrameProvider {
        Bitmap getFrame(float f2);
    }

    public interface TrimListener {
        void onRangeEndChanged(float f2);

        void onRangeScrolled(float f2, float f3);

        void onScrollStateChanged(boolean z);

        void onRangeStartChanged(float f2);

        void onCursorPositionChanged(float f2);
    }

    public static class ThumbnailFrameProvider implements FrameProvider {
        public VideoTrimView trimView;
        public int frameWidth;
        public int frameHeight;
        public ExecutorService executor;
        public ThumbnailGenerator thumbnailGenerator;

        /**
         * Keyed by the exact pts passed to getFrame. Because pts come from frameDuration * index,
         * a scale change asks for new keys rather than reusing cached frames.
         */
        public Map<Float, Bitmap> frameCache = new ConcurrentHashMap<>();

        public ThumbnailFrameProvider(VideoTrimView videoTrimView, ThumbnailGenerator thumbnailGenerator2, int i2, int i3, ExecutorService executorService) {
            this.trimView = videoTrimView;
            this.thumbnailGenerator = thumbnailGenerator2;
            this.frameWidth = i2;
            this.frameHeight = i3;
            this.executor = executorService;
        }

        /**
         * Runs on the executor. A null thumbnail is not cached, so that pts is requested again on
         * the next getFrame.
         */
        public void loadFrame(float f2) {
            if (this.frameCache.containsKey(f2)) {
                return;
            }
            Bitmap thumbnailAtPts = this.thumbnailGenerator.getThumbnailAtPts(f2, this.frameWidth, this.frameHeight);
            if (thumbnailAtPts != null) {
                this.frameCache.put(f2, thumbnailAtPts);
                // The view repaints through postInvalidate, which may be called from this worker
                // thread.
                this.trimView.onFrameLoaded(f2);
            }
        }

        /**
         * Never blocks. A miss returns null and queues a load, and that slot stays empty until the
         * load repaints the view.
         */
        @Override
        public Bitmap getFrame(float f2) {
            Bitmap bitmap = this.frameCache.get(f2);
            if (bitmap == null) {
                this.executor.execute(() -> loadFrame(f2));
            }
            return bitmap;
        }
    }

    public VideoTrimView(Context context) {
        this(context, null);
    }

    // Picks a tick duration of 1, 2 or 5 times a power of ten for the shown duration.
    public static float computeTickDuration(float f2) {
        // Example: 30 gives 0.5. 120 becomes 12 after one pass and gives 10 * 0.2 = 2.
        int i2 = 0;
        while (true) {
            if (f2 <= 10.0f) {
                return (float) (Math.pow(10.0d, (double) i2) * 0.10000000149011612d);
            }
            if (f2 <= 20.0f) {
                return (float) (Math.pow(10.0d, (double) i2) * 0.20000000298023224d);
            }
            if (f2 <= 50.0f) {
                return (float) (Math.pow(10.0d, (double) i2) * 0.5d);
            }
            // The last digit is dropped before scaling down: 125 becomes 12, not 12.5, and the
            // power of ten goes up by one.
            f2 = (f2 - (f2 % 10.0f)) / 10.0f;
            i2++;
        }
    }

    /**
     * Draws thumbnails along the whole video, then dims the parts outside [rangeStart, rangeEnd]
     * and tints the selected part. Nothing is drawn until frame height, aspect ratio and scale are
     * all ready.
     */
    public final void drawFrames(Canvas canvas) {
        if (this.frameProvider != null) {
            float frameHeight = this.frameHeight;
            if (!(frameHeight <= 0.0f)) {
                float frameAspectRatio = this.frameAspectRatio;
                if (!(frameAspectRatio <= 0.0f) && this.scaleReady) {
                    float frameWidth = frameAspectRatio * frameHeight;
                    // This is the time covered by one thumbnail. With pixelsPerTick 20,
                    // durationPerTick 0.5 and frameWidth 40, it is 40 * 0.5 / 20 = 1.
                    float frameDuration = this.durationPerTick * frameWidth / this.pixelsPerTick;
                    // Only indices overlapping the view width are visited. The first is clamped to
                    // 0 because nothing lies left of time 0.
                    int firstIndex = (int) Math.max(0.0f, (this.trimScrollX - getPaddingLeft()) / frameWidth);
                    int lastIndex = (int) ((this.trimScrollX - getPaddingLeft() + getWidth()) / frameWidth);
                    // Both stay -1 if the first visited index already starts at or past the video
                    // end. They then bound the dim rectangles.
                    float firstLeft = -1.0f;
                    float lastRight = -1.0f;
                    for (int index = firstIndex; index <= lastIndex; index++) {
                        float f4 = index;
                        float pts = frameDuration * f4;
                        float endPts = pts + frameDuration;
                        float total = this.totalDuration;
                        // Frames start at multiples of frameDuration. The first one starting at or
                        // after the end ends the strip.
                        if (pts >= total) {
                            break;
                        }
                        // width of the part of the last frame that lies past the end of the video
                        float overflow;
                        if (endPts > total) {
                            overflow = (endPts - total) * this.pixelsPerTick / this.durationPerTick;
                        } else {
                            overflow = 0.0f;
                        }
                        float left = getPaddingLeft() - this.trimScrollX + f4 * frameWidth;
                        float top = getPaddingTop();
                        float right = left + frameWidth;
                        float bottom = top + frameHeight;
                        if (index == firstIndex) {
                            firstLeft = left;
                        }
                        // The strip ends where the video ends, not at the frame's right edge, so
                        // the dim overlay stops there too.
                        lastRight = right - overflow;
                        Bitmap frame = this.frameProvider.getFrame(pts);
                        if (frame != null) {
                            if (overflow > 0.0f) {
                                canvas.save();
                                canvas.clipRect(left, top, lastRight, bottom);
                            }
                            this.frameDstRect.set(left, top, right, bottom);
                            // Centre-crops the bitmap to frameAspectRatio. For example, a 160x90
                            // bitmap with ratio 1 uses source x 35..125 at full height.
                            if ((float) frame.getWidth() / frame.getHeight() > this.frameAspectRatio) {
                                int height = frame.getHeight();
                                int cropWidth = (int) (height * this.frameAspectRatio);
                                int cropLeft = (frame.getWidth() - cropWidth) / 2;
                                this.frameSrcRect.set(cropLeft, 0, cropWidth + cropLeft, height);
                            } else {
                                int width = frame.getWidth();
                                int cropHeight = (int) (width / this.frameAspectRatio);
                                int cropTop = (frame.getHeight() - cropHeight) / 2;
                                this.frameSrcRect.set(0, cropTop, width, cropHeight + cropTop);
                            }
                            canvas.drawBitmap(frame, this.frameSrcRect, this.frameDstRect, null);
                            if (overflow > 0.0f) {
                                canvas.restore();
                            }
                        }
                    }
                    // Overlays are drawn after the frames so they tint them. Dimming runs from the
                    // strip's left edge to rangeStart and from rangeEnd to the strip's end.
                    this.paint.setColor(this.rangeDimColor);
                    canvas.drawRect(firstLeft, getPaddingTop(), getRangeStartX(), getPaddingTop() + this.frameHeight, this.paint);
                    canvas.drawRect(getRangeEndX(), getPaddingTop(), lastRight, getPaddingTop() + this.frameHeight, this.paint);
                    this.paint.setColor(this.rangeSelectedColor);
                    float rangeStartX = getRangeStartX();
                    float paddingTop = getPaddingTop();
                    float rangeEndX = getRangeEndX();
                    float paddingTop2 = getPaddingTop();
                    canvas.drawRect(rangeStartX, paddingTop, rangeEndX, this.frameHeight + paddingTop2, this.paint);
                }
            }
        }
    }

    /**
     * The digit string gives the label height whatever numbers are drawn. Large ticks, text
     * margin, frame margin, frames and vertical padding are added on top.
     */
    private int getDefaultHeight() {
        float f2 = LARGE_TICK_HEIGHT + this.scaleTextMargin;
        this.paint.setTextSize(this.scaleTextSize);
        this.paint.getTextBounds(".0123456789", 0, 11, this.textBounds);
        return (int) Math.ceil(f2 + this.textBounds.height() + this.frameMargin + this.frameHeight + (getPaddingTop() + getPaddingBottom()));
    }

    private float getRangeEndX() {
        // Before initScale, durationPerTick is 0, so this is only meaningful once the scale is
        // ready.
        return this.rangeEnd * this.pixelsPerTick / this.durationPerTick + getPaddingLeft() - this.trimScrollX;
    }

    private float getRangeStartX() {
        return this.rangeStart * this.pixelsPerTick / this.durationPerTick + getPaddingLeft() - this.trimScrollX;
    }

    // Touch states: 0 idle, 1 range start handle, 2 range end handle, 3 cursor, 4 scrolling.
    private void setTouchState(int i2) {
        // Listeners get true only when the state returns to idle with no fling running. A fling
        // reports true itself from computeScroll when it stops.
        if (this.touchState != i2) {
            this.touchState = i2;
            invalidate();
            boolean z = false;
            if (i2 == 0 && this.scroller.isFinished()) {
                z = true;
            }
            notifyScrollStateChanged(z);
        }
    }

    public void addListener(TrimListener trimListener) {
        this.listeners.add(trimListener);
    }

    public final void drawCursor(Canvas canvas) {
        // The cursor is shown only while idle or dragging the cursor, and never during a fling.
        if (this.scaleReady && this.cursorIcon != null) {
            int i2 = this.touchState;
            if (i2 == 0 || i2 == 3) {
                if (this.scroller.isFinished()) {
                    int max = Math.max(this.cursorIcon.getIntrinsicWidth(), CURSOR_MIN_WIDTH);
                    // The cursor is at least as tall as the frames plus CURSOR_PADDING above and
                    // below, and is centred on the frame strip.
                    int max2 = (int) Math.max(this.cursorIcon.getIntrinsicHeight(), this.frameHeight + CURSOR_PADDING * 2);
                    int left = (int) (this.cursorPosition * this.pixelsPerTick / this.durationPerTick - this.trimScrollX + getPaddingLeft() - max / 2.0f);
                    int top = (int) (getPaddingTop() + this.frameHeight / 2.0f - max2 / 2.0f);
                    this.cursorIcon.setBounds(left, top, max + left, max2 + top);
                    this.cursorIcon.draw(canvas);
                }
            }
        }
    }

    public final void notifyScrollStateChanged(boolean z) {
        for (TrimListener trimListener : this.listeners) {
            trimListener.onScrollStateChanged(z);
        }
    }

    public final void drawRangeIcon(Canvas canvas) {
        if (this.scaleReady && this.frameHeight != 0.0f && this.rangeIcon != null) {
            // Bounds grow by the drawable's own padding. The one-pixel insets pull both edges
            // inside the range.
            int left = (int) (getRangeStartX() - this.rangeIconPadding.left) + 1;
            int top = getPaddingTop() - this.rangeIconPadding.top;
            float rangeEndX = getRangeEndX();
            Rect rect = this.rangeIconPadding;
            int right = (int) (rangeEndX + rect.right) - 1;
            int bottom = (int) (rect.top + top + this.frameHeight + rect.bottom);
            this.rangeIcon.setBounds(left, top, right, bottom);
            this.rangeIcon.draw(canvas);
        }
    }

    public final void drawScale(Canvas canvas) {
        if (!this.scaleReady) {
            return;
        }
        int remaining = 2;
        // Number of whole five-tick groups in the video. The last two groups carry the widest
        // labels.
        int labelIndex = (int) (this.totalDuration / (this.durationPerTick * 5.0f));
        boolean labelEveryTenTicks = false;
        int maxLabelWidth = 0;
        // measure the largest labels to see whether a label on every fifth tick fits
        for (; labelIndex > 0 && remaining > 0; labelIndex--, remaining--) {
            String label = formatScaleText(this.durationPerTick * labelIndex * 5.0f);
            this.paint.getTextBounds(label, 0, label.length(), this.textBounds);
            maxLabelWidth = Math.max(maxLabelWidth, this.textBounds.width());
        }
        // If a label is wider than three ticks, labels move to every tenth tick and the other
        // fifth ticks become medium ticks without text.
        if (maxLabelWidth > this.pixelsPerTick * 3.0f) {
            labelEveryTenTicks = true;
        }
        // Five extra ticks are drawn past each visible edge, so labels centred just outside the
        // view are still partly drawn. The last tick never passes the video end.
        int tick = (int) Math.max(0.0d, Math.ceil((this.trimScrollX - getPaddingLeft()) / this.pixelsPerTick - 5.0f));
        int lastTick = (int) Math.min(this.totalDuration / this.durationPerTick, Math.ceil((this.trimScrollX - getPaddingLeft() + getWidth()) / this.pixelsPerTick + 5.0f));
        for (; tick <= lastTick; tick++) {
            this.paint.setColor(this.scaleColor);
            float offset = getPaddingLeft() - this.trimScrollX;
            float f1 = tick;
            float x = offset + this.pixelsPerTick * f1;
            float baseline = getHeight() - getPaddingBottom();
            if (tick % 5 == 0) {
                if (labelEveryTenTicks && tick % 10 != 0) {
                    canvas.drawLine(x, baseline - MEDIUM_TICK_HEIGHT, x, baseline, this.paint);
                } else {
                    canvas.drawLine(x, baseline - LARGE_TICK_HEIGHT, x, baseline, this.paint);
                    this.paint.setColor(this.scaleTextColor);
                    canvas.drawText(formatScaleText(this.durationPerTick * f1), x, baseline - LARGE_TICK_HEIGHT - this.scaleTextMargin, this.paint);
                }
            } else {
                canvas.drawLine(x, baseline - SMALL_TICK_HEIGHT, x, baseline, this.paint);
            }
        }
    }

    public final String formatScaleText(float f2) {
        // String.valueOf(2.0f) is "2.0", which becomes "2'". "1.5" keeps its decimals and becomes
        // "1.5'".
        StringBuilder sb = new StringBuilder(String.valueOf(f2));
        int indexOf = sb.indexOf(".0");
        if (indexOf >= 0) {
            sb.delete(indexOf, sb.length());
        }
        if (sb.length() == 0) {
            sb.append("0");
        }
        sb.append("'");
        return sb.toString();
    }

    public float getRangeEnd() {
        return this.rangeEnd;
    }

    public float getRangeStart() {
        return this.rangeStart;
    }

    public float getVideoTrimScrollX() {
        return this.trimScrollX;
    }

    public final void handleCursorTouch(MotionEvent motionEvent) {
        // Touch x is converted to time. The cursor setter clamps it into the range and notifies
        // listeners.
        setCursorPositionInternal((this.trimScrollX + motionEvent.getX() - getPaddingLeft()) * this.durationPerTick / this.pixelsPerTick, true);
    }

    public final void handleRangeEndTouch(MotionEvent motionEvent) {
        // Actions are 0 down, 1 up, 2 move and 3 cancel. The handle moves by the delta from the
        // last touch, so grabbing it off-centre doesn't make it jump.
        float x2 = motionEvent.getX();
        int action = motionEvent.getAction();
        if (action != 0) {
            if (action != 1 && action != 3) {
                if (action == 2) {
                    float f2 = this.durationPerTick / this.pixelsPerTick;
                    float delta = (x2 - this.lastTouchX) * f2;
                    float lowerBound = this.rangeStart + this.minRange;
                    // The end stays within the time at the visible right edge and at least
                    // minRange after the start. If these bounds conflict, the upper bound wins.
                    float upperBound = (this.trimScrollX + getWidth() - getPaddingLeft() - getPaddingRight()) * f2;
                    float oldEnd = this.rangeEnd;
                    float min = Math.min(upperBound, Math.max(lowerBound, delta + oldEnd));
                    this.rangeEnd = min;
                    this.lastTouchX = x2;
                    if (oldEnd != min) {
                        notifyRangeEndChanged(min);
                        invalidate();
                    }
                }
                return;
            }
            // On release or cancel, the cursor goes back to the range start.
            setCursorPositionInternal(this.rangeStart, true);
            return;
        }
        this.lastTouchX = x2;
    }

    public final void handleRangeStartTouch(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action == 0) {
            this.lastTouchX = motionEvent.getX();
        } else if (action == 2) {
            float x2 = motionEvent.getX();
            float f2 = this.durationPerTick / this.pixelsPerTick;
            float delta = (x2 - this.lastTouchX) * f2;
            // The start stays at or right of the time at the visible left edge, and at least
            // minRange before the end, floored at 0.
            float lowerBound = this.trimScrollX * f2;
            float upperBound = Math.max(0.0f, this.rangeEnd - this.minRange);
            float oldStart = this.rangeStart;
            float min = Math.min(upperBound, Math.max(lowerBound, delta + oldStart));
            this.rangeStart = min;
            this.lastTouchX = x2;
            if (oldStart != min) {
                notifyRangeStartChanged(min);
                invalidate();
            }
        }
    }

    public final void handleScrollTouch(MotionEvent motionEvent) {
        // maxScrollX 0 means the whole video fits, so scroll touches are ignored.
        if (this.maxScrollX == 0.0f) {
            return;
        }
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        int action = motionEvent.getAction();
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    if (action == 3) {
                        recycleVelocityTracker();
                    }
                } else {
                    float x2 = motionEvent.getX();
                    float f2 = this.trimScrollX;
                    this.lastScrollX = f2;
                    // Moving the finger left scrolls right. The result stays within [0,
                    // maxScrollX].
                    this.trimScrollX = Math.min(this.maxScrollX, Math.max(0.0f, f2 + (this.lastTouchX - x2)));
                    this.lastTouchX = x2;
                    this.velocityTracker.addMovement(motionEvent);
                    if (this.lastScrollX != this.trimScrollX) {
                        applyScrollOffset();
                        invalidate();
                    }
                }
            } else {
                // Velocity is in pixels per second, capped at the system maximum. It is negated
                // because scroll runs opposite to the finger.
                this.velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
                this.scroller.fling((int) this.trimScrollX, 0, -((int) this.velocityTracker.getXVelocity()), 0, 0, (int) this.maxScrollX, 0, 0);
                recycleVelocityTracker();
                postInvalidateOnAnimation();
            }
        } else {
            this.velocityTracker.clear();
            this.velocityTracker.addMovement(motionEvent);
            this.lastTouchX = motionEvent.getX();
        }
    }

    public final boolean isInCursor(float f2, float f3) {
        // The hit area is CURSOR_TOUCH_WIDTH wide, centred on the cursor, and runs from the view
        // top to the frame bottom.
        float cursorX = this.cursorPosition * this.pixelsPerTick / this.durationPerTick + getPaddingLeft() - this.trimScrollX;
        int i2 = CURSOR_TOUCH_WIDTH;
        float left = cursorX - i2 / 2.0f;
        float bottom = getPaddingTop() + this.frameHeight;
        return f2 >= left && f2 <= i2 + left && f3 >= 0.0f && f3 <= bottom;
    }

    /**
     * The end handle's area lies right of rangeEnd and the start handle's left of rangeStart. Each
     * is HANDLE_TOUCH_WIDTH wide, so they stay apart however narrow the range is.
     */
    public final boolean isInRangeEndHandle(float f2, float f3) {
        float rangeEndX = getRangeEndX();
        float right = HANDLE_TOUCH_WIDTH + rangeEndX;
        float paddingTop = getPaddingTop() + this.frameHeight;
        return f2 >= rangeEndX && f2 <= right && f3 >= 0.0f && f3 <= paddingTop;
    }

    public final boolean isInRangeStartHandle(float f2, float f3) {
        float rangeStartX = getRangeStartX();
        float left = rangeStartX - HANDLE_TOUCH_WIDTH;
        float paddingTop = getPaddingTop() + this.frameHeight;
        return f2 >= left && f2 <= rangeStartX && f3 >= 0.0f && f3 <= paddingTop;
    }

    public final void notifyCursorPositionChanged(float f2) {
        for (TrimListener trimListener : this.listeners) {
            trimListener.onCursorPositionChanged(f2);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.trimVisible) {
            // initScale must run before updateMaxScrollX, which needs the scale. Later draws layer
            // over earlier ones.
            initScale();
            updateMaxScrollX();
            drawScale(canvas);
            drawFrames(canvas);
            drawRangeIcon(canvas);
            drawCursor(canvas);
        }
    }

    @Override
    public void onMeasure(int i2, int i3) {
        int size = View.MeasureSpec.getSize(i2);
        int size2 = View.MeasureSpec.getSize(i3);
        int mode = View.MeasureSpec.getMode(i3);
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST and 1073741824 is EXACTLY. AT_MOST caps the
        // default height, and UNSPECIFIED uses it unchanged. Width always takes the spec size.
        if (mode == Integer.MIN_VALUE) {
            size2 = Math.min(size2, getDefaultHeight());
        } else if (mode != 1073741824) {
            size2 = getDefaultHeight();
        }
        setMeasuredDimension(size, size2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Touches do nothing until a draw has set up scale and max scroll, but are still consumed.
        if (this.scaleReady && this.maxScrollReady) {
            int action = motionEvent.getAction();
            if (action == 0) {
                float x2 = motionEvent.getX();
                float y2 = motionEvent.getY();
                // The start handle is tested first, so overlapping areas go to it. Anything not on
                // a handle or the cursor scrolls.
                if (isInRangeStartHandle(x2, y2)) {
                    setTouchState(1);
                } else if (isInRangeEndHandle(x2, y2)) {
                    setTouchState(2);
                } else if (isInCursor(x2, y2)) {
                    setTouchState(3);
                } else {
                    setTouchState(4);
                }
                // A new touch stops a running fling where it is.
                if (!this.scroller.isFinished()) {
                    this.scroller.abortAnimation();
                }
            }
            int i2 = this.touchState;
            if (i2 == 1) {
                handleRangeStartTouch(motionEvent);
            } else if (i2 == 2) {
                handleRangeEndTouch(motionEvent);
            } else if (i2 != 3) {
                handleScrollTouch(motionEvent);
            } else {
                handleCursorTouch(motionEvent);
            }
            // The reset comes after the handler, so the handler still sees up or cancel in its own
            // state.
            if (action == 1 || action == 3) {
                setTouchState(0);
            }
        }
        return true;
    }

    public final void notifyRangeStartChanged(float f2) {
        for (TrimListener trimListener : this.listeners) {
            trimListener.onRangeStartChanged(f2);
        }
        setCursorPositionInternal(f2, true);
    }

    public final void setCursorPositionInternal(float f2, boolean z) {
        // Clamps into [rangeStart, rangeEnd], and the start wins if it exceeds the end. z false
        // updates without notifying listeners.
        float f3 = this.rangeStart;
        if (f2 < f3) {
            f2 = f3;
        } else {
            float f4 = this.rangeEnd;
            if (f2 > f4) {
                f2 = f4;
            }
        }
        if (this.cursorPosition != f2) {
            this.cursorPosition = f2;
            invalidate();
            if (z) {
                notifyCursorPositionChanged(f2);
            }
        }
    }

    public final void notifyRangeEndChanged(float f2) {
        for (TrimListener trimListener : this.listeners) {
            trimListener.onRangeEndChanged(f2);
        }
        setCursorPositionInternal(f2, true);
    }

    @Override
    public void computeScroll() {
        // Each fling step moves trimScrollX, and through applyScrollOffset the range. The settled
        // state is reported only when the scroller finishes.
        if (!this.scroller.isFinished()) {
            this.scroller.computeScrollOffset();
            this.lastScrollX = this.trimScrollX;
            this.trimScrollX = this.scroller.getCurrX();
            applyScrollOffset();
            if (this.scroller.isFinished()) {
                notifyScrollStateChanged(true);
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    public final void updateMaxScrollX() {
        if (this.scaleReady && !this.maxScrollReady) {
            // Example: total 60, shown 30, durationPerTick 0.5 and pixelsPerTick 20 give 30 / 0.5
            // * 20 = 1200 pixels. This is recomputed only after setTotalDuration or
            // setShowDuration changes a duration.
            this.maxScrollX = Math.max(0.0f, (this.totalDuration - this.showDuration) / this.durationPerTick * this.pixelsPerTick);
            this.maxScrollReady = true;
        }
    }

    public VideoTrimView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public void onFrameLoaded(float f2) {
        if (!this.scaleReady) {
            return;
        }
        float f3 = this.durationPerTick / this.pixelsPerTick;
        float visibleStart = (this.trimScrollX - getPaddingLeft()) * f3;
        float visibleEnd = (this.trimScrollX - getPaddingLeft() + getWidth()) * f3;
        // A frame spans [f2, f2 + frame duration]. Repaint only if that overlaps the visible time
        // window.
        if (!(this.frameHeight * this.frameAspectRatio * f3 + f2 < visibleStart) && !(f2 > visibleEnd)) {
            postInvalidate();
        }
    }

    public VideoTrimView(Context context, AttributeSet attributeSet, int i2) {
        super(context, attributeSet, i2);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.VideoTrimView);
        this.scaleColor = obtainStyledAttributes.getColor(R.styleable.VideoTrimView_video_trim_scale_color, -1);
        this.scaleTextColor = obtainStyledAttributes.getColor(R.styleable.VideoTrimView_video_trim_scale_text_color, -1);
        this.scaleTextSize = obtainStyledAttributes.getDimension(R.styleable.VideoTrimView_video_trim_scale_text_size, DEFAULT_TEXT_SIZE);
        this.scaleTextMargin = obtainStyledAttributes.getDimension(R.styleable.VideoTrimView_video_trim_scale_text_margin, DEFAULT_TEXT_MARGIN);
        // Both durations default to 0, which leaves the scale unready until positive values are
        // set.
        setShowDuration(obtainStyledAttributes.getFloat(R.styleable.VideoTrimView_video_trim_show_length, 0.0f));
        setTotalDuration(obtainStyledAttributes.getFloat(R.styleable.VideoTrimView_video_trim_total_length, 0.0f));
        setFrameAspectRatio(obtainStyledAttributes.getFloat(R.styleable.VideoTrimView_video_trim_frame_aspect_ratio, 1.0f));
        setFrameHeight(obtainStyledAttributes.getDimension(R.styleable.VideoTrimView_video_trim_frame_height, DEFAULT_FRAME_HEIGHT));
        setTrimVisible(obtainStyledAttributes.getBoolean(R.styleable.VideoTrimView_video_trim_visible, true));
        this.frameMargin = obtainStyledAttributes.getDimension(R.styleable.VideoTrimView_video_trim_frame_margin, DEFAULT_FRAME_MARGIN);
        this.rangeIcon = obtainStyledAttributes.getDrawable(R.styleable.VideoTrimView_video_trim_range_icon);
        this.rangeDimColor = obtainStyledAttributes.getColor(R.styleable.VideoTrimView_video_trim_range_dim_color, DEFAULT_DIM_COLOR);
        this.rangeSelectedColor = obtainStyledAttributes.getColor(R.styleable.VideoTrimView_video_trim_range_selected_color, 0);
        this.cursorIcon = obtainStyledAttributes.getDrawable(R.styleable.VideoTrimView_video_trim_frame_cursor_icon);
        obtainStyledAttributes.recycle();
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setTextSize(this.scaleTextSize);
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.scroller = new Scroller(context, new AccelerateDecelerateInterpolator(), true);
        this.maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        Drawable drawable = this.rangeIcon;
        if (drawable != null) {
            drawable.getPadding(this.rangeIconPadding);
        }
    }

    public final void initScale() {
        if (!this.scaleReady) {
            float showDuration = this.showDuration;
            if (!(showDuration <= 0.0f) && !(this.totalDuration <= 0.0f)) {
                // Computed once, from the width at the first draw where both durations are
                // positive. A later size change keeps it until the shown duration changes.
                // Example: width 600 and shown 30 give 60 ticks of 0.5, each 10 pixels.
                float tickDuration = this.durationPerTick = computeTickDuration(showDuration);
                float tickCount = this.showDuration / tickDuration;
                this.pixelsPerTick = (getWidth() - getPaddingLeft() - getPaddingRight()) / tickCount;
                this.scaleReady = true;
            }
        }
    }

    public final void recycleVelocityTracker() {
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            this.velocityTracker = null;
        }
    }

    public final void applyScrollOffset() {
        float lastScrollX = this.lastScrollX;
        float trimScrollX = this.trimScrollX;
        if (lastScrollX == trimScrollX) {
            return;
        }
        // The range slides by the same time as the view scrolls, keeping its length.
        float delta = (trimScrollX - lastScrollX) * this.durationPerTick / this.pixelsPerTick;
        float start = this.rangeStart + delta;
        this.rangeStart = start;
        float end = this.rangeEnd + delta;
        this.rangeEnd = end;
        // A range pushed past 0 or the video end is shifted back with its length kept. For
        // example, start 1 and end 5 with delta -2 becomes 0..4.
        if (start < 0.0f) {
            this.rangeEnd = end - start;
            this.rangeStart = 0.0f;
        } else {
            float total = this.totalDuration;
            if (end > total) {
                this.rangeStart = start - (end - total);
                this.rangeEnd = total;
            }
        }
        // After a scroll, the cursor jumps to the range start.
        setCursorPositionInternal(this.rangeStart, true);
        for (TrimListener trimListener : this.listeners) {
            trimListener.onRangeScrolled(this.rangeStart, this.rangeEnd);
        }
    }

    public void setMinRange(float f2) {
        this.minRange = f2;
    }

    public void setRange(float f2, float f3) {
        // Sets both ends as given, with no clamping, no listener call and no cursor update.
        this.rangeStart = f2;
        this.rangeEnd = f3;
        invalidate();
    }

    public void setTrimVisible(boolean z) {
        this.trimVisible = z;
        invalidate();
    }

    public void setVideoTrimScrollX(float f2) {
        // Unlike dragging, this shifts neither the range nor calls any listener.
        this.trimScrollX = f2;
        invalidate();
    }

    public void setFrameAspectRatio(float f2) {
        this.frameAspectRatio = f2;
        requestLayout();
        invalidate();
    }

    public void setFrameCursorPosition(float f2) {
        setCursorPositionInternal(f2, false);
    }

    public void setFrameHeight(float f2) {
        this.frameHeight = f2;
        // Layout is requested again because the default height includes frameHeight.
        requestLayout();
        invalidate();
    }

    public void setFrameProvider(FrameProvider frameProvider) {
        this.frameProvider = frameProvider;
        invalidate();
    }

    public void setShowDuration(float f2) {
        if (this.showDuration != f2) {
            this.showDuration = f2;
            // Makes initScale recompute tick duration and pixels per tick, and maxScrollX
            // recompute, on the next draw.
            this.scaleReady = false;
            this.maxScrollReady = false;
            invalidate();
        }
    }

    public void setTotalDuration(float f2) {
        if (this.totalDuration != f2) {
            this.totalDuration = f2;
            // Makes maxScrollX recompute on the next draw.
            this.maxScrollReady = false;
            invalidate();
        }
    }
}
