/*
 * A linear layout manager that defaults to vertical, non-reversed layout and turns off predictive
 * item animations, so RecyclerView skips the predictive pre-layout pass for this list.
 */
package com.dalrario.kwik.detail.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class SingleLayoutManager extends LinearLayoutManager {
    public SingleLayoutManager(Context context) {
        // 1 is LinearLayoutManager's vertical orientation, and false keeps the layout in normal
        // order.
        this(context, 1, false);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    public SingleLayoutManager(Context context, int i, boolean z) {
        super(context, i, z);
    }

    public SingleLayoutManager(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
    }
}
