/*
 * Draws the background and text, then paints a stack of configured linear gradients over the whole
 * view, each only within its own progress range. attach builds one unit-width horizontal shader
 * per LinearShaderParams entry, in list order. drawGradients maps each active entry's progress to
 * a position, width and rotation, evaluating expressions against the text view, and applies them
 * through the shared matrix. An optional blend mode per entry changes how that gradient combines
 * with the pixels already drawn.
 */
package app.ui.progress.anim;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;

import app.core.main.essay.config.expression.ExpressionEvaluator;
import g.m.d.m0.b.text.TextConfig;
import g.m.d.m0.b.text.EssayTextView;
import app.core.main.essay.config.text.anim.base.ProgressDrawer;
import app.util2.MathUtils;
import app.util2.ObjectUtils;

public final class MultiGradientRenderer extends ProgressDrawer {

    /**
     * Filled by attach in list order, and drawGradients reads it by the same index. So attach must
     * run before drawing, and the config list must keep its order and length afterwards.
     */
    public final List<Shader> shaders = new ArrayList<>();
    /**
     * Separate from the text paint, so shader and xfermode changes here leave text drawing
     * untouched.
     */
    public final Paint paint = new Paint();
    public final Matrix matrix = new Matrix();


    @Override public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);

        drawBackground(canvas);

        canvas.save();
        drawText(canvas);
        canvas.restore();

        canvas.save();
        drawGradients(canvas);
        canvas.restore();
    }

    @Override public void attach(EssayTextView textView, TextConfig.RenderParams config) {
        super.attach(textView, config);
        List<TextConfig.LinearShaderParams> list = getConfig().mLinearShaderParams;
        if (ObjectUtils.isEmpty3(list)) {
            return;
        }

        for (TextConfig.LinearShaderParams params : list) {
            // 创建一个线性渐变
            LinearGradient gradient = new LinearGradient(0, 0,
                1, 0,
                params.mColors,
                params.mPositions,
                Shader.TileMode.valueOf(params.mTitleMode));
            shaders.add(gradient);
        }
    }

    public final void drawGradients(Canvas canvas) {
        List<TextConfig.LinearShaderParams> list = getConfig().mLinearShaderParams;
        if (ObjectUtils.isEmpty3(list)) {
            return;
        }

        for (int n = 0; n < list.size(); n++) {
            TextConfig.LinearShaderParams params = list.get(n);
            // Both ends are inclusive: an entry with a range of 0.2 to 0.6 is drawn at exactly 0.2
            // and at exactly 0.6.
            if (params.mStartProgress > getProgress()) {
                continue;
            }
            if (params.mEndProgress < getProgress()) {
                continue;
            }

            // Local progress from 0 to 1; e.g. a range of 0.2 to 0.6 at progress 0.4 gives 0.5.
            float progress =
                (getProgress() - params.mStartProgress) /
                    (params.mEndProgress - params.mStartProgress);

            float sx = MathUtils.lerp(
                ExpressionEvaluator.evaluate(params.mStartXExpression, getTextView()),
                ExpressionEvaluator.evaluate(params.mEndXExpression, getTextView()),
                progress);
            float sy = MathUtils.lerp(
                ExpressionEvaluator.evaluate(params.mStartYExpression, getTextView()),
                ExpressionEvaluator.evaluate(params.mEndYExpression, getTextView()),
                progress);

            float width = ExpressionEvaluator.evaluate(params.mShaderWidthExpression, getTextView());

            Shader shader = shaders.get(n);
            // The order matters: the unit gradient is first stretched to the width, then rotated
            // about the origin, then moved to (sx, sy). Reordering these steps would rotate around
            // a different point.
            matrix.reset();
            matrix.setScale(width, 1f);
            matrix.postRotate(ExpressionEvaluator.evaluate(params.mShaderRotationExpression, getTextView()));
            matrix.postTranslate(sx, sy);
            shader.setLocalMatrix(matrix);

            paint.setShader(shader);
            // The name must match a PorterDuff.Mode constant. The mode is cleared after each
            // rectangle, so it applies only to this gradient.
            if (!TextUtils.isEmpty(params.mPorterDuffXfermode)) {
                paint.setXfermode(new PorterDuffXfermode(
                    PorterDuff.Mode.valueOf(params.mPorterDuffXfermode)));
            }
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            paint.setXfermode(null);
            paint.setShader(null);
        }
    }
}
