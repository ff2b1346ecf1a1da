/*
 * Draws the background, then the text with no progress-driven effect, saving and restoring the
 * canvas around the text.
 */
package app.ui.progress.anim;

import android.graphics.Canvas;

import androidx.annotation.NonNull;

import app.core.main.essay.config.text.anim.base.ProgressDrawer;

public class PlainRenderer extends ProgressDrawer {

    @Override public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);
        drawBackground(canvas);
        canvas.save();
        drawText(canvas);
        canvas.restore();
    }
}
