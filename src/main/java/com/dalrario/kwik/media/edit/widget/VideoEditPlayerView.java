/*
 * Texture preview view that, once given a nonzero aspect ratio, measures itself to that
 * width-to-height ratio; setRatio stores the ratio, switches the layout params to wrap content and
 * requests a new layout.
 */
package com.dalrario.kwik.media.edit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.video.editorsdk2.PreviewTextureView;

import java.util.ArrayList;

public class VideoEditPlayerView extends PreviewTextureView {
    public float aspectRatio;

    public VideoEditPlayerView(Context context) {
        this(context, null);
    }

    public VideoEditPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ArrayList<>();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A zero ratio means no constraint, so the superclass measures as usual.
        if (aspectRatio == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int heightSize = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
            int widthSize = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
            if (heightMode == View.MeasureSpec.EXACTLY && widthMode == View.MeasureSpec.EXACTLY) {
                // both sizes are fixed by the parent
            } else if (heightMode == View.MeasureSpec.EXACTLY) {
                // Height is fixed, so width follows it with rounding: height 800 at ratio 0.75
                // gives 600.5, truncated to 600.
                widthSize = (int) (heightSize * aspectRatio + 0.5F);
            } else if (widthMode == View.MeasureSpec.EXACTLY) {
                heightSize = (int) (widthSize / aspectRatio + 0.5F);
            } else {
                // Neither side is exact, so the longer side shrinks to fit the ratio inside the
                // offered size; 1000 by 1000 at ratio 0.5 keeps height 1000 and sets width 500.
                if (widthSize > heightSize * aspectRatio) {
                    widthSize = (int) (heightSize * aspectRatio + 0.5F);
                } else {
                    heightSize = (int) (widthSize / aspectRatio + 0.5F);
                }
            }

            super.onMeasure(View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.EXACTLY));
        }
    }

    public void setRatio(float ratio){
        aspectRatio = ratio;
        if (getLayoutParams() != null){
            // Wrap content avoids exact sizes coming from the layout params, which would leave the
            // ratio unused in onMeasure.
            getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        requestLayout();
    }

}
