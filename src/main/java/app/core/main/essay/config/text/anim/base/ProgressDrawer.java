package app.core.main.essay.config.text.anim.base;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;

import androidx.annotation.NonNull;

import app.core.main.essay.config.expression.ExpressionEvaluator;
import app.essay.config.EssayConfig;
import g.m.d.m0.b.text.TextConfig;
import g.m.d.m0.b.text.EssayTextView;

/**
 * Draws a EssayTextView for one point of its animation. The view hands over its size after each
 * measure and the animation's progress (0 to 1) as time passes; subclasses draw the background
 * and the text their own way from these. The text is the view's own layout, drawn with the view's
 * paint, so size, font and shadow follow the view.
 */
public class ProgressDrawer {
    private EssayTextView textView;
    private TextConfig.RenderParams config;
    private float progress;
    private int width;
    private int height;
    private GradientDrawable background;

    public void attach(EssayTextView textView, TextConfig.RenderParams config) {
        this.textView = textView;
        this.config = config != null ? config : new TextConfig.RenderParams();
        background = null;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void updateOffset(float progress) {
        this.progress = progress;
    }

    /** Starts a frame: the paint takes the view's current text colour (it may have changed). */
    public void draw(@NonNull Canvas canvas) {
        getPaint().setColor(textView.getCurrentTextColor());
    }

    /** The render params' background (a shape in a colour) over the whole view; none when unset. */
    public void drawBackground(Canvas canvas) {
        EssayConfig.BackgroundConfig config = getConfig().mBackground;
        if (config == null) {
            return;
        }
        if (background == null) {
            background = new GradientDrawable();
            background.setShape(config.mShape);
            background.setColor(config.mColor);
        }
        background.setBounds(0, 0, width, height);
        background.draw(canvas);
    }

    /** The text: with a stroke in the params, the stroke first and the fill over it. */
    public void drawText(Canvas canvas) {
        if (!hasStroke()) {
            drawScrollingText(canvas);
            return;
        }
        Paint paint = getPaint();
        Paint.Style style = paint.getStyle();
        int color = paint.getColor();
        float strokeWidth = paint.getStrokeWidth();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getConfig().mStrokeColor);
        paint.setAlpha(Color.alpha(color));
        paint.setStrokeWidth(ExpressionEvaluator.evaluate(getConfig().mStrokeWidth));
        drawScrollingText(canvas);
        paint.setStyle(style);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        drawScrollingText(canvas);
    }

    /** The view's text layout where the view puts it; subclasses move it (a marquee). */
    public void drawScrollingText(Canvas canvas) {
        Layout layout = textView.getLayout();
        if (layout == null) {
            return;
        }
        canvas.save();
        canvas.translate(textView.getCompoundPaddingLeft(), textView.getExtendedPaddingTop());
        layout.draw(canvas);
        canvas.restore();
    }

    public boolean hasStroke() {
        return getConfig().mStrokeWidth > 0;
    }

    public EssayTextView getTextView() {
        return textView;
    }

    public TextConfig.RenderParams getConfig() {
        return config;
    }

    public Paint getPaint() {
        return textView.getPaint();
    }

    public float getProgress() {
        return progress;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
