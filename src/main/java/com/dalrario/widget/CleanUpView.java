/*
 * Plays a circular progress animation that ends in a check mark. startAnimation builds four
 * animators that run in sequence. First the circle fades in while growing out from its center.
 * Next a stroke arc sweeps round to 360 degrees, then the check is drawn along its path, and
 * finally everything fades and shrinks away. The animators write inset, alpha, sweepAngle and
 * drawingPathLength, and onDraw reads them in three passes: background circle, sweep arc and
 * check. onSizeChanged fits a square into the view and rebuilds the check path, whose length the
 * drawing step needs.
 */
package com.dalrario.widget;

import com.dalrario.kwik.R;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.common.ui.DensityUtils;

public class CleanUpView extends View {
  /**
   * The square around the largest circle centered in the view, pulled in by half the stroke width
   * so the stroke stays inside the view.
   */
  public final RectF bounds = new RectF();
  /**
   * bounds shrunk by the current inset on each draw. The check path is also built inside this
   * rectangle.
   */
  public final RectF arcRect = new RectF();
  public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Path segmentPath = new Path();
  public final Path checkPath = new Path();
  public final PathMeasure pathMeasure = new PathMeasure();

  public int strokeWidth;
  public int strokeColor;
  public int backgroundColor;
  public AnimatorSet animatorSet;
  public float pathLength;
  /**
   * How much of the check path to draw, from 0 (nothing) up to pathLength (all of it).
   */
  public float drawingPathLength;
  public int sweepAngle;
  public Animator.AnimatorListener animatorListener;
  /**
   * An inset of 0 draws the full circle, and half of the bounds height collapses it to its center
   * point.
   */
  public float inset;
  /**
   * A value from 0 to 255, applied to the paint in all three drawing passes.
   */
  public int alpha;

  public CleanUpView(Context context) {
    this(context, null);
  }

