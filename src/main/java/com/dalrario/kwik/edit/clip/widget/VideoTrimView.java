/*
 * Draws a horizontal trim strip made of a time scale with ticks and labels, a row of video
 * thumbnails, a dimmed area outside the selected range with a range icon over it, and a playback
 * cursor. A time maps to a pixel x as time / durationPerTick * pixelsPerTick + paddingLeft -
 * trimScrollX, and initScale and updateMaxScrollX derive these values lazily during draws once
 * durations and width are known. onTouchEvent picks a touch state on ACTION_DOWN and routes the
 * gesture to the start handle, end handle, cursor or scroll handler. Scrolling and flings shift
 * the range in time so it keeps its place on screen. Changes reach TrimListener instances through
 * the notify methods, and thumbnails come from a FrameProvider.
 */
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

public class VideoTrimView extends View {

    public static final int CURSOR_MIN_WIDTH = DensityUtils.dpToPx(2.0f);
    public static final int CURSOR_PADDING = DensityUtils.dpToPx(8.0f);
    public static final int DEFAULT_DIM_COLOR = ResourceUtils.getColor(R.color.color_000000_alpha_12);
    public static final float DEFAULT_FRAME_HEIGHT = DensityUtils.dpToPx(48.0f);
    public static final float DEFAULT_FRAME_MARGIN = DensityUtils.dpToPx(20.0f);
    public static final float DEFAULT_TEXT_MARGIN = DensityUtils.dpToPx(4.0f);
    public static final float DEFAULT_TEXT_SIZE = DensityUtils.dpToPx(10.0f);
    /**
     * Width of the touch area on the outer side of each range edge: left of the start and right of
     * the end.
     */
    public static final int HANDLE_TOUCH_WIDTH = DensityUtils.dpToPx(26.0f);
    public static final int LARGE_TICK_HEIGHT = DensityUtils.dpToPx(8.0f);
    public static final int MEDIUM_TICK_HEIGHT = DensityUtils.dpToPx(6.0f);
    /**
     * Width of the cursor's touch band, centred on the cursor x.
     */
    public static final int CURSOR_TOUCH_WIDTH = DensityUtils.dpToPx(48.0f);
    public static final int SMALL_TICK_HEIGHT = DensityUtils.dpToPx(4.0f);
    /**
     * Listeners are notified in the order they were added, and adding one that is already present
     * has no effect.
     */
    public final Set<TrimListener> listeners = new LinkedHashSet<>();
    /**
     * Reused by drawFrames for every bitmap's destination rectangle and crop rectangle, so drawing
     * allocates no rectangles.
     */
    public final RectF frameDstRect = new RectF();

    public final Rect frameSrcRect = new Rect();

    public final Rect textBounds = new Rect();

    /**
     * Filled once in the constructor from the range icon's own padding. drawRangeIcon grows the
     * icon's bounds by it.
     */
    public final Rect rangeIconPadding = new Rect();

    /**
     * Range start and end are times in the same units as totalDuration. Handle drags keep them at
     * least minRange apart, but setRange does not.
     */
    public float rangeStart;

    public float rangeEnd;

    public float minRange;

    public boolean trimVisible;

    /**
     * Cursor time, kept inside the range by setCursorPositionInternal.
     */
    public float cursorPosition;

    public int touchState;

    public float totalDuration;

    /**
     * Time span that fills the content width at scroll 0. It sets the scale, while totalDuration
     * sets how far the view can scroll.
     */
    public float showDuration;

    /**
     * durationPerTick and pixelsPerTick are the scale, set by initScale. Each tick covers
     * durationPerTick of time and pixelsPerTick of width.
     */
    public float durationPerTick;

    public float pixelsPerTick;

    public boolean scaleReady;

    public float maxScrollX;

    public boolean maxScrollReady;

    /**
     * Horizontal content offset in pixels. Drags and flings keep it within 0..maxScrollX, but
     * setVideoTrimScrollX does not clamp it.
     */
    public float trimScrollX;

    /**
     * The previous trimScrollX. applyScrollOffset turns the difference between the two into a time
     * shift of the range.
     */
    public float lastScrollX;

    /**
     * Last touch x, shared by the handle handlers and the scroll handler to compute drag deltas.
     */
    public float lastTouchX;

    public VelocityTracker velocityTracker;

    public float frameHeight;

