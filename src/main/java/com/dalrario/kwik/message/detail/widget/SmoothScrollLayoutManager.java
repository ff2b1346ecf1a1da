/*
 * A LinearLayoutManager whose smooth scrolls run at a slower speed that scales with screen
 * density.
 */
package com.dalrario.kwik.message.detail.widget;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollLayoutManager extends LinearLayoutManager {
    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        try {
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // Milliseconds per pixel: at 480 dpi this is about 0.21 ms, so a 1000 px
                    // scroll takes roughly 208 ms, four times the library default of
                    // 25/densityDpi.
                    return 100.0f / ((float) displayMetrics.densityDpi);
                }
            };
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
