/*
 * Draws a horizontal video timeline: a row of frame tiles, the time range of one sticker with a
 * draggable handle at each end, and a playback cursor, and it lets the user drag any of these.
 * Every position comes from millisPerPixel, which updateScale recomputes from the view width and
 * duration at the start of each draw, and from timeToX, which maps milliseconds to x. A touch down
 * stores the drag target in draggingState. Each move turns a pixel delta into a millisecond delta
 * that changes currentTime or the sticker's start and end times in place, and touch up ends the
 * drag. Changes are reported synchronously to the registered OnTimelineListener and
 * OnStickerChangedListener instances.
 */
package com.dalrario.kwik.sticker.timeline.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.dalrario.kwik.sticker.R;

import app.common.ui.DensityUtils;

import app.sticker.bitmap.BitmapProvider;

import sticker.model.Sticker;

import java.util.ArrayList;
import java.util.List;

public class StickerTimelineView extends View {
    /**
     * Touch width of the cursor when the layout gives none: 20 dp converted to pixels by
     * DensityUtils.dpToPx once, when the class loads.
     */
    public static final int DEFAULT_CURSOR_CLICK_WIDTH = DensityUtils.dpToPx(20.0F);
    /**
     * These rectangles, the GradientDrawable and the Paint are reused across draws instead of
     * being created for each frame.
     */
    public final Rect sourceRect = new Rect();
    public final Rect destRect = new Rect();
    public final RectF cursorRect = new RectF();
    public final GradientDrawable rangeDrawable = new GradientDrawable();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float cursorWidth;
    public float cursorHeight;
    public int cursorColor;
    /**
     * cursorClickWidth and rangeBarClickWidth are touch tolerances, independent of the drawn
     * widths, centered on the cursor and on the middle of each handle.
     */
    public float cursorClickWidth;
    public float rangeBarWidth;
    public float rangeBarClickWidth;
    public float rangeBarRadius;
    public int rangeBarColor;
    public int selectedRangeFillColor;
    public float selectedRangeBorderWidth;
    public float rangeIndicatorWidth;
    public float rangeIndicatorHeight;
    public float rangeIndicatorGap;
    public int rangeIndicatorColor;
    public float videoFrameHeight;
    public long currentTime;
    public long duration;
    /**
     * Stays 0 until updateScale runs in onDraw, and the draw methods do nothing while it is 0 or
     * negative.
     */
    public float millisPerPixel;
    /**
     * Length bounds are applied only while a handle is dragged; the defaults of 0 and
     * Long.MAX_VALUE leave lengths unlimited.
     */
    public long minSelectionLength;
    public long maxSelectionLength = Long.MAX_VALUE;
    public Drawable placeholderDrawable;
    public BitmapProvider videoFrameSupplier;
    public float frameAspectRatio = 1f;
    public Sticker<?> sticker;
    public boolean previewMode;
    /**
     * X of the last handled touch, used to turn each move into a pixel delta; the drag methods
     * advance it after applying a move.
     */
    public float lastTouchX;
    // 0: none, 1: start handle, 2: end handle, 3: cursor, 4: whole range
    public int draggingState;
    public final List<OnTimelineListener> timelineListeners = new ArrayList<>();
    public final List<OnStickerChangedListener> stickerListeners = new ArrayList<>();

    public StickerTimelineView(Context context) {
        this(context, null);
    }

