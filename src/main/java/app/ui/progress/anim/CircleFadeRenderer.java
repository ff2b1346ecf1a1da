/*
 * Draws a filled circle whose radius grows over the first 15% of progress and shrinks over the
 * last 15%. The typewriter text drawn by the parent class sits on top of it. draw picks the grow
 * or shrink path from the current progress, and stops handing off to the parent once progress
 * passes 0.85, so the text disappears while the circle shrinks. Both paths share the anti-aliased
 * fill paint built in the constructor.
 */
package app.ui.progress.anim;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;

public class CircleFadeRenderer extends TypewriterTextDrawer {

    public static final Interpolator FADE_INTERPOLATOR = new AccelerateDecelerateInterpolator();
    public final Paint circlePaint;

    public CircleFadeRenderer() {
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(Color.parseColor("#DEffffff"));
    }

    public final void drawCircleIn(Canvas canvas) {
        // Half the smaller side caps the radius; e.g. a 400x300 view gives 150.
        final int maxDiameter = Math.min(getWidth(), getHeight()) / 2;

        final float startFade = 0;
        final float fadeDuration = 0.15f;
        // With a start of 0 and a span of 0.15, progress 0.075 maps to 0.5. Anything past 0.15
        // clamps to 1 below, which holds the full circle.
        final float progress = (getProgress() - startFade) / fadeDuration;
        final float factor = Math.max(
            Math.min(progress, 1), 0);
        final float scale = FADE_INTERPOLATOR.getInterpolation(factor);
        final float radius = maxDiameter * scale;
        canvas.drawCircle(
            getWidth() / 2,
            radius,
            radius,
            circlePaint);
    }

    public final void drawCircleOut(Canvas canvas) {
        // 半径
        final int maxDiameter = Math.min(getWidth(), getHeight()) / 2;

        final float endFade = 0.85f;
        // 从 endFade 到结束的时长
        final float fadeDuration = 1 - endFade;

        // Runs in reverse: progress 0.85 gives 0.15 / 0.15 = 1, the full radius, and progress 1
        // gives 0, so the circle collapses to nothing at the end.
        final float factor = Math.max(
            Math.min(
                (1 - getProgress()) / fadeDuration, 1), 0);
        // 这个就是底部消失的速度，慢->快->慢
        final float scale = FADE_INTERPOLATOR.getInterpolation(factor);
        final float radius = maxDiameter * scale;
        canvas.drawCircle(
            getWidth() / 2,
            radius,
            radius,
            circlePaint);
    }

    @Override public void draw(@NonNull Canvas canvas) {
        // The 0.85 boundary matches endFade in drawCircleOut, so shrinking starts just as its
        // factor drops below 1. Negative progress also lands here, and its factor clamps to 1,
        // giving a full circle.
        if (getProgress() >= 0.00f &&
            getProgress() < 0.85f) {
            drawCircleIn(canvas);
        } else {
            drawCircleOut(canvas);
        }

        // Text is drawn up to and including 0.85, then hidden.
        if (getProgress() <= 0.85f) {
            super.draw(canvas);
        }
    }

    @Override public float getStartProgress() {
        return 0.10f;
    }

    @Override public float getEndProgress() {
        return 0.65f;
    }
}
