/*
 * Reveals text by sweeping a linear gradient across it. The paint's shader fades from the text
 * color to fully transparent. During the progress window its local matrix is rotated to the view's
 * diagonal and slid from the upper left to the lower right. Before the window nothing is drawn,
 * and after it the text is drawn with the shader left where it last was. setSize sets the travel
 * endpoints that updateMatrix reads, so it must run first.
 */
package app.ui.progress.anim;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import app.core.main.essay.config.text.anim.base.ProgressDrawer;

/**
 * 文本渐变打字效果
 */
public final class GradientRenderer extends ProgressDrawer {

    public float startX;
    public float endX;
    public float startY;
    public float endY;

    public LinearGradient gradient;

    public final Matrix matrix = new Matrix();

    public int gradientColor;

    @Override public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);

        updateGradient();

        if (getProgress() >= getStartProgress() &&
            getProgress() <= getEndProgress()) {
            updateMatrix();
            drawText(canvas);
        } else if (getProgress() > getEndProgress()) {
            drawText(canvas);
        }
    }

    @Override public void setSize(int width, int height) {
        super.setSize(width, height);
        // Travel starts half a view before the top-left corner and ends at the far edges; e.g. a
        // 200x100 view moves the gradient from (-100, -50) to (200, 100).
        startX = -width / 2f;
        endX = width;
        startY = -height / 2f;
        endY = height;
    }

    public final void updateMatrix() {
        float totalProgress = getEndProgress() - getStartProgress();
        float progress = (getProgress() - getStartProgress()) / totalProgress;
        progress = Math.min(Math.max(progress, 0), 1);
        float sx = (startX + (endX - startX) * progress);
        float sy = (startY + (endY - startY) * progress);

        matrix.reset();

        // The negated angle of the view's diagonal; e.g. a square view rotates by -45 degrees.
        matrix.setRotate(
            -(float) Math.toDegrees(Math.atan2(getHeight(), getWidth())));
        matrix.postTranslate(sx, sy);
        gradient.setLocalMatrix(matrix);
    }

    public final void updateGradient() {
        // 更新着色器
        if (gradient == null || gradientColor != getTextView().getCurrentTextColor()) {
            gradientColor = getTextView().getCurrentTextColor();
            // A vertical gradient over half the view width. CLAMP keeps the text color before it
            // starts and full transparency after it ends.
            gradient = new LinearGradient(0, 0, 0,
                (float) getWidth() / 2,
                gradientColor,
                0,
                Shader.TileMode.CLAMP);
            gradient.setLocalMatrix(matrix);
            getPaint().setShader(gradient);
        }
    }

    public float getStartProgress() {
        return 0f;
    }

    public float getEndProgress() {
        return 0.5f;
    }
}
