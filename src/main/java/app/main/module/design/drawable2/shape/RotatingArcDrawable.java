/*
 * Draws a spinning loading ring: one arc with a short gap, shaded by a sweep gradient that runs
 * from transparent through half alpha to the full color, and turned by the rotation field.
 * onBoundsChange derives the stroke, arc rect, gap and shader from the bounds, padding,
 * strokeRatio and color. Those values must be set before the bounds change, or re-applied through
 * setColor. start drives the rotation from 0 to 360° through ROTATE_PROPERTY every 600 ms until
 * stop.
 */
package app.main.module.design.drawable2.shape;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.FloatProperty;
import android.util.Property;
import android.view.animation.LinearInterpolator;

import com.dalrario.kwik.design.R;

import androidx.annotation.NonNull;

import app.theme.ThemeAccessor;

public final class RotatingArcDrawable extends Drawable implements Animatable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    /**
     * The radius is divided by this to give the stroke width; the default 6 makes the stroke one
     * sixth of the radius.
     */
    public float strokeRatio;

    public float rotation;
    public float arcOffset;

    public ValueAnimator animator;

    /**
     * Shrinks only the arc rect; the stroke width and the center still come from the unpadded
     * bounds. It is read only in onBoundsChange.
     */
    public int padding;
    public int color;

    public float centerX;
    public float centerY;

    /**
     * Lets ObjectAnimator drive setRotation, which invalidates the drawable on every frame.
     */
    public static final Property<RotatingArcDrawable, Float> ROTATE_PROPERTY =
            new FloatProperty<RotatingArcDrawable>("rotate") {
                @Override
                public Float get(RotatingArcDrawable object) {
                    return object.getRotation();
                }

                @Override
                public void setValue(RotatingArcDrawable object, float value) {
                    object.setRotation(value);
                }
            };

    public RotatingArcDrawable() {
        this(6f);
    }

    public RotatingArcDrawable(float strokeRatio) {
        paint.setStyle(Paint.Style.STROKE);
        try {
            paint.setStrokeCap(Paint.Cap.ROUND);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.strokeRatio = strokeRatio;
        this.color = ThemeAccessor.getContext().getResources().getColor(R.color.color_ffffff);
    }

    public float getRotation() {
        return rotation;
    }

    public void setColor(int color) {
        // The gradient is built from this color in onBoundsChange, so it is rebuilt here when
        // bounds are already set.
        this.color = color;
        if (!getBounds().isEmpty()) {
            onBoundsChange(getBounds());
        }
        invalidateSelf();
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.save();
        canvas.rotate(rotation, centerX, centerY);
        // The arc starts at 2·arcOffset and ends at 360°, leaving a gap of 2·arcOffset after angle
        // 0, and the round caps reach into that gap by half the stroke at each end. The canvas
        // rotation also turns the shader, so the gradient spins with the arc.
        canvas.drawArc(bounds, 2 * arcOffset, 360f - 2 * arcOffset, false, paint);
        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        // Returns false after stop, because stop nulls the animator.
        return animator != null && animator.isRunning();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        Rect insettedBounds = new Rect(
                bounds.left + padding,
                bounds.top + padding,
                bounds.right - padding,
                bounds.bottom - padding);

        centerX = bounds.centerX();
        centerY = bounds.centerY();

        // A 60 px square with strokeRatio 6 gives radius 30 and stroke 5; the arc rect is inset a
        // further 2.5 px so the stroke stays inside.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        float strokeWidth = radius / strokeRatio;

        this.bounds.set(insettedBounds);
        this.bounds.inset(strokeWidth / 2f, strokeWidth / 2f);

        paint.setStrokeWidth(strokeWidth);

        // Same formula as the progress drawables but without the doubling: about 6.08° for ratio
        // 6, which makes a gap of about 12.2°.
        arcOffset = (float) Math.toDegrees((float) (strokeWidth / Math.PI * 2.0 / radius));

        // Takes half of the color's alpha, so an opaque color gives alpha 127 in the middle of the
        // gradient.
        int colorWithAlpha = Color.argb(
                Color.alpha(color) / 2,
                Color.red(color),
                Color.green(color),
                Color.blue(color));
        SweepGradient sweepGradient = new SweepGradient(centerX, centerY,
                new int[]{0, colorWithAlpha, color}, null);

        Matrix gradientMatrix = new Matrix();
        // Moves the gradient's seam from 0° to arcOffset, the middle of the gap, so the hard edge
        // between full color and transparent falls where no arc is drawn.
        gradientMatrix.postRotate(arcOffset, centerX, centerY);
        sweepGradient.setLocalMatrix(gradientMatrix);
        paint.setShader(sweepGradient);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        // Stopping first keeps a single animator, so a second start restarts the rotation from 0.
        stop();

        animator = ObjectAnimator.ofFloat(this, ROTATE_PROPERTY, 0, 360);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        // One full turn every 600 ms at constant speed, repeating until stop.
        animator.setDuration(600);
        animator.start();
    }

    @Override
    public void stop() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            // Update listeners are cleared before end, which sets the rotation to its end value of
            // 360; that draws the same as 0.
            animator.end();
            animator = null;
        }
    }
}
