/*
 * Draws a round progress ring: a faint full-circle track and a brighter arc whose length follows
 * the drawable level, both starting at the top and running clockwise. onBoundsChange derives the
 * stroke width and the arc's minimum and maximum angles from the bounds.
 */
package app.main.module.design.drawable2.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import app.util2.ColorUtils;

public final class ArcProgressDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();

    public float startAngle;
    public float endAngle;
    public float sweepAngle;
    /**
     * Kept separately because draw resets the paint color on every pass, and that also resets the
     * paint's alpha.
     */
    private int alpha = 255;

    public ArcProgressDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(-1);
    }

    public void setSweepAngle(float angle) {
        sweepAngle = angle;
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.save();
        // Rotating by -90° moves angle 0 from 3 o'clock to 12 o'clock.
        canvas.rotate(-90, getBounds().centerX(), getBounds().centerY());

        // draw track arc
        paint.setColor(ColorUtils.withAlpha(0.12f, -1));
        // Scales the track's own alpha by the drawable alpha: a track alpha of 30 at drawable
        // alpha 128 draws at 15.
        paint.setAlpha(paint.getAlpha() * alpha / 255);
        canvas.drawArc(bounds, 0, 360f, false, paint);

        // draw progress
        paint.setColor(-1);
        paint.setAlpha(alpha);
        canvas.drawArc(bounds, startAngle, sweepAngle, false, paint);

        canvas.restore();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        // A 120 px square gives radius 60 and stroke 10; insetting by 5 centers the arc on the
        // stroke so the stroke stays inside the bounds.
        float strokeWidth = radius / 6f;

        this.bounds.set(bounds);
        this.bounds.inset(strokeWidth / 2f, strokeWidth / 2f);

        paint.setStrokeWidth(strokeWidth);

        // With stroke = radius/6 this always comes to about 12.16°: 10/π·2/60 ≈ 0.106 rad ≈ 6.08°,
        // then doubled.
        startAngle = (float) Math.toDegrees((float) (strokeWidth / Math.PI * 2.0 / radius)) * 2.0F;
        endAngle = 360f - startAngle;
    }

    @Override
    public boolean onLevelChange(int level) {
        // Level 0 maps to startAngle and 10000 to endAngle; with the numbers above, level 5000
        // gives 12.16 + 335.68·0.5 ≈ 180°.
        setSweepAngle(startAngle + (endAngle - startAngle) * ((float) level / 10000));
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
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
