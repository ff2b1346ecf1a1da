/*
 * Scrolls single-line text sideways. updateOffset turns progress into a horizontal shift, and
 * drawScrollingText draws the whole string at that shift after the background is drawn. Text no
 * wider than the layout is not scrolled and sits at its line's left edge. Wider text moves from 0
 * to minus the overflow across the marquee progress range. attach limits the view to one line.
 */
package app.ui.progress.anim;

import android.graphics.Canvas;
import android.text.Layout;

import androidx.annotation.NonNull;

import g.m.d.m0.b.text.TextConfig;
import g.m.d.m0.b.text.EssayTextView;
import app.core.main.essay.config.text.anim.base.ProgressDrawer;

/**
 * 跑马灯
 */
public class MarqueeRenderer extends ProgressDrawer {

    /**
     * The x position where the text starts, measured from the left compound padding.
     */
    public float offset;

    @Override public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);

        drawBackground(canvas);

        canvas.save();
        drawText(canvas);
        canvas.restore();
    }

    @Override public void updateOffset(float progress) {
        super.updateOffset(progress);
        if (getTextView().getLayout() == null) {
            return;
        }

        if (getConfig().mMarqueeParams == null) {
            return;
        }

        // Measures the full text as one line, ignoring any wrapping in the layout.
        final float textWidth = getPaint().measureText(String.valueOf(getTextView().getText()));
        final float layoutWidth = getTextView().getLayout().getWidth();
        if (textWidth <= layoutWidth) {
            offset = getTextView().getLayout().getLineLeft(0);
            return;
        }

        // The overflow, made negative; e.g. text 500 wide in a 300-wide layout gives -200.
        float maxOffset = 0 - (textWidth - layoutWidth);

        // At or before the start, the text holds at 0. After the end, offset keeps whatever value
        // the last in-range frame set.
        if (getConfig().mMarqueeParams.mStartProgress >= progress) {
            offset = 0;
            return;
        }
        if (getConfig().mMarqueeParams.mEndProgress < progress) {
            return;
        }

        // A linear map; e.g. with a range of 0.2 to 0.8 and maxOffset -200, progress 0.5 gives
        // -100.
        offset =
            0 +
                (maxOffset - 0) * ((progress - getConfig().mMarqueeParams.mStartProgress) /
                    (getConfig().mMarqueeParams.mEndProgress - getConfig().mMarqueeParams.mStartProgress));
    }

    @Override
    public void attach(
        EssayTextView textView,
        TextConfig.RenderParams config) {
        super.attach(textView, config);
        getTextView().setMaxLines(1);
    }

    /**
     * 绘制跑马灯
     */
    @Override
    public void drawScrollingText(Canvas canvas) {
        final CharSequence text = getTextView().getText();
        final Layout layout = getTextView().getLayout();
        if (layout != null) {
            if (layout.getLineCount() <= 0) {
                return;
            }
            canvas.save();
            // Shifts past the left padding so that offset 0 lines up with the content area.
            canvas.translate(getTextView().getCompoundPaddingLeft(), 0);
            final float xStart = offset;
            // 画布的第一行竖直偏移量
            final int y = layout.getLineTop(0);

            final float yStart =
                y + getTextView().getBaseline();
            canvas.drawText(text, 0, text.length(), xStart, yStart, getPaint());
            canvas.restore();
        }
    }
}