    /**
     * Width divided by height for each drawn frame slot. Bitmaps of any other shape are
     * centre-cropped to it.
     */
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

    /**
     * getFrame may return null while a frame is not ready, and drawFrames then leaves that slot
     * empty.
     */
    public interface FrameProvider {
        Bitmap getFrame(float pts);
    }

    public interface TrimListener {
        void onRangeEndChanged(float rangeEnd);

        void onRangeScrolled(float rangeStart, float rangeEnd);

        void onScrollStateChanged(boolean idle);

        void onRangeStartChanged(float rangeStart);

        void onCursorPositionChanged(float position);
    }

    /**
     * Caches thumbnails by pts. A cache miss returns null at once and queues generation on the
     * executor, and once a bitmap is cached the view is asked to repaint.
     */
    public static class ThumbnailFrameProvider implements FrameProvider {
        public VideoTrimView trimView;
        public int frameWidth;
        public int frameHeight;
        public ExecutorService executor;
        public ThumbnailGenerator thumbnailGenerator;

        /**
         * A concurrent map, because executor threads write it while draws read it.
         */
        public Map<Float, Bitmap> frameCache = new ConcurrentHashMap<>();

        public ThumbnailFrameProvider(VideoTrimView videoTrimView, ThumbnailGenerator thumbnailGenerator, int frameWidth, int frameHeight, ExecutorService executorService) {
            this.trimView = videoTrimView;
            this.thumbnailGenerator = thumbnailGenerator;
            this.frameWidth = frameWidth;
            this.frameHeight = frameHeight;
            this.executor = executorService;
        }

        /**
         * Runs on the executor. getFrame queues a load on every miss, so several loads for one pts
         * can wait in the queue, and this check lets the later ones return once the first has
         * cached the bitmap.
         */
        public void loadFrame(float pts) {
            if (this.frameCache.containsKey(pts)) {
                return;
            }
            Bitmap thumbnailAtPts = this.thumbnailGenerator.getThumbnailAtPts(pts, this.frameWidth, this.frameHeight);
            // A null thumbnail is not cached, so the next getFrame for that pts queues another
            // attempt.
            if (thumbnailAtPts != null) {
                this.frameCache.put(pts, thumbnailAtPts);
                // Called on the executor thread. onFrameLoaded only calls postInvalidate, which
                // may be used off the main thread.
                this.trimView.onFrameLoaded(pts);
            }
        }

        @Override
        public Bitmap getFrame(float pts) {
            Bitmap bitmap = this.frameCache.get(pts);
            if (bitmap == null) {
                this.executor.execute(() -> loadFrame(pts));
            }
            return bitmap;
        }
    }

    public VideoTrimView(Context context) {
        this(context, null);
    }

    // Picks a tick duration of 1, 2 or 5 times a power of ten for the shown duration.
    public static float computeTickDuration(float duration) {
        // Example: 120 is over 50, so it becomes 12 with exponent 1, and 12 <= 20 gives 0.2 * 10 =
        // 2 per tick. A value of 30 gives 0.5 at exponent 0.
        int exponent = 0;
        while (true) {
            if (duration <= 10.0f) {
                return (float) (Math.pow(10.0d, (double) exponent) * 0.10000000149011612d);
            }
            if (duration <= 20.0f) {
                return (float) (Math.pow(10.0d, (double) exponent) * 0.20000000298023224d);
            }
            if (duration <= 50.0f) {
                return (float) (Math.pow(10.0d, (double) exponent) * 0.5d);
            }
            // Drops the ones digit and divides by ten, moving up one power of ten.
            duration = (duration - (duration % 10.0f)) / 10.0f;
            exponent++;
        }
    }

