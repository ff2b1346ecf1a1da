/*
 * Draws a thin circular progress indicator inside a square at the top-left of its bounds. At level
 * 0 it draws a dim full circle, and at every level an arc whose sweep follows the level, running
 * clockwise from the top. onBoundsChange supplies the geometry, and the colors come from theme
 * resources read once in the constructor.
 */
package app.main.module.design.drawable2.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.dalrario.kwik.design.R;

import androidx.annotation.NonNull;

import app.common.ui.DensityUtils;
import app.theme.ThemeAccessor;

public final class CircleProgressDrawable extends Drawable {
    public static final float STROKE_WIDTH = DensityUtils.dpToPx(1.0F);

    public final Paint paint;
    public final RectF bounds;
    public float sweepAngle;
    public float startAngle;
    public float endAngle;
    public float strokeWidth;
    public int inset;
    public float radius;
    public float centerX;
    public float centerY;

    public CircleProgressDrawable() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bounds = new RectF();

        strokeWidth = STROKE_WIDTH;
        // Rounded up to whole pixels and used as the inset, so the outer half of the stroke stays
        // within the bounds.
        inset = (int) Math.ceil(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);

        paint.setStrokeWidth(strokeWidth);

        arcColor = ThemeAccessor.getContext().getResources().getColor(R.color.color_ffffff_alpha_38);
        circleColor = ThemeAccessor.getContext().getResources().getColor(R.color.color_ffffff_alpha_24);
    }

    /**
     * These have no initializers, so the values set in the constructor stand even though the
     * fields are declared after it.
     */
    public int arcColor;
    public int circleColor;
    private int drawAlpha = 255;

    public void setSweepAngle(float angle) {
        sweepAngle = angle;
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.save();
        // Rotates around the square's center so that angle 0 points up.
        canvas.rotate(-90, centerX, centerY);

        // The full circle marks the empty state; once the level is non-zero, only the arc remains.
        if (getLevel() == 0) {
            paint.setColor(circleColor);
            // Scales the resource color's own alpha by the drawable alpha, because setColor has
            // just replaced the paint alpha.
            paint.setAlpha(Color.alpha(circleColor) * drawAlpha / 255);
            canvas.drawCircle(centerX, centerY, radius, paint);
        }

        paint.setColor(arcColor);
        paint.setAlpha(Color.alpha(arcColor) * drawAlpha / 255);
        canvas.drawArc(bounds, startAngle, sweepAngle, false, paint);

        canvas.restore();
    }

    @Override
    public boolean onLevelChange(int level) {
        // A level change back to 0 leaves the sweep at startAngle, not 0, so a short arc is drawn
        // over the circle.
        setSweepAngle(startAngle + (endAngle - startAngle) * ((float) level / 10000));
        return true;
    }

    @Override
    public void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);

        int size = Math.min(rect.width(), rect.height());
        // Uses the largest square anchored at the rect's top-left, so extra width or height is
        // left empty rather than centered.
        bounds.set(rect.left, rect.top, rect.left + size, rect.top + size);
        bounds.inset(inset, inset);

        centerX = bounds.centerX();
        centerY = bounds.centerY();
        radius = Math.min(bounds.width(), bounds.height()) / 2f;

        // Example: 100×60 bounds with a 3 px stroke give a 60 px square, inset to (3,3,57,57) with
        // radius 27, so startAngle = toDegrees(3/π·2/27)·2 ≈ 8.1° and endAngle ≈ 351.9°.
        startAngle = (float) Math.toDegrees((float) (strokeWidth / Math.PI * 2.0 / radius)) * 2.0F;
        endAngle = 360f - startAngle;
    }

    @Override
    public void setAlpha(int alpha) {
        drawAlpha = alpha;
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
}
