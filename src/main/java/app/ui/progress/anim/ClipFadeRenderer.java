/*
 * Reveals the text by sliding it up from below, inside a clip rectangle that spans the laid-out
 * lines, so the part still below them stays hidden. Inside the fade window the text is drawn
 * shifted down by a shrinking fraction of the layout height. After the window it is drawn in place
 * at full opacity, and before it nothing is drawn. The paint color is reset to the view's current
 * text color on every frame.
 */
package app.ui.progress.anim;

import android.graphics.Canvas;
import android.text.Layout;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;

import app.core.main.essay.config.text.anim.base.ProgressDrawer;

public class ClipFadeRenderer extends ProgressDrawer {

    public static final Interpolator DECELERATE_INTERPOLATOR = new AccelerateDecelerateInterpolator();

    @Override
    public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);

        getPaint().setColor(
            getTextView().getCurrentTextColor());
        // This save pairs with the restore at the end of draw, so the clip does not carry over to
        // later drawing.
        canvas.save();
        final int top = clipTop();
        final int bottom = clipBottom();
        canvas.clipRect(0, top, canvas.getWidth(), bottom);

        if (getProgress() >= fadeStartProgress() &&
            getProgress() <= fadeEndProgress()) {
            drawFading(canvas);
        } else if (getProgress() > fadeEndProgress()) {
            getPaint().setAlpha(255);
            drawText(canvas);
        }
        canvas.restore();
    }

    public final int clipTop() {
        final Layout layout = getTextView().getLayout();
        if (layout.getLineCount() > 0) {
            // 顶部的偏移量为
            final int offset = getTextView().getBaseline() - layout.getLineBaseline(0);

            // 计算第一行的顶部
            return layout.getLineTop(0) + offset;
        }

        // An empty layout gives a clip from 0 to 0, so nothing is visible.
        return 0;
    }

    public final int clipBottom() {
        final Layout layout = getTextView().getLayout();
        if (layout.getLineCount() > 0) {
            // 顶部的偏移量为
            final int offset = getTextView().getBaseline() - layout.getLineBaseline(0);

            // 计算最后一行的底部
            return layout.getLineBottom(layout.getLineCount() - 1) + offset;
        }

        return 0;
    }

    public final void drawFading(@NonNull Canvas canvas) {
        getPaint().setAlpha(255);
        Layout layout = getTextView().getLayout();
        float totalProgress = fadeEndProgress() - fadeStartProgress();

        float totalHeight = layout.getHeight();
        // Counts down: at progress 0 the shift is the full height, at 0.24 the raw value is 0.5,
        // and at 0.48 it is 0, with the text in place.
        float progress = (fadeEndProgress() - getProgress()) / totalProgress;
        progress = Math.min(Math.max(progress, 0), 1);
        // Eases the slide slow, then fast, then slow.
        progress = DECELERATE_INTERPOLATOR.getInterpolation(progress);

        canvas.save();
        canvas.translate(0, progress * totalHeight);
        drawText(canvas);
        canvas.restore();
    }

    public float fadeStartProgress() {
        return 0.00f;
    }

    public float fadeEndProgress() {
        return 0.48f;
    }
}
