/*
 * RecyclerView whose height is capped at 300 dp by swapping the incoming height spec for an
 * AT_MOST spec before normal measuring.
 */
package com.kuaishou.aegon.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewWithMaxHeight extends RecyclerView {

    public RecyclerViewWithMaxHeight(Context context) {
        super(context);
    }

    public RecyclerViewWithMaxHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewWithMaxHeight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {

        float density = getContext().getResources().getDisplayMetrics().density;

        int maxHeightDP = 300;

        // The parent's height spec is discarded, so a smaller or EXACTLY limit from the parent is
        // ignored. At density 2.625 the cap is 787.5, which the cast truncates to 787 px.
        int newHeightSpec = MeasureSpec.makeMeasureSpec((int) (maxHeightDP * density), MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, newHeightSpec);
    }

}
