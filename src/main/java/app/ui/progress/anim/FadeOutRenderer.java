/*
 * Cuts the parent's typewriter text out of the background. Both are drawn into an offscreen layer
 * with the text paint set to DST_OUT, so glyphs erase the background. The xfermode is cleared
 * before compositing, so the shared paint returns to normal.
 */
package app.ui.progress.anim;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import androidx.annotation.NonNull;

public class FadeOutRenderer extends TypewriterTextDrawer {

    public static final PorterDuffXfermode DST_OUT_XFERMODE =
        new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

    @Override public void draw(@NonNull Canvas canvas) {

        final int layer = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        drawBackground(canvas);

        getPaint().setXfermode(DST_OUT_XFERMODE);

        super.draw(canvas);

        getPaint().setXfermode(null);
        canvas.restoreToCount(layer);
    }

    @Override public float getStartProgress() {
        return 0f;
    }

    @Override public float getEndProgress() {
        return 1f;
    }
}
