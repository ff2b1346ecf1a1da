/*
 * Holds up to three adapter-supplied views in one FrameLayout, placed by gravity at the start,
 * centre and end. setAdapter drops the old adapter and views, registers with the new adapter and
 * fills every slot once. After that, each position the adapter notifies refreshes just that slot.
 * place() decides whether a slot keeps its view, swaps it or empties it.
 */
package com.dalrario.kwik.login.widget.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import app.tabs.adapter.TabPagerAdapter;
import app.tabs.listener.PositionListener;

/**
 * The sign-in pages' title bar, filled by a {@link TabPagerAdapter}: its content view at the start
 * (position 0: back or skip), its tab view in the middle (position 1: the title) and its
 * indicator view at the end (position 2). When the adapter notifies a position, that slot asks
 * the adapter again, handing it the view it shows now.
 */
public class TitleBarView extends FrameLayout implements PositionListener {
    /**
     * Slot positions, the same numbers the adapter notifies; refresh ignores any other position.
     */
    public static final int POSITION_START = 0;
    public static final int POSITION_TITLE = 1;
    public static final int POSITION_END = 2;

    private TabPagerAdapter adapter;
    /**
     * The view now in each slot, kept so refresh can hand it back to the adapter and place can
     * tell a reused view from a new one.
     */
    private View startView;
    private View titleView;
    private View endView;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TabPagerAdapter adapter) {
        // Unregistering first stops the old adapter's refreshes from changing this bar after the
        // switch.
        if (this.adapter != null) {
            this.adapter.unregisterObserver(this);
        }
        // Slots are cleared before the new adapter fills them, so passing null leaves an empty
        // bar.
        removeAllViews();
        startView = null;
        titleView = null;
        endView = null;
        this.adapter = adapter;
        if (adapter == null) {
            return;
        }
        // Registered first, then each slot is filled in turn: start, title, end.
        adapter.registerObserver(this);
        refresh(POSITION_START);
        refresh(POSITION_TITLE);
        refresh(POSITION_END);
    }

    public TabPagerAdapter getAdapter() {
        return adapter;
    }

    /**
     * Null while the end slot is empty or no adapter is set.
     */
    public View getEndView() {
        return endView;
    }

    /**
     * Selection has no effect on the bar; only refreshed positions change it.
     */
    @Override
    public void onSelectionChanged(int position) {
    }

    @Override
    public void onItemRefreshed(int position) {
        refresh(position);
    }

    private void refresh(int position) {
        if (adapter == null) {
            return;
        }
        switch (position) {
            case POSITION_START:
                startView = place(startView, adapter.getContentView(startView, this), Gravity.START | Gravity.CENTER_VERTICAL);
                break;
            case POSITION_TITLE:
                titleView = place(titleView, adapter.getTabView(titleView, this), Gravity.CENTER);
                break;
            case POSITION_END:
                endView = place(endView, adapter.getIndicatorView(endView, this), Gravity.END | Gravity.CENTER_VERTICAL);
                break;
            default:
                break;
        }
    }

    private View place(View old, View view, int gravity) {
        // The same view handed back stays where it is, with its layout params untouched.
        if (view == old) {
            return view;
        }
        if (old != null) {
            removeView(old);
        }
        if (view != null) {
            // addView throws for a child that already has a parent, so the view is detached first.
            if (view.getParent() != null) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            // Height always fills the bar so the gravity centres the view vertically. Width keeps
            // the view's own setting if it has layout params (a fixed 48 stays 48) and is
            // otherwise wrap_content.
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            if (view.getLayoutParams() != null) {
                lp.width = view.getLayoutParams().width;
            }
            lp.gravity = gravity;
            addView(view, lp);
        }
        // The returned view, possibly null, becomes the slot's current view.
        return view;
    }
}
