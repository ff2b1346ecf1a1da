/*
 * Renders the editor preview and, once setRatio gives a nonzero width-to-height ratio, sizes
 * itself to that aspect ratio within the parent's measure constraints. If the ratio is 0, normal
 * measurement applies.
 */
package com.dalrario.kwik.edit.video.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.kwai.video.editorsdk2.PreviewTextureView;

import java.util.ArrayList;

public class VideoEditPlayerView extends PreviewTextureView {
    /**
     * Width divided by height; 0 turns off ratio sizing.
     */
    public float ratio;

    public VideoEditPlayerView(Context context) {
        this(context, null);
    }

    public VideoEditPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ArrayList<>();
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        if (getLayoutParams() != null) {
            // -2 is WRAP_CONTENT, so at least one side arrives as non-exact and onMeasure can
            // derive it; if both sides were exact, the ratio would be ignored.
            getLayoutParams().width = -2;
            getLayoutParams().height = -2;
        }
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.ratio == 0.0f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecSize = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int widthSpecSize = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // If both sides are exact, the given sizes are kept and the ratio is not applied.
        if (heightSpecMode != MeasureSpec.EXACTLY || widthSpecMode != MeasureSpec.EXACTLY) {
            if (heightSpecMode == MeasureSpec.EXACTLY) {
                // Example: ratio 0.5625 with an exact height of 1600 gives a width of 900.
                widthSpecSize = (int) ((this.ratio * ((float) heightSpecSize)) + 0.5f);
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                heightSpecSize = (int) ((((float) widthSpecSize) / this.ratio) + 0.5f);
            } else if (((float) widthSpecSize) > ((float) heightSpecSize) * this.ratio) {
                widthSpecSize = (int) ((this.ratio * ((float) heightSpecSize)) + 0.5f);
            } else {
                heightSpecSize = (int) ((((float) widthSpecSize) / this.ratio) + 0.5f);
            }
        }
        // The derived sizes are passed on as exact specs, so the parent class measures to exactly
        // that box.
        super.onMeasure(MeasureSpec.makeMeasureSpec(widthSpecSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightSpecSize, MeasureSpec.EXACTLY));
    }
}