  public CleanUpView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CleanUpView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    readAttributes(context, attrs);
    initPaint();
  }

  /**
   * Each setter calls invalidate, so every animation frame redraws the view.
   */
  public static final Property<CleanUpView, Float> insetProperty = new Property<CleanUpView, Float>(Float.class, null) {
    @Override
    public Float get(CleanUpView object) {
      return CleanUpView.getInset(object);
    }

    @Override
    public void set(CleanUpView object, Float value) {
      CleanUpView.setInset(object, value.floatValue());
      object.invalidate();
    }
  };

  public static final Property<CleanUpView, Integer> alphaProperty = new Property<CleanUpView, Integer>(Integer.class, null) {
    @Override
    public Integer get(CleanUpView object) {
      return CleanUpView.getAlphaValue(object);
    }

    @Override
    public void set(CleanUpView object, Integer value) {
      CleanUpView.setAlphaValue(object, value.intValue());
      object.invalidate();
    }
  };

  /**
   * The animated value is ignored. Each frame rebuilds the check path inside the arcRect left by
   * the previous draw, so during the last step the check shrinks together with the circle. The old
   * full drawingPathLength is at least the new, shorter pathLength, so drawCheck draws the whole
   * rebuilt path.
   */
  public static final Property<CleanUpView, Float> pathProgressProperty = new Property<CleanUpView, Float>(Float.class, null) {
    @Override
    public Float get(CleanUpView object) {
      return 0.0F;
    }

    @Override
    public void set(CleanUpView object, Float value) {
      CleanUpView.rebuildCheckPath(object);
      object.invalidate();
    }
  };

  public static float getInset(CleanUpView view) {
    return view.inset;
  }

  public static float setInset(CleanUpView view, float inset) {
    view.inset = inset;
    return inset;
  }

  public static int getAlphaValue(CleanUpView view) {
    return view.alpha;
  }

  public static int setAlphaValue(CleanUpView view, int alpha) {
    view.alpha = alpha;
    return alpha;
  }

  public static void rebuildCheckPath(CleanUpView view) {
    view.buildCheckPath();
  }

  /**
   * Both inset ranges use bounds.height() at build time, so the view must already be sized; at
   * zero size both ranges are 0 to 0. The steps take 300 + 700 + 400 + 100 delay + 500 = 2000 ms
   * in total. The listener is attached to the whole set, not to a single step.
   */
  public final AnimatorSet buildAnimator() {
    AnimatorSet animatorSet = new AnimatorSet();
    Animator fadeInAndShowCircleProgressAnimator = ObjectAnimator.ofPropertyValuesHolder(this, new PropertyValuesHolder[]{PropertyValuesHolder.ofInt(alphaProperty, 0, 255), PropertyValuesHolder.ofFloat(insetProperty, bounds.height() / 2.f, 0.f)});
    fadeInAndShowCircleProgressAnimator.setInterpolator(new LinearInterpolator());
    fadeInAndShowCircleProgressAnimator.setDuration(300L);

    ValueAnimator progressAnimator = ValueAnimator.ofInt(0, 360);
    progressAnimator.setInterpolator(new LinearInterpolator());
    progressAnimator.setDuration(700L);
    progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        setSweepAngle(((Integer)animation.getAnimatedValue()).intValue());
      }
    });
    // pathLength is read now. startAnimation calls reset just before this, so the length matches a
    // check path built in the full bounds.
    ValueAnimator drawAnimator = ValueAnimator.ofFloat(0, pathLength);
    drawAnimator.setInterpolator(new LinearInterpolator());
    drawAnimator.setDuration(400L);
    drawAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        setDrawingPathLength(((Float)animation.getAnimatedValue()).floatValue());
      }
    });
    Animator drawAndHideProgressAnimator = ObjectAnimator.ofPropertyValuesHolder(
        this, new PropertyValuesHolder[]{
            PropertyValuesHolder.ofInt(alphaProperty, 255, 0),
            PropertyValuesHolder.ofFloat(insetProperty, 0, bounds.height() / 2.f),
            PropertyValuesHolder.ofFloat(pathProgressProperty, 0, 1)});
    drawAndHideProgressAnimator.setInterpolator(new LinearInterpolator());
    drawAndHideProgressAnimator.setDuration(500L);
    // Holds the finished check on screen for 100 ms before the fade-out begins.
    drawAndHideProgressAnimator.setStartDelay(100);
    animatorSet.playSequentially(new Animator[]{fadeInAndShowCircleProgressAnimator, progressAnimator, drawAnimator, drawAndHideProgressAnimator});
    if (animatorListener != null) {
      animatorSet.addListener(animatorListener);
    }
    return animatorSet;
  }

  public final void drawBackground(Canvas canvas) {
    // Once the sweep reaches 360 degrees, the full stroke arc covers the circle, so the background
    // pass is skipped.
    if (sweepAngle == 360)
      return;
    arcRect.set(bounds);
    arcRect.inset(inset, inset);
    paint.setColor(backgroundColor);
    paint.setAlpha(alpha);
    // -90 degrees starts the arc at the top, because 0 degrees in drawArc points to the right.
    canvas.drawArc(arcRect, -90, 360, false, paint);
  }

  public final void drawCheck(Canvas canvas) {
    if (drawingPathLength == 0) {
      return;
    }
    paint.setColor(strokeColor);
    paint.setAlpha(alpha);
    // The full path is drawn directly. Otherwise getSegment copies only the first
    // drawingPathLength pixels, so with pathLength 100 and 40 drawn, only the first 40 px of the
    // check appear.
    if (drawingPathLength >= pathLength) {
      canvas.drawPath(checkPath, paint);
    } else {
      segmentPath.reset();
      pathMeasure.getSegment(0, drawingPathLength, segmentPath, true);
      canvas.drawPath(segmentPath, paint);
    }
  }

  public final void drawSweepArc(Canvas canvas) {
    if (sweepAngle == 0) {
      return;
    }
    arcRect.set(bounds);
    arcRect.inset(inset, inset);
    paint.setColor(strokeColor);
    paint.setAlpha(alpha);
    canvas.drawArc(arcRect, -90, sweepAngle, false, paint);
  }

  public final void initPaint() {
    paint.setStyle(Paint.Style.STROKE);
    // The constructor must call readAttributes before this method, or the paint would get a stroke
    // width of 0 and no color.
    paint.setStrokeWidth(strokeWidth);
    paint.setColor(strokeColor);
  }

  public final void reset() {
    // Clears the arc and the check so a restarted run begins blank, and restores arcRect to the
    // full bounds before the check path is rebuilt.
    sweepAngle = 0;
    drawingPathLength = 0.0F;
    resetBounds();
    invalidate();
  }

  public final void resetBounds() {
    arcRect.set(bounds);
    buildCheckPath();
  }

  public final void readAttributes(Context context, AttributeSet attrs) {
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CleanUpView);
    strokeColor = ta.getColor(R.styleable.CleanUpView_strokeColor, Color.YELLOW);
    backgroundColor = ta.getColor(R.styleable.CleanUpView_backgroundColor, Color.GRAY);
    strokeWidth = ta.getDimensionPixelSize(R.styleable.CleanUpView_strokeWidth, DensityUtils.dpToPx(1.0F));
    ta.recycle();
  }

  // check mark built from fractions of the arc rectangle
  public final void buildCheckPath() {
    checkPath.reset();
    // The check points sit at fractions of arcRect: (25%, 45%) → (40%, 65%) → (75%, 40%). In a 100
    // px square these are (25,45), (40,65) and (75,40).
    checkPath.moveTo(arcRect.left + arcRect.width() * 0.25F, arcRect.top + arcRect.height() * 0.45F);
    checkPath.lineTo(arcRect.left + arcRect.width() * 0.4F, arcRect.top + arcRect.height() * 0.65F);
    checkPath.lineTo(arcRect.left + arcRect.width() * 0.75F, arcRect.top + arcRect.height() * 0.4F);
    pathMeasure.setPath(checkPath, false);
    // The length is the sum of both strokes. In the 100 px example it is 25 + about 43, roughly 68
    // px.
    pathLength = pathMeasure.getLength();
  }

  public void startAnimation() {
    if (animatorSet != null) {
      // The old run's listener must not report an end when it is cut short by a restart.
      animatorSet.removeAllListeners();
      animatorSet.cancel();
    }
    // reset runs before buildAnimator so that the draw step's range uses the path length for the
    // full bounds.
    reset();
    animatorSet = buildAnimator();
    animatorSet.start();
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    drawBackground(canvas);
    drawSweepArc(canvas);
    drawCheck(canvas);
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // For a 200×120 view, the radius is 60 and the center is (100,60), giving bounds
    // (40,0,160,120). A 4 px stroke then insets these to (42,2,158,118).
    int radius = Math.min(w, h) / 2;
    int cx = w / 2;
    int cy = h / 2;
    bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
    bounds.inset(strokeWidth / 2.f, strokeWidth / 2.f);

    resetBounds();
  }

  public void setAnimatorListener(Animator.AnimatorListener animatorListener) {
    this.animatorListener = animatorListener;
  }

  @Override
  public void setBackgroundColor(int backgroundColor) {
    this.backgroundColor = backgroundColor;
    invalidate();
  }

  public void setDrawingPathLength(float drawingPathLength) {
    this.drawingPathLength = drawingPathLength;
    invalidate();
  }

  public void setStrokeColor(int strokeColor) {
    this.strokeColor = strokeColor;
    invalidate();
  }

  public void setStrokeWidth(int strokeWidth) {
    this.strokeWidth = strokeWidth;
    // The bounds keep the inset derived from the stroke width at the last size change; only the
    // paint gets the new width now.
    paint.setStrokeWidth(strokeWidth);
    invalidate();
  }

  public void setSweepAngle(int sweepAngle) {
    this.sweepAngle = sweepAngle;
    invalidate();
  }
}
