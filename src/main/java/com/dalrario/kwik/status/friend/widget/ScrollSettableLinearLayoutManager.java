/*
 * Vertical LinearLayoutManager whose scrolling can be switched from outside. Both canScroll checks
 * return false until setEnableScroll(true) is called, so a new instance starts with scrolling off.
 * The one-argument constructor fixes a vertical, non-reversed layout; the attribute constructor
 * takes its settings from XML.
 */
package com.dalrario.kwik.status.friend.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.lib.app.status.friend.widget.ScrollSettable;

public class ScrollSettableLinearLayoutManager extends LinearLayoutManager implements ScrollSettable {

    public boolean scrollEnabled;

    public ScrollSettableLinearLayoutManager(Context context) {
        super(context, RecyclerView.VERTICAL, false);
    }

    public ScrollSettableLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollHorizontally() {
        // When enabled, the result still follows the orientation, so a vertical manager never
        // scrolls horizontally.
        return scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public void setEnableScroll(boolean enabled) {
        scrollEnabled = enabled;
    }
}
