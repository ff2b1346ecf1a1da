/*
 * A text view that hands its drawing to a pluggable ProgressDrawer, driven by playback time.
 * setCurrentTime turns a time inside the range into progress from 0 to 1, passes it to the
 * renderer's updateOffset and requests a redraw. onMeasure reports the measured size to the
 * renderer, and onDraw passes it the canvas. Without a renderer, nothing is drawn and time updates
 * are ignored.
 */
package g.m.d.m0.b.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.essay.config.EssayConfig;
import app.essay.config.EssayPlayer;
import app.essay.config.EssayTextNode;
import app.core.main.essay.config.text.anim.base.ProgressDrawer;

@SuppressLint("AppCompatCustomView")
public final class EssayTextView extends TextView implements EssayPlayer {

    public ProgressDrawer renderer;

    public EssayConfig.TimeRangeConfig timeRange;

    public EssayTextView(Context context) {
        this(context, null);
    }

    public EssayTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the renderer for onMeasure and onDraw, then gives the drawer this view and the render
     * config.
     */
    public void attach(@NonNull ProgressDrawer drawer, TextConfig.RenderParams config) {
        renderer = drawer;
        drawer.attach(this, config);
    }

    @Override public void onDraw(Canvas canvas) {
        // super.onDraw is never called, so the default text drawing is skipped. Nothing is drawn
        // while there is no layout or the text is empty.
        if (renderer != null) {
            final Layout layout = getLayout();
            if (layout != null) {
                if (!TextUtils.isEmpty(getText())) {
                    renderer.draw(canvas);
                }
            }
        }
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (renderer == null) {
            return;
        }
        // Keeps the renderer's size in step with every measure pass.
        renderer.setSize(getMeasuredWidth(), getMeasuredHeight());
    }

    @Override public void setContent(EssayTextNode content) {
        setText(content.mText);
    }

    @Override public void setCurrentTime(double currentTime) {
        if (renderer == null) {
            return;
        }
        // The range is inclusive; e.g. a range of 2.0 to 4.0 at time 3.0 gives progress 0.5.
        if (!(currentTime >= timeRange.mStart && currentTime <= timeRange.mEnd)) {
            setVisibility(INVISIBLE);
        } else {
            setVisibility(VISIBLE);
            final double duration = timeRange.mEnd - timeRange.mStart;
            // A zero or negative duration maps straight to 1, the finished state, without
            // dividing.
            float progress = duration > 0
                ? (float) ((currentTime - timeRange.mStart) / duration)
                : 1f;
            renderer.updateOffset(progress);
            invalidate();

            final String p = "progress";
            final String _progress = p + " = " + progress;
        }
    }

    public void setTimeRange(EssayConfig.TimeRangeConfig range) {
        this.timeRange = range;
    }
}