    /**
     * Lays frames side by side, each frameHeight * frameAspectRatio pixels wide, with frame i
     * covering the times from i * frameDuration on. Only indices that overlap the viewport are
     * drawn. Example: aspect 1, height 48, pixelsPerTick 20 and durationPerTick 0.5 give slots 48
     * px wide covering 1.2 time units each.
     */
    public final void drawFrames(Canvas canvas) {
        if (this.frameProvider != null) {
            float frameHeight = this.frameHeight;
            if (!(frameHeight <= 0.0f)) {
                float frameAspectRatio = this.frameAspectRatio;
                if (!(frameAspectRatio <= 0.0f) && this.scaleReady) {
                    float frameWidth = frameAspectRatio * frameHeight;
                    float frameDuration = this.durationPerTick * frameWidth / this.pixelsPerTick;
                    // firstIndex is clamped at 0, and lastIndex comes from the viewport's right
                    // edge, so a partly visible slot at either side is included.
                    int firstIndex = (int) Math.max(0.0f, (this.trimScrollX - getPaddingLeft()) / frameWidth);
                    int lastIndex = (int) ((this.trimScrollX - getPaddingLeft() + getWidth()) / frameWidth);
                    float firstLeft = -1.0f;
                    float lastRight = -1.0f;
                    for (int index = firstIndex; index <= lastIndex; index++) {
                        float f4 = index;
                        float pts = frameDuration * f4;
                        float endPts = pts + frameDuration;
                        float total = this.totalDuration;
                        // No slot starts at or after the end of the video.
                        if (pts >= total) {
                            break;
                        }
                        // width of the part of the last frame that lies past the end of the video
                        float overflow;
                        // Example: total 10 and frameDuration 1.2 put index 8 at 9.6 to 10.8, so
                        // overflow = 0.8 * 20 / 0.5 = 32 px, and only 16 of the 48 px are shown.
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
                        // Right edge of the last video content drawn, which the dim rectangle
                        // after the range uses as its end.
                        lastRight = right - overflow;
                        Bitmap frame = this.frameProvider.getFrame(pts);
                        if (frame != null) {
                            if (overflow > 0.0f) {
                                // Clipping cuts the last slot at the end of the video instead of
                                // squeezing the bitmap.
                                canvas.save();
                                canvas.clipRect(left, top, lastRight, bottom);
                            }
                            this.frameDstRect.set(left, top, right, bottom);
                            // Centre crop: a wider bitmap loses its sides and a taller one loses
                            // top and bottom. Example: 160x90 at ratio 1 crops to 90 wide, from x
                            // 35 to 125.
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
                    // Dims the strip from the first slot's left edge to the range start and from
                    // the range end to lastRight, then tints the range with rangeSelectedColor.
                    // These are drawn even where no bitmap has loaded yet.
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
     * Stacks the large tick, text margin, label height, frame margin, frame row and vertical
     * padding. Measuring all digits and the dot gives a label height that covers any number.
     */
    private int getDefaultHeight() {
        float tickAndMarginHeight = LARGE_TICK_HEIGHT + this.scaleTextMargin;
        this.paint.setTextSize(this.scaleTextSize);
        this.paint.getTextBounds(".0123456789", 0, 11, this.textBounds);
        return (int) Math.ceil(tickAndMarginHeight + this.textBounds.height() + this.frameMargin + this.frameHeight + (getPaddingTop() + getPaddingBottom()));
    }

    private float getRangeEndX() {
        return this.rangeEnd * this.pixelsPerTick / this.durationPerTick + getPaddingLeft() - this.trimScrollX;
    }

    /**
     * Example: rangeStart 3, durationPerTick 0.5, pixelsPerTick 20, paddingLeft 16 and scroll 100
     * give 3 / 0.5 * 20 + 16 - 100 = 36.
     */
    private float getRangeStartX() {
        return this.rangeStart * this.pixelsPerTick / this.durationPerTick + getPaddingLeft() - this.trimScrollX;
    }

    // Touch states: 0 idle, 1 range start handle, 2 range end handle, 3 cursor, 4 scrolling.
    private void setTouchState(int state) {
        // Every change of state repaints and notifies, so starting a touch reports not idle.
        if (this.touchState != state) {
            this.touchState = state;
            invalidate();
            boolean idle = false;
            // If an ACTION_UP has just started a fling, going back to 0 still reports not idle,
            // and computeScroll reports idle when the fling finishes.
            if (state == 0 && this.scroller.isFinished()) {
                idle = true;
            }
            notifyScrollStateChanged(idle);
        }
    }

    public void addListener(TrimListener trimListener) {
        this.listeners.add(trimListener);
    }

    /**
     * Shown only when idle or dragging the cursor, and never while a fling runs. It is at least
     * CURSOR_MIN_WIDTH wide and at least the frame row plus CURSOR_PADDING above and below in
     * height, centred on the row.
     */
    public final void drawCursor(Canvas canvas) {
        if (this.scaleReady && this.cursorIcon != null) {
            int state = this.touchState;
            if (state == 0 || state == 3) {
                if (this.scroller.isFinished()) {
                    int cursorWidth = Math.max(this.cursorIcon.getIntrinsicWidth(), CURSOR_MIN_WIDTH);
                    int cursorHeight = (int) Math.max(this.cursorIcon.getIntrinsicHeight(), this.frameHeight + CURSOR_PADDING * 2);
                    int left = (int) (this.cursorPosition * this.pixelsPerTick / this.durationPerTick - this.trimScrollX + getPaddingLeft() - cursorWidth / 2.0f);
                    int top = (int) (getPaddingTop() + this.frameHeight / 2.0f - cursorHeight / 2.0f);
                    this.cursorIcon.setBounds(left, top, cursorWidth + left, cursorHeight + top);
                    this.cursorIcon.draw(canvas);
                }
            }
        }
    }

    public final void notifyScrollStateChanged(boolean idle) {
        for (TrimListener trimListener : this.listeners) {
            trimListener.onScrollStateChanged(idle);
        }
    }

    /**
     * The bounds span the range, grown by the drawable's padding so that its content area lines up
     * with the range edges. The +1 and -1 pull each side one pixel inward.
     */
    public final void drawRangeIcon(Canvas canvas) {
        if (this.scaleReady && this.frameHeight != 0.0f && this.rangeIcon != null) {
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

    /**
     * Draws a tick every durationPerTick along the bottom of the content area, with a longer
     * labelled tick every fifth. Labels are centred on their ticks by the paint's centre
     * alignment.
     */
    public final void drawScale(Canvas canvas) {
        if (!this.scaleReady) {
            return;
        }
        int remaining = 2;
        int labelIndex = (int) (this.totalDuration / (this.durationPerTick * 5.0f));
        boolean labelEveryTenTicks = false;
        int maxLabelWidth = 0;
        // measure the largest labels to see whether a label on every fifth tick fits
        for (; labelIndex > 0 && remaining > 0; labelIndex--, remaining--) {
            // Measures the two largest multiple-of-five labels. If the widest is over 3 ticks
            // wide, only every tenth tick gets a label. Example: pixelsPerTick 10 and a 35 px
            // label switch to labels every tenth tick, with medium unlabelled ticks in between.
            String label = formatScaleText(this.durationPerTick * labelIndex * 5.0f);
            this.paint.getTextBounds(label, 0, label.length(), this.textBounds);
            maxLabelWidth = Math.max(maxLabelWidth, this.textBounds.width());
        }
        if (maxLabelWidth > this.pixelsPerTick * 3.0f) {
            labelEveryTenTicks = true;
        }
        // Covers the visible ticks plus 5 on each side, so labels centred just off screen are
        // still drawn, capped at the last tick within totalDuration.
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

    /**
     * String.valueOf gives a dotted form, and everything from the first ".0" on is dropped before
     * a ' is added. Example: 2.0 gives "2'" and 0.5 gives "0.5'".
     */
    public final String formatScaleText(float seconds) {
        StringBuilder sb = new StringBuilder(String.valueOf(seconds));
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

    /**
     * Converts the touch x to a time on every action, including down. The time is clamped into the
     * range, and listeners are notified.
     */
    public final void handleCursorTouch(MotionEvent motionEvent) {
        setCursorPositionInternal((this.trimScrollX + motionEvent.getX() - getPaddingLeft()) * this.durationPerTick / this.pixelsPerTick, true);
    }

    /**
     * Down records x. A move shifts the end by the drag distance in time, clamped between
     * rangeStart + minRange and the time at the content area's right edge. Up or cancel returns
     * the cursor to the range start.
     */
    public final void handleRangeEndTouch(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                if (action == MotionEvent.ACTION_MOVE) {
                    float durationPerPixel = this.durationPerTick / this.pixelsPerTick;
                    float delta = (x - this.lastTouchX) * durationPerPixel;
                    float lowerBound = this.rangeStart + this.minRange;
                    // The time at the right edge of the content area at the current scroll, so the
                    // end cannot be dragged past what is on screen.
                    float upperBound = (this.trimScrollX + getWidth() - getPaddingLeft() - getPaddingRight()) * durationPerPixel;
                    float oldEnd = this.rangeEnd;
                    float newEnd = Math.min(upperBound, Math.max(lowerBound, delta + oldEnd));
                    this.rangeEnd = newEnd;
                    this.lastTouchX = x;
                    if (oldEnd != newEnd) {
                        notifyRangeEndChanged(newEnd);
                        invalidate();
                    }
                }
                return;
            }
            setCursorPositionInternal(this.rangeStart, true);
            return;
        }
        this.lastTouchX = x;
    }

    /**
     * A move shifts the start by the drag distance in time, between the time at the content's left
     * edge and rangeEnd - minRange, floored at 0. Example: durationPerPixel 0.025 and a 40 px drag
     * move it by 1.0.
     */
    public final void handleRangeStartTouch(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            this.lastTouchX = motionEvent.getX();
        } else if (action == MotionEvent.ACTION_MOVE) {
            float x = motionEvent.getX();
            float durationPerPixel = this.durationPerTick / this.pixelsPerTick;
            float delta = (x - this.lastTouchX) * durationPerPixel;
            float lowerBound = this.trimScrollX * durationPerPixel;
            float upperBound = Math.max(0.0f, this.rangeEnd - this.minRange);
            float oldStart = this.rangeStart;
            float newStart = Math.min(upperBound, Math.max(lowerBound, delta + oldStart));
            this.rangeStart = newStart;
            this.lastTouchX = x;
            if (oldStart != newStart) {
                notifyRangeStartChanged(newStart);
                invalidate();
            }
        }
    }

    /**
     * Does nothing when maxScrollX is 0, which means everything fits. Moves clamp the scroll into
     * 0..maxScrollX and shift the range with it, and up starts a fling using the velocity in
     * pixels per second, capped at maxFlingVelocity.
     */
    public final void handleScrollTouch(MotionEvent motionEvent) {
        if (this.maxScrollX == 0.0f) {
            return;
        }
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action != MotionEvent.ACTION_MOVE) {
                    if (action == MotionEvent.ACTION_CANCEL) {
                        recycleVelocityTracker();
                    }
                } else {
                    float x = motionEvent.getX();
                    float scrollX = this.trimScrollX;
                    this.lastScrollX = scrollX;
                    // Dragging right lowers the scroll. Example: scroll 50 and a finger going from
                    // 200 to 260 give max(0, 50 - 60) = 0.
                    this.trimScrollX = Math.min(this.maxScrollX, Math.max(0.0f, scrollX + (this.lastTouchX - x)));
                    this.lastTouchX = x;
                    this.velocityTracker.addMovement(motionEvent);
                    if (this.lastScrollX != this.trimScrollX) {
                        applyScrollOffset();
                        invalidate();
                    }
                }
            } else {
                this.velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
                // The velocity is negated because a leftward finger speed has to increase
                // trimScrollX.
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

    /**
     * The hit band is CURSOR_TOUCH_WIDTH wide, centred on the cursor, from y 0 down to the bottom
     * of the frame row.
     */
    public final boolean isInCursor(float x, float y) {
        float cursorX = this.cursorPosition * this.pixelsPerTick / this.durationPerTick + getPaddingLeft() - this.trimScrollX;
        int touchWidth = CURSOR_TOUCH_WIDTH;
        float left = cursorX - touchWidth / 2.0f;
        float bottom = getPaddingTop() + this.frameHeight;
        return x >= left && x <= touchWidth + left && y >= 0.0f && y <= bottom;
    }

    public final boolean isInRangeEndHandle(float x, float y) {
        float rangeEndX = getRangeEndX();
        float right = HANDLE_TOUCH_WIDTH + rangeEndX;
        float bottom = getPaddingTop() + this.frameHeight;
        return x >= rangeEndX && x <= right && y >= 0.0f && y <= bottom;
    }

    /**
     * Both handle zones lie outside the range, left of the start edge and right of the end edge,
     * so a touch inside the range goes to the cursor or to scrolling.
     */
    public final boolean isInRangeStartHandle(float x, float y) {
        float rangeStartX = getRangeStartX();
        float left = rangeStartX - HANDLE_TOUCH_WIDTH;
        float bottom = getPaddingTop() + this.frameHeight;
        return x >= left && x <= rangeStartX && y >= 0.0f && y <= bottom;
    }

    public final void notifyCursorPositionChanged(float position) {
        for (TrimListener trimListener : this.listeners) {
            trimListener.onCursorPositionChanged(position);
        }
    }

    /**
     * Scale and scroll limit are derived here, because initScale needs the laid-out width. Drawing
     * order puts the frames over the scale, the range icon over the frames and the cursor on top.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.trimVisible) {
            initScale();
            updateMaxScrollX();
            drawScale(canvas);
            drawFrames(canvas);
            drawRangeIcon(canvas);
            drawCursor(canvas);
        }
    }

    /**
     * The width is taken as given. The height is the default height when unspecified and no more
     * than it under AT_MOST.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        if (mode == View.MeasureSpec.AT_MOST) {
            height = Math.min(height, getDefaultHeight());
        } else if (mode != View.MeasureSpec.EXACTLY) {
            height = getDefaultHeight();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Until the scale and scroll limit exist, touches are consumed but ignored.
        if (this.scaleReady && this.maxScrollReady) {
            int action = motionEvent.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                // The start handle is checked first, then the end handle, then the cursor, so
                // overlapping zones resolve in that order. Anything else scrolls.
                if (isInRangeStartHandle(x, y)) {
                    setTouchState(1);
                } else if (isInRangeEndHandle(x, y)) {
                    setTouchState(2);
                } else if (isInCursor(x, y)) {
                    setTouchState(3);
                } else {
                    setTouchState(4);
                }
                // A new touch stops a running fling where it is, so the drag continues from that
                // scroll.
                if (!this.scroller.isFinished()) {
                    this.scroller.abortAnimation();
                }
            }
            int state = this.touchState;
            if (state == 1) {
                handleRangeStartTouch(motionEvent);
            } else if (state == 2) {
                handleRangeEndTouch(motionEvent);
            } else if (state != 3) {
                handleScrollTouch(motionEvent);
            } else {
                handleCursorTouch(motionEvent);
            }
            // The state is reset only after the handler has seen the up or cancel event, so
            // handleScrollTouch can start its fling first.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                setTouchState(0);
            }
        }
        // Always returns true, so every gesture stays with this view.
        return true;
    }

    public final void notifyRangeStartChanged(float start) {
        for (TrimListener trimListener : this.listeners) {
            trimListener.onRangeStartChanged(start);
        }
        // The cursor follows the start handle while it is dragged.
        setCursorPositionInternal(start, true);
    }

    public final void setCursorPositionInternal(float position, boolean notify) {
        // Clamps into [rangeStart, rangeEnd], and the start wins if it exceeds the end. notify false
        // updates without notifying listeners.
        float start = this.rangeStart;
        if (position < start) {
            position = start;
        } else {
            float end = this.rangeEnd;
            if (position > end) {
                position = end;
            }
        }
        // Only a real change repaints and notifies, so repeating the same position does nothing.
        if (this.cursorPosition != position) {
            this.cursorPosition = position;
            invalidate();
            if (notify) {
                notifyCursorPositionChanged(position);
            }
        }
    }

    public final void notifyRangeEndChanged(float end) {
        for (TrimListener trimListener : this.listeners) {
            trimListener.onRangeEndChanged(end);
        }
        // The cursor follows the end handle while dragging, and handleRangeEndTouch moves it back
        // to the start on release.
        setCursorPositionInternal(end, true);
    }

    @Override
    public void computeScroll() {
        // Each fling step takes the scroller's x, which stays within the 0..maxScrollX bounds
        // given to fling, and shifts the range through applyScrollOffset.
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
            // The limit stays in force until setShowDuration or setTotalDuration clears this flag.
            this.maxScrollReady = true;
        }
    }

    public VideoTrimView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public void onFrameLoaded(float pts) {
        if (!this.scaleReady) {
            return;
        }
        float durationPerPixel = this.durationPerTick / this.pixelsPerTick;
        float visibleStart = (this.trimScrollX - getPaddingLeft()) * durationPerPixel;
        float visibleEnd = (this.trimScrollX - getPaddingLeft() + getWidth()) * durationPerPixel;
        // A frame spans [pts, pts + frame duration]. Repaint only if that overlaps the visible time
        // window.
        if (!(this.frameHeight * this.frameAspectRatio * durationPerPixel + pts < visibleStart) && !(pts > visibleEnd)) {
            // onFrameLoaded may run on an executor thread, so the repaint is posted.
            postInvalidate();
        }
    }

    public VideoTrimView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.VideoTrimView);
        // -1 as a colour int is opaque white for the scale and its labels. The selected range
        // defaults to 0, which is fully transparent.
        this.scaleColor = obtainStyledAttributes.getColor(R.styleable.VideoTrimView_video_trim_scale_color, -1);
        this.scaleTextColor = obtainStyledAttributes.getColor(R.styleable.VideoTrimView_video_trim_scale_text_color, -1);
        this.scaleTextSize = obtainStyledAttributes.getDimension(R.styleable.VideoTrimView_video_trim_scale_text_size, DEFAULT_TEXT_SIZE);
        this.scaleTextMargin = obtainStyledAttributes.getDimension(R.styleable.VideoTrimView_video_trim_scale_text_margin, DEFAULT_TEXT_MARGIN);
        // Each setter changes a field only when the value differs from its current one, so a 0
        // default leaves the durations unset and no scale is drawn.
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
        // Centre alignment puts each label's x on its tick.
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.scroller = new Scroller(context, new AccelerateDecelerateInterpolator(), true);
        // Caps fling speed at the platform's scaled maximum.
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
                // Example: showDuration 30 gives 0.5 per tick and 60 ticks, and a 640 px width
                // with 20 px padding on each side gives 600 / 60 = 10 px per tick.
                float tickDuration = this.durationPerTick = computeTickDuration(showDuration);
                float tickCount = this.showDuration / tickDuration;
                this.pixelsPerTick = (getWidth() - getPaddingLeft() - getPaddingRight()) / tickCount;
                this.scaleReady = true;
            }
        }
    }

    public final void recycleVelocityTracker() {
        // Recycled on up and cancel. The next handleScrollTouch obtains a new tracker.
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            this.velocityTracker = null;
        }
    }

    /**
     * Shifts the range in time by the scroll delta so it keeps its screen place, then keeps it
     * within 0..totalDuration without changing its length. Example: a shift leaving start -0.4 and
     * end 9.6 becomes 0 and 10.0. The cursor moves to the start.
     */
    public final void applyScrollOffset() {
        float lastScrollX = this.lastScrollX;
        float trimScrollX = this.trimScrollX;
        if (lastScrollX == trimScrollX) {
            return;
        }
        // Example: 40 px at durationPerTick 0.5 and pixelsPerTick 20 is 1.0 time unit.
        float delta = (trimScrollX - lastScrollX) * this.durationPerTick / this.pixelsPerTick;
        float start = this.rangeStart + delta;
        this.rangeStart = start;
        float end = this.rangeEnd + delta;
        this.rangeEnd = end;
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
        setCursorPositionInternal(this.rangeStart, true);
        for (TrimListener trimListener : this.listeners) {
            trimListener.onRangeScrolled(this.rangeStart, this.rangeEnd);
        }
    }

    /**
     * Applies only to later handle drags, and the current range is left as it is.
     */
    public void setMinRange(float minRange) {
        this.minRange = minRange;
    }

    /**
     * Stores the values as given, with no clamping, no listener calls and no cursor move.
     */
    public void setRange(float start, float end) {
        this.rangeStart = start;
        this.rangeEnd = end;
        invalidate();
    }

    public void setTrimVisible(boolean visible) {
        this.trimVisible = visible;
        invalidate();
    }

    /**
     * Unlike a drag, this neither clamps the scroll nor shifts the range, and it notifies no one.
     */
    public void setVideoTrimScrollX(float scrollX) {
        this.trimScrollX = scrollX;
        invalidate();
    }

    public void setFrameAspectRatio(float aspectRatio) {
        this.frameAspectRatio = aspectRatio;
        requestLayout();
        invalidate();
    }

    /**
     * Clamps into the range but does not notify listeners, which suits positions pushed in from
     * outside.
     */
    public void setFrameCursorPosition(float position) {
        setCursorPositionInternal(position, false);
    }

    public void setFrameHeight(float height) {
        this.frameHeight = height;
        requestLayout();
        invalidate();
    }

    public void setFrameProvider(FrameProvider frameProvider) {
        this.frameProvider = frameProvider;
        invalidate();
    }

    public void setShowDuration(float duration) {
        if (this.showDuration != duration) {
            this.showDuration = duration;
            // Makes initScale recompute tick duration and pixels per tick, and maxScrollX
            // recompute, on the next draw.
            this.scaleReady = false;
            this.maxScrollReady = false;
            invalidate();
        }
    }

    public void setTotalDuration(float duration) {
        if (this.totalDuration != duration) {
            this.totalDuration = duration;
            // The tick scale depends only on showDuration and width, so only the scroll limit is
            // recomputed.
            this.maxScrollReady = false;
            invalidate();
        }
    }
}
