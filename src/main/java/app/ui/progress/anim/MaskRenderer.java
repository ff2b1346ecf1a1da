/*
 * Draws the background into an offscreen layer, then draws the text with DST_OUT, so the glyph
 * shapes are cut out of the background. Clearing the xfermode before restoring the layer leaves
 * the shared paint plain.
 */
package app.ui.progress.anim;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import androidx.annotation.NonNull;

import app.core.main.essay.config.text.anim.base.ProgressDrawer;

public class MaskRenderer extends ProgressDrawer {

    public static final PorterDuffXfermode DST_OUT_XFERMODE =
        new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

    @Override public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);
        final int layer = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);

        drawBackground(canvas);

        getPaint().setXfermode(DST_OUT_XFERMODE);

        drawText(canvas);

        getPaint().setXfermode(null);

        canvas.restoreToCount(layer);
    }
}