    public StickerTimelineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The fallback sizes are raw pixel values, not dp, because getDimension returns its default
     * unchanged; the TypedArray must be recycled once read.
     */
    public StickerTimelineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StickerTimelineView,
                defStyleAttr, 0);
        cursorWidth = a.getDimension(R.styleable.StickerTimelineView_timeline_cursor_width, 1);
        cursorHeight = a.getDimension(R.styleable.StickerTimelineView_timeline_cursor_height, 0);
        cursorColor = a.getColor(R.styleable.StickerTimelineView_timeline_cursor_color, Color.WHITE);
        cursorClickWidth = a.getDimension(R.styleable.StickerTimelineView_timeline_cursor_click_width,
                DEFAULT_CURSOR_CLICK_WIDTH);
        rangeBarWidth = a.getDimension(R.styleable.StickerTimelineView_timeline_range_bar_width, 20);
        rangeBarClickWidth = a.getDimension(R.styleable.StickerTimelineView_timeline_range_bar_click_width,
                20);
        rangeBarRadius = a.getDimension(R.styleable.StickerTimelineView_timeline_range_bar_radius, 0);
        rangeBarColor = a.getColor(R.styleable.StickerTimelineView_timeline_range_bar_color, Color.WHITE);
        selectedRangeFillColor = a.getColor(R.styleable.StickerTimelineView_timeline_selected_range_fill_color,
                Color.BLACK);
        selectedRangeBorderWidth = a.getDimension(R.styleable.StickerTimelineView_timeline_selected_range_border_width,
                1);
        rangeIndicatorWidth = a.getDimension(R.styleable.StickerTimelineView_timeline_range_indicator_width,
                1);
        rangeIndicatorHeight = a.getDimension(R.styleable.StickerTimelineView_timeline_range_indicator_height,
                1);
        rangeIndicatorGap = a.getDimension(R.styleable.StickerTimelineView_timeline_range_indicator_gap,
                1);
        rangeIndicatorColor = a.getColor(R.styleable.StickerTimelineView_timeline_range_indicator_color,
                Color.GRAY);
        videoFrameHeight = a.getDimension(R.styleable.StickerTimelineView_timeline_video_frame_height,
                48);
        placeholderDrawable = a.getDrawable(R.styleable.StickerTimelineView_timeline_video_frame_placeholder);
        a.recycle();
    }

    /**
     * Listeners receive source 0 for times set through here and source 1 for times changed by
     * dragging.
     */
    public void setCurrentTime(long currentTime) {
        updateCurrentTime(currentTime, 0);
    }

    /**
     * The int limits are widened to long, and the current sticker is not reclamped: the limits
     * take effect on the next handle drag.
     */
    public void setSelectionLengthLimits(int min, int max) {
        minSelectionLength = min;
        maxSelectionLength = max;
    }

    public void setDuration(long duration) {
        this.duration = duration;
        invalidate();
    }

    public void setFrameAspectRatio(float frameAspectRatio) {
        this.frameAspectRatio = frameAspectRatio;
        invalidate();
    }

    public void setPreview(boolean preview) {
        if (previewMode != preview) {
            previewMode = preview;
            invalidate();
        }
    }

    /**
     * Compared by reference, so passing the same instance again neither redraws nor notifies
     * OnStickerChangedListener.
     */
    public void setSticker(Sticker<?> sticker) {
        if (this.sticker != sticker) {
            this.sticker = sticker;
            invalidate();
            notifyStickerChanged(sticker);
        }
    }

    public void setVideoFrameSupplier(BitmapProvider videoFrameSupplier) {
        this.videoFrameSupplier = videoFrameSupplier;
        invalidate();
     }
    /**
     * A listener already present by List.contains is not added again, so it is called once per
     * event; addTimelineListener does the same.
     */
    public void addOnStickerChangedListener(OnStickerChangedListener listener) {
        if (!stickerListeners.contains(listener)) {
            stickerListeners.add(listener);
        }
    }
    public void addTimelineListener(OnTimelineListener listener) {
        if (!timelineListeners.contains(listener)) {
            timelineListeners.add(listener);
        }
    }

    public int getDraggingState() {
        return draggingState;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width constraint the screen width is the default; the height is exact if the
        // parent demands it, otherwise tall enough for both the cursor and the frame strip.
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int w = getDefaultSize(dm.widthPixels, widthMeasureSpec);
        int height = (int) Math.max(cursorHeight, videoFrameHeight);
        setMeasuredDimension(w, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : height);
     }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The scale is recomputed first because every drawing step goes through timeToX; the
        // drawing order then layers the range over the frames and the cursor over both.
        updateScale();
        drawFrames(canvas);
        drawSelectedRange(canvas);
        drawCursor(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a sticker the event is not consumed; otherwise returning true keeps the view
        // receiving the rest of the gesture.
        if (sticker == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onTouchUp();
                break;
        }
        return true;
    }

    public final void onTouchDown(MotionEvent event) {
        lastTouchX = event.getX();
        // Hit tests run in priority order: cursor, start handle, end handle, then the range body,
        // so a cursor sitting over a handle takes the touch. Handle hit boxes are centered half a
        // bar width outside the range edges, where drawRangeBorders draws the handles.
        if (isTouchOnCursor(event, timeToX(currentTime))) {
            draggingState = 3;
        } else if (isTouchOnRangeBar(event, timeToX(sticker.getStartTime()) - rangeBarWidth / 2)) {
            draggingState = 1;
        } else if (isTouchOnRangeBar(event, timeToX(sticker.getEndTime()) + rangeBarWidth / 2)) {
            draggingState = 2;
        } else if (isTouchInSelectedRange(event)) {
            draggingState = 4;
        } else {
            draggingState = 0;
        }
        notifyDraggingState(draggingState);
    }

    public final void onTouchMove(MotionEvent event) {
        switch (draggingState) {
            case 1:
                dragStartHandle(event);
                break;
            case 2:
                dragEndHandle(event);
                break;
            case 4:
                dragWholeRange(event);
                break;
            case 3:
                dragCursor(event);
                break;
        }
    }

    /**
     * Handle and body drags report the sticker once more on release, and a body drag also moves
     * the cursor to the new start; a cursor drag adds nothing here because dragCursor reported
     * each step.
     */
    public final void onTouchUp() {
        switch (draggingState) {
            case 1:
            case 2:
                notifyStickerMoved(sticker);
                break;
            case 4:
                notifyStickerMoved(sticker);
                updateCurrentTime(sticker.getStartTime(), 1);
                break;
        }
        // Every release or cancel resets to no drag, whatever the state was.
        draggingState = 0;
        notifyDraggingState(draggingState);
    }

    public final boolean isTouchOnCursor(MotionEvent ev, float cursorX) {
        float x = ev.getX();
        float y = ev.getY();
        float left = cursorX - cursorClickWidth / 2;
        float right = left + cursorClickWidth;
        // All hit boxes share the vertical band of the frame strip, centered in the view height,
        // rather than the cursor height.
        float top = (getHeight() - videoFrameHeight) / 2;
        float bottom = top + videoFrameHeight;
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    public final boolean isTouchOnRangeBar(MotionEvent ev, float x0) {
        float x = ev.getX();
        float y = ev.getY();
        float left = x0 - rangeBarClickWidth / 2;
        float right = left + rangeBarClickWidth;
        float top = (getHeight() - videoFrameHeight) / 2;
        float bottom = top + videoFrameHeight;
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    public final boolean isTouchInSelectedRange(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        float left = timeToX(sticker.getStartTime());
        float right = timeToX(sticker.getEndTime());
        float top = (getHeight() - videoFrameHeight) / 2;
        float bottom = top + videoFrameHeight;
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    public final void dragCursor(MotionEvent ev) {
        float x = ev.getX();
        // Example: at 2.5 ms per pixel a 3 px move gives dt = (int) 7.5 = 7 ms, and lastTouchX
        // advances by 7 / 2.5 = 2.8 px. The 0.2 px remainder is kept for the next move, so slow
        // drags still add up.
        float l = x - lastTouchX;
        int dt = (int) (l * millisPerPixel);
        long time = currentTime + dt;
        // Clamps the cursor to the timeline, from 0 to duration.
        if (time > duration) {
            time = duration;
        } else if (time < 0) {
            time = 0;
        }
        updateCurrentTime(time, 1);
        invalidate();
        if (dt != 0) {
            lastTouchX += dt / millisPerPixel;
        }
    }

    public final void dragWholeRange(MotionEvent ev) {
        float x = ev.getX();
        float l = x - lastTouchX;
        float dt = l * millisPerPixel;
        // The length stays fixed: overshooting the end shifts both edges back from duration, then
        // overshooting zero pins the start at 0, so the zero check wins if the range is longer
        // than duration.
        long selectionLength = sticker.getEndTime() - sticker.getStartTime();
        long left = (long) (sticker.getStartTime() + dt);
        long right = left + selectionLength;
        if (right > duration) {
            right = duration;
            left = duration - selectionLength;
        }
        if (left < 0) {
            left = 0;
            right = left + selectionLength;
        }
        // Because the length is unchanged, a different end time means the range moved; otherwise
        // no update or notification is sent.
        if (sticker.getEndTime() != right) {
            sticker.setStartTime(left);
            sticker.setEndTime(right);
            invalidate();
            notifyStickerMoved(sticker);
            updateCurrentTime(left, 1);
        }
        // Unlike dragCursor, the anchor moves to the full x on every move.
        lastTouchX = x;
    }

    public final void dragStartHandle(MotionEvent ev) {
        float x = ev.getX();
        float l = x - lastTouchX;
        float dt = l * millisPerPixel;
        long start = (long) (sticker.getStartTime() + dt);
        long end = sticker.getEndTime();
        // Limits apply in order: max length, min length, then start at 0. Both length checks use
        // the unclamped length, and the zero clamp runs last, so it overrides them. Example: with
        // end 5000 and max 3000, dragging start to 1000 gives length 4000 and start 2000.
        long selectionLength = end - start;
        if (selectionLength > maxSelectionLength) {
            start = end - maxSelectionLength;
        }
        if (selectionLength < minSelectionLength) {
            start = end - minSelectionLength;
        }
        if (start < 0) {
            start = 0;
        }
        // The sticker, the listeners and the cursor are updated only when the start actually
        // changes; the cursor jumps to the new start with source 1.
        if (sticker.getStartTime() != start) {
            sticker.setStartTime(start);
            invalidate();
            notifyStickerMoved(sticker);
            updateCurrentTime(start, 1);
        }
        lastTouchX = x;
    }

    public final void dragEndHandle(MotionEvent ev) {
        float x = ev.getX();
        float l = x - lastTouchX;
        float dt = l * millisPerPixel;
        long start = sticker.getStartTime();
        long end = (long) (sticker.getEndTime() + dt);
        // Mirrors dragStartHandle: the length limits come first, then the end is capped at
        // duration, which overrides them. Example: with start 1000 and min 500, dragging end to
        // 1200 gives length 200 and end 1500.
        long selectionLength = end - start;
        if (selectionLength > maxSelectionLength) {
            end = start + maxSelectionLength;
        }
        if (selectionLength < minSelectionLength) {
            end = start + minSelectionLength;
        }
        if (end > duration) {
            end = duration;
        }
        if (sticker.getEndTime() != end) {
            sticker.setEndTime(end);
            invalidate();
            notifyStickerMoved(sticker);
            updateCurrentTime(end, 1);
        }
        lastTouchX = x;
    }

    public final void drawFrames(Canvas canvas) {
        if (millisPerPixel <= 0) {
            return;
        }
        // Tiles are laid edge to edge from the x of time 0; each is frameWidth px wide and covers
        // millisPerPixel * frameWidth ms. Example: a 48 px strip, ratio 1 and 10 ms/px give 480 ms
        // tiles at 0, 480 and 960 for a 1000 ms duration, and the last one is trimmed when drawn.
        float frameWidth = videoFrameHeight * frameAspectRatio;
        float left = timeToX(0);
        for (long time = 0; time < duration; time = (long) (time + millisPerPixel * frameWidth)) {
            // Frames are fetched by time; a null supplier or a missing bitmap falls back to the
            // placeholder.
            Bitmap bitmap = videoFrameSupplier == null ? null
                    : videoFrameSupplier.getBitmap(time);
            if (bitmap == null) {
                drawFramePlaceholder(canvas, left, time);
            } else {
                drawFrameBitmap(canvas, left, time, bitmap);
            }
            left += frameWidth;
        }
    }

    public final void drawSelectedRange(Canvas canvas) {
        // Preview mode hides the range and handles but still shows the frames and the cursor.
        if (millisPerPixel <= 0 || sticker == null || previewMode) {
            return;
        }
        long start = sticker.getStartTime();
        long end = sticker.getEndTime();
        float left = timeToX(start);
        float right = timeToX(end);
        float top = (getHeight() - videoFrameHeight) / 2;
        float bottom = top + videoFrameHeight;
        paint.setStyle(Style.FILL);
        paint.setColor(selectedRangeFillColor);
        canvas.drawRect(left, top, right, bottom, paint);
        drawRangeBorders(canvas);
     }

    public final void drawCursor(Canvas canvas) {
        if (millisPerPixel <= 0) {
            return;
        }
        paint.setColor(cursorColor);
        paint.setStyle(Style.FILL);
        float cursorX = timeToX(currentTime);
        float left = cursorX - cursorWidth / 2;
        float top = (getHeight() - cursorHeight) / 2;
        // A radius of half the width fully rounds the ends; the cursor is centered vertically on
        // its own height, which can differ from the strip height.
        float radius = cursorWidth / 2;
        cursorRect.set(left, top, left + cursorWidth, top + cursorHeight);
        canvas.drawRoundRect(cursorRect, radius, radius, paint);
     }

    public final void drawRangeBorders(Canvas canvas) {
        if (sticker == null || previewMode) {
            return;
        }
        long start = sticker.getStartTime();
        long end = sticker.getEndTime();
        float left = timeToX(start);
        float right = timeToX(end);
        float top = (getHeight() - videoFrameHeight) / 2;
        float bottom = top + videoFrameHeight;
        // One GradientDrawable draws three shapes in turn: first a transparent rectangle whose
        // stroke outlines the range, widened by the border width on both sides, then the two
        // handles.
        rangeDrawable.setStroke((int) Math.round(selectedRangeBorderWidth), rangeBarColor);
        rangeDrawable.setColors(new int[]{Color.TRANSPARENT, Color.TRANSPARENT});
        rangeDrawable.setAlpha(0xff);
        // Corner radii are x,y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners.
        rangeDrawable.setCornerRadii(new float[]{0, 0,
                0, 0,
                0, 0,
                0, 0});
        rangeDrawable.setBounds((int) (left - selectedRangeBorderWidth), (int) top,
                (int) (right + selectedRangeBorderWidth), (int) (top + videoFrameHeight));
        rangeDrawable.draw(canvas);
        // The start handle fills rangeBarWidth to the left of the range start, with rounded outer
        // corners; the stroke set above stays applied, in the same color as the fill.
        rangeDrawable.setColors(new int[]{rangeBarColor, rangeBarColor});
        rangeDrawable.setCornerRadii(new float[]{rangeBarRadius, rangeBarRadius,
                0, 0,
                0, 0,
                rangeBarRadius, rangeBarRadius});
        rangeDrawable.setBounds((int) (left - rangeBarWidth), (int) top, Math.round(left),
                (int) bottom);
        rangeDrawable.draw(canvas);
        // The end handle mirrors it to the right of the range end, rounded on its right corners.
        rangeDrawable.setCornerRadii(new float[]{0, 0,
                rangeBarRadius, rangeBarRadius,
                rangeBarRadius, rangeBarRadius,
                0, 0});
        rangeDrawable.setBounds((int) right, (int) top, (int) (right + rangeBarWidth),
                (int) bottom);
        rangeDrawable.draw(canvas);
        // Grip marks are centered in each handle, at the same x the touch hit tests use.
        drawRangeIndicator(canvas, left - rangeBarWidth / 2);
        drawRangeIndicator(canvas, right + rangeBarWidth / 2);
     }

    public final void drawRangeIndicator(Canvas canvas, float x) {
        paint.setColor(rangeIndicatorColor);
        paint.setStyle(Style.FILL);
        // Two bars rangeIndicatorWidth wide sit on either side of x with rangeIndicatorGap between
        // them, vertically centered on rangeIndicatorHeight.
        float left = x - rangeIndicatorGap / 2 - rangeIndicatorWidth;
        float top = (getHeight() - rangeIndicatorHeight) / 2;
        float bottom = top + rangeIndicatorHeight;
        canvas.drawRect(left, top, left + rangeIndicatorWidth, bottom, paint);
        // right indicator
        left = x + rangeIndicatorGap / 2;
        canvas.drawRect(left, top, left + rangeIndicatorWidth, bottom, paint);
     }

    public final void drawFramePlaceholder(Canvas canvas, float left, long time) {
        Drawable placeholderDrawable = this.placeholderDrawable;
        if (placeholderDrawable == null) {
            return;
        }
        // A bitmap placeholder is center-cropped and trimmed like a real frame; any other drawable
        // is stretched over the tile with only its right edge trimmed.
        if (placeholderDrawable instanceof BitmapDrawable) {
            drawFrameBitmap(canvas, left, time, ((BitmapDrawable) placeholderDrawable).getBitmap());
        } else {
            float width = videoFrameHeight * frameAspectRatio;
            float right = left + width;
            float top = (getHeight() - videoFrameHeight) / 2;
            float bottom = top + videoFrameHeight;
            float t1 = time + width * millisPerPixel;
            // toffset is how many pixels the tile reaches past duration; a positive value shortens
            // the tile so nothing is drawn after the end.
            float toffset = (t1 - duration) / millisPerPixel;
            if (toffset > 0) {
                right -= toffset;
            }
            placeholderDrawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
            placeholderDrawable.draw(canvas);
        }
    }

    public final float timeToX(long timeInMs) {
        // Leaves rangeBarWidth plus the left padding before time 0 so the start handle has room.
        // Example: at 10 ms/px, with a 20 px bar and no padding, 0 ms maps to x 20 and 9600 ms to
        // x 980.
        return timeInMs / millisPerPixel + rangeBarWidth + getPaddingLeft();
    }

    public final void updateScale() {
        // The usable width, minus one handle width on each side, spans the full duration. Example:
        // 1000 px wide, no padding, 20 px bar: 9600 ms / 960 px = 10 ms per pixel. A zero duration
        // gives 0, which the draw methods treat as nothing to draw.
        int timelineWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        millisPerPixel = (float) duration / (timelineWidth - 2 * rangeBarWidth);
    }

    public final void updateCurrentTime(long timeInMs, int source) {
        // An unchanged value sends no notification and causes no redraw, so drags that land on the
        // same time stay silent.
        if (currentTime == timeInMs) {
            return;
        }
        currentTime = timeInMs;
        notifyTimeChanged(timeInMs, source);
        invalidate();
    }

    public final void drawFrameBitmap(Canvas canvas, float left, long time, Bitmap frameBitmap) {
        float width = videoFrameHeight * frameAspectRatio;
        float frameTop = (getHeight() - videoFrameHeight) / 2;
        destRect.set((int) left, (int) frameTop, (int) (left + width),
                (int) (frameTop + videoFrameHeight));
        float bitmapAspectRatio = (float) frameBitmap.getWidth()
                / frameBitmap.getHeight();
        // Center-crops the bitmap to frameAspectRatio: a wider bitmap loses equal strips left and
        // right, a taller one top and bottom. Example: a 200x100 bitmap at ratio 1 keeps columns
        // 50 to 150.
        if (bitmapAspectRatio > frameAspectRatio) {
            int frameHeight = frameBitmap.getHeight();
            int frameWidth = (int) (frameHeight * frameAspectRatio);
            int frameLeft = (frameBitmap.getWidth() - frameWidth) / 2;
            sourceRect.set(frameLeft, 0, frameLeft + frameWidth, frameHeight);
        } else {
            int frameWidth = frameBitmap.getWidth();
            int frameHeight = (int) (frameWidth / frameAspectRatio);
            int frameTop2 = (frameBitmap.getHeight() - frameHeight) / 2;
            sourceRect.set(0, frameTop2, frameWidth, frameTop2 + frameHeight);
        }
        float t1 = time + width * millisPerPixel;
        float toffset = (t1 - duration) / millisPerPixel;
        // The part of the tile past duration is cut from both rectangles, and from the source by
        // the same fraction of its width, so the image is clipped rather than squeezed.
        if (toffset > 0) {
            sourceRect.right -= toffset * sourceRect.width() / width;
            destRect.right -= toffset;
        }
        canvas.drawBitmap(frameBitmap, sourceRect, destRect, paint);
     }

    /**
     * Listeners are called synchronously, in the order they were added.
     */
    public final void notifyTimeChanged(long timeInMs, int source) {
        for (OnTimelineListener listener : timelineListeners) {
            listener.onTimeChanged(timeInMs, source);
        }
    }

    public final void notifyDraggingState(int draggingState) {
        for (OnTimelineListener listener : timelineListeners) {
            listener.onDraggingStateChanged(draggingState);
        }
    }

    public final void notifyStickerMoved(Sticker<?> sticker) {
        for (OnTimelineListener listener : timelineListeners) {
            listener.onStickerUpdated(sticker);
        }
    }

    public final void notifyStickerChanged(Sticker<?> sticker) {
        for (OnStickerChangedListener listener : stickerListeners) {
            listener.onStickerChanged(sticker);
        }
    }

    /**
     * Receives time changes with their source (0 from setCurrentTime, 1 from dragging), each
     * draggingState change and each in-place change to the sticker's times.
     */
    public interface OnTimelineListener {
        void onTimeChanged(long timeInMs, int source);

        void onDraggingStateChanged(int draggingState);

        void onStickerUpdated(Sticker<?> sticker);
    }

    /**
     * Called when setSticker installs a different sticker instance.
     */
    public interface OnStickerChangedListener {
        void onStickerChanged(Sticker<?> sticker);
    }
}
