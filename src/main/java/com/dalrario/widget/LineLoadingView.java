/*
 * Indeterminate loading line: while it runs, a bar in loadingColor grows outward from the center
 * over a background band and fades as it widens. A ValueAnimator counts 0 to 100 over 800 ms,
 * stores each value in progress and requests a redraw. onDraw turns progress into the bar's width
 * and alpha and restarts the animator after the last frame, and paused gates drawing, starting and
 * visibility.
 */
package com.dalrario.widget;

import com.dalrario.kwik.R;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LineLoadingView extends View {

  public Paint foregroundPaint;
  public Paint backgroundPaint;
  public boolean paused = true; // true while the loading animation is stopped

  public int loadingColor = Color.WHITE;
  public int loadingBackgroundColor = Color.BLACK;

  public ValueAnimator animator = ValueAnimator.ofInt(0, 100);
  public int progress = 0;

  public LineLoadingView(Context context) {
    super(context);
    init(context, null);
  }

  public LineLoadingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public LineLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  public LineLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context, attrs);
  }

  /**
   * Returns the total uncovered width, which onDraw splits equally between the two sides. For
   * example, 0.25 on a 400 px view gives 300.
   */
  public final float computeOffset(float percentage) {
    float x = 1.0f - percentage;
    return x * getWidth();
  }

  public final void init(Context context, AttributeSet attrs) {
    readAttributes(context, attrs);
    initPaints();

    animator.setDuration(800);
    animator.addUpdateListener(animation -> {
      progress = (int) animation.getAnimatedValue();
      postInvalidate();
    });
    // Starts here only if isPaused was false in the attributes; otherwise start() must be called.
    if (!paused) {
      animator.start();
    }
  }

  public final void readAttributes(Context context, AttributeSet attrs) {
    if (attrs == null) {
      return;
    }

    TypedArray types = context.obtainStyledAttributes(attrs, R.styleable.LineLoadingView);
    this.loadingColor = types.getColor(R.styleable.LineLoadingView_loadingColor, Color.WHITE);
    this.loadingBackgroundColor = types.getColor(R.styleable.LineLoadingView_loadingBackgroundColor, Color.BLACK);
    this.paused = types.getBoolean(R.styleable.LineLoadingView_isPaused, true);
    types.recycle();
  }

  public final void initPaints() {
    foregroundPaint = new Paint();
    foregroundPaint.setColor(loadingColor);
    foregroundPaint.setAntiAlias(true);
    foregroundPaint.setStyle(Paint.Style.FILL);

    backgroundPaint = new Paint();
    backgroundPaint.setColor(loadingBackgroundColor);
    backgroundPaint.setAntiAlias(true);
    backgroundPaint.setStyle(Paint.Style.FILL);
  }

  public void start() {
    // Does nothing when already running, so repeated calls don't restart the sweep.
    if (paused) {
      paused = false;
      animator.cancel();
      animator.start();
      postInvalidate();
    }
  }

  public boolean isPaused() {
    return paused;
  }

  public void stop() {
    paused = true;
    animator.cancel();
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (paused) return;
    float percentage = (float) progress / 100;
    // The cube root front-loads growth: progress 50 gives p ≈ 0.794, so the bar is about 79% wide
    // with alpha (1 − 0.794)·255 ≈ 52.
    float p = (float) Math.pow(percentage, 1f / 3);
    float offset = computeOffset(p);
    canvas.drawRect(0f, 0f, getWidth(), getHeight(), backgroundPaint);
    foregroundPaint.setAlpha((int) ((1 - p) * 255));
    canvas.drawRect(offset / 2, 0f, getWidth() - offset / 2, getHeight(), foregroundPaint);

    // At 100 the bar is full width and fully transparent, and the restart is posted to run after
    // this draw.
    if (progress >= 100) {
      postDelayed(() -> {
        animator.end();
        animator.start();
        postInvalidate();
      }, 0);
    }
  }

  @Override
  public void setVisibility(int visibility) {
    // While paused, any requested visibility becomes GONE. start() does not set visibility again.
    super.setVisibility(paused ? View.GONE : visibility);
  }
}
