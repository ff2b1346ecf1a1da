/*
 * Seek bar that paints its track as a rounded two-layer drawable in styled colors and, while the
 * user drags, draws a bubble above the thumb with the formatted progress value inside. Attributes
 * are read once in the constructor, and setThumb widens the padding so the bubble fits inside the
 * view. An internal listener registered on the superclass sets the tracking flag that onDraw
 * checks, and forwards each event to the single listener callers set.
 */
package com.dalrario.widget;

import com.dalrario.kwik.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.SeekBar;

import app.common.ui.DensityUtils;

public class KwaiSeekBar extends SeekBar {

  public KwaiSeekBar(Context context) {
    this(context, null);
  }

  public KwaiSeekBar(Context context, AttributeSet attrs) {
    // as SeekBar's own: the theme's seek bar style gives the thumb that setThumb measures
    this(context, attrs, android.R.attr.seekBarStyle);
  }

  public KwaiSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    initAttributes(context, attrs);
  }

  /**
   * Two filled round rects with every corner at corner px: the background color below, the
   * progress color above inside a ClipDrawable that shows its layer from the left in proportion to
   * its level. The two IDs let the progress bar find the layers and drive the clip from the
   * current progress.
   */
  public static Drawable createProgressDrawable(int background, int progress, float corner) {
    RectF rectF = new RectF(0, 0, 0, 0);
    float[] radii = {corner, corner, corner, corner, corner, corner, corner, corner};
    RoundRectShape roundRectShape = new RoundRectShape(radii, rectF, radii);
    ShapeDrawable drawableB = new ShapeDrawable(roundRectShape);
    drawableB.getPaint().setColor(background);
    drawableB.getPaint().setStyle(Paint.Style.FILL);

    RoundRectShape roundRectShape2 = new RoundRectShape(radii, rectF, radii);
    ShapeDrawable drawableC = new ShapeDrawable(roundRectShape2);
    drawableC.getPaint().setColor(progress);
    drawableC.getPaint().setStyle(Paint.Style.FILL);

    ClipDrawable clipDrawable = new ClipDrawable(drawableC, Gravity.LEFT, ClipDrawable.HORIZONTAL);
    LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{drawableB, clipDrawable});
    layerDrawable.setId(0, android.R.id.background);
    layerDrawable.setId(1, android.R.id.progress);
    return layerDrawable;
  }

  public final void initAttributes(Context context, AttributeSet attrs) {
    // Missing attributes fall back to a white thumb, progress and text, a black track, square
    // corners, no text, and 35 dp / 14 dp for the bubble margin and radius.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KwaiSeekBar);
    thumbColor = typedArray.getColor(R.styleable.KwaiSeekBar_KwaiSeekBarThumbColor, Color.WHITE);
    backgroundColor = typedArray.getColor(R.styleable.KwaiSeekBar_KwaiSeekBarBackground, Color.BLACK);
    progressColor = typedArray.getColor(R.styleable.KwaiSeekBar_KwaiSeekBarProgress, Color.WHITE);
    radius = typedArray.getDimensionPixelSize(R.styleable.KwaiSeekBar_KwaiSeekBarRadius, 0);
    displayProgressText = typedArray.getBoolean(R.styleable.KwaiSeekBar_KwaiSeekBarDisplayProgressText, false);
    progressTextSize = typedArray.getDimensionPixelSize(R.styleable.KwaiSeekBar_KwaiSeekBarProgressTextSize, 0);
    progressTextColor = typedArray.getColor(R.styleable.KwaiSeekBar_KwaiSeekBarProgressTextColor, Color.WHITE);
    bezierCircleMargin = typedArray.getDimensionPixelSize(R.styleable.KwaiSeekBar_KwaiSeekBarBezierCircleMargin,
            DensityUtils.dpToPx(35.0F));
    bezierCircleRadius = typedArray.getDimensionPixelSize(R.styleable.KwaiSeekBar_KwaiSeekBarBezierCircleRadius,
            DensityUtils.dpToPx(14.0F));
    innerRadius = DensityUtils.dpToPx(6.0F);
    // These paints exist only when progress text is on, and onDraw calls drawBubble and
    // drawProgressText only under the same flag.
    if (displayProgressText) {
      textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      textPaint.setTextSize(progressTextSize);
      textPaint.setColor(progressTextColor);
      textPaint.setTextAlign(Paint.Align.CENTER);

      bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      bubblePaint.setStyle(Paint.Style.FILL);
      bubblePaint.setAntiAlias(true);
      bubblePaint.setColor(thumbColor);
    }
    progressTextFormatter = new DefaultProgressTextFormatter();

    setProgressDrawable(createProgressDrawable(backgroundColor, progressColor, radius));
    // Runs setThumb again with the current thumb so the padding is computed from the flag and
    // bubble sizes read above.
    setThumb(getThumb());
    typedArray.recycle();
    // Goes through super because the overridden setter only stores the caller's listener, so
    // TrackingListener stays installed.
    super.setOnSeekBarChangeListener(new TrackingListener());
  }

  @Override
  public synchronized void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (displayProgressText && tracking) {
      drawBubble(canvas);
      drawProgressText(canvas);
    }
  }

  @Override
  public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
    seekListener = l;
  }

  public void setProgressTextFormatter(ProgressTextFormatter formatter) {
    progressTextFormatter = formatter;
  }

  @Override
  public void setThumb(Drawable thumb) {
    // Add some paddings, make space for progress text and bubble background.
    int horizontalPadding =
            displayProgressText ? Math.max(thumb.getIntrinsicWidth() / 2, bezierCircleRadius) : thumb.getIntrinsicWidth() / 2;
    int verticalPadding =
            displayProgressText ? bezierCircleMargin + bezierCircleRadius - thumb.getIntrinsicHeight() / 2 : 0;
    // Example at 3x density with a 40×40 px thumb, radius 42 and margin 105: horizontal = max(20,
    // 42) = 42, so the circle is not cut off at the ends. Vertical = 105 + 42 − 20 = 127, which
    // puts a thumb whose top sits at that padding with its center at 147, the y of the bubble's
    // tip.
    setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

    super.setThumb(thumb);
  }

  public final void drawBubble(Canvas canvas) {
    canvas.save();

    // Thumb bounds are relative to the padded track, so adding paddingLeft and removing the thumb
    // offset gives the view x the thumb is drawn at.
    float x = getThumb().getBounds().centerX() + getPaddingLeft() - getThumbOffset();
    float y = bezierCircleRadius;

    // bubble background
    canvas.drawCircle(x, y, bezierCircleRadius, bubblePaint);

    // bezier edges
    // Two cubic edges run from the circle down to a narrow tip below it, joined by a short line at the tip.
    Path path = new Path();
    // Each edge leaves the circle 48° below horizontal. With radius 42, cos ≈ 0.669 and sin ≈
    // 0.743, so x1 = x − 28.1 and y1 = y + 31.2, and x4 mirrors x1.
    double radian = Math.toRadians(48.0d);
    float x1 = x - ((float) (bezierCircleRadius * Math.cos(radian)));
    float y1 = y + ((float) (bezierCircleRadius * Math.sin(radian)));
    float y2 = y + bezierCircleMargin; // as y'
    // The tip ends sit on an inner circle, innerRadius·sin 48° above the tip, so the two curves
    // end a short flat segment apart.
    float x2 = x - ((float) (innerRadius * Math.cos(radian)));
    float y2P = y2 - ((float) (innerRadius * Math.sin(radian)));
    float x3 = x + ((float) (innerRadius * Math.cos(radian)));
    float x4 = x + ((float) (bezierCircleRadius * Math.cos(radian)));
    // Control x values one pixel either side of center pull both curves inward, which pinches the
    // tail.
    float x5 = x - 1.0f;
    float x6 = x + 1.0f;

    path.moveTo(x1, y1);
    // The right edge takes these control points in reverse order so it mirrors the left edge.
    float y2Cubic = y + (bezierCircleRadius * 1.35f);
    float y2PCubic = y2 - (innerRadius * 1.35f);
    path.cubicTo(x5, y2Cubic, x5, y2PCubic, x2, y2P);
    path.lineTo(x3, y2P);
    path.cubicTo(x6, y2PCubic, x6, y2Cubic, x4, y1);
    path.close();
    canvas.drawPath(path, bubblePaint);

    canvas.restore();
  }

  public final void drawProgressText(Canvas canvas) {
    // A null formatter hides the text but leaves the bubble.
    if (progressTextFormatter == null) return;

    String text = String.valueOf(progressTextFormatter.format(getProgress()));
    textPaint.getTextBounds(text, 0, text.length(), textBounds);
    // The baseline sits half the measured text height below the circle's center. For example,
    // radius 42 and text height 30 give 57, which centers the glyphs in the circle.
    canvas.drawText(text, getThumb().getBounds().centerX() + getPaddingLeft() - getThumbOffset(),
            bezierCircleRadius + (textBounds.height() / 2), textPaint);
  }

  public static final class DefaultProgressTextFormatter implements ProgressTextFormatter {

    @Override
    public String format(int progress) {
      return String.valueOf(progress);
    }
  }

  /**
   * tracking is true only from touch start to touch stop, so that is the only time onDraw shows
   * the bubble.
   */
  public class TrackingListener implements OnSeekBarChangeListener {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      if (seekListener != null) {
        seekListener.onProgressChanged(seekBar, progress, fromUser);
      }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
      tracking = true;
      if (seekListener != null) {
        seekListener.onStartTrackingTouch(seekBar);
      }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
      tracking = false;
      if (seekListener != null) {
        seekListener.onStopTrackingTouch(seekBar);
      }
    }
  }

  public int backgroundColor;

  public int progressColor;

  public int radius;

  public int thumbColor;

  public boolean tracking;
  public OnSeekBarChangeListener seekListener;

  public int progressTextColor;
  public int progressTextSize;
  public boolean displayProgressText;
  public Paint textPaint;
  public Paint bubblePaint;
  public int bezierCircleRadius; // the radius of the circle at the top of the bubble
  public int bezierCircleMargin; // distance from the circle's center down to the bubble's tip
  public int innerRadius; // the tip's endpoints are calculated with this inner circle
  public final Rect textBounds = new Rect();
  public ProgressTextFormatter progressTextFormatter;

  public interface ProgressTextFormatter {

    String format(int progress);
  }
}
