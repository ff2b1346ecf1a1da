package com.dalrario.kwik.app.fragment.recycler.tips;

import android.content.Context;

import com.dalrario.kwik.R;

import ui.recycler.tips.TipsContainer;

/**
 * The tips a list shows over its content: loading, loading failed (with a retry button) and
 * empty. Each inflates its layout and hides the list while it is up.
 */
public enum TipsType {
    LOADING(R.layout.tips_loading),
    LOADING_FAILED(R.layout.tips_loading_failed),
    EMPTY(R.layout.tips_empty);

    public final int layoutId;

    TipsType(int layoutId) {
        this.layoutId = layoutId;
    }

    public TipsContainer createTips(Context context) {
        return new TipsContainer(context, layoutId, true);
    }
}
