/*
 * Shows a row of tabs with a rounded indicator bar drawn under the current tab's name and an arrow
 * that rotates to show an expanded or collapsed state. setTabs inflates one equal-width view per
 * TabItem and picks the first current tab; a one-shot layout listener then colours that tab and
 * places the bar once positions are known. Tapping another tab notifies listeners and animates
 * text colours, arrow alpha and the bar's x together; tapping the current tab again runs
 * toggleArrow. The fields currentTab, selectedTab, arrowExpanded and animating are shared across
 * these paths.
 */
package com.dalrario.kwik.talrolia.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.core.common.ResourceUtils;
import app.common.ui.DensityUtils;
import base.core.utility.FileUtils;

import com.dalrario.kwik.talrolia.R;

import java.util.ArrayList;
import java.util.List;

public class TalroLiaTabContainer extends LinearLayout {
    /**
     * Indicator sizes in pixels: a 25dp by 4dp bar with 2dp corners, placed 2dp below the name
     * text, all converted once when the class loads.
     */
    public static final int ITEM_INDICATOR_WIDTH = DensityUtils.dpToPx(25f);
    public static final int ITEM_INDICATOR_HEIGHT = DensityUtils.dpToPx(4f);
    public static final int ITEM_INDICATOR_RADIUS = DensityUtils.dpToPx(2f);
    public static final int INDICATOR_BOTTOM_GAP = DensityUtils.dpToPx(2f);

    /**
     * The selected colour is used only for the indicator paint; the current tab's text is drawn in
     * WHITE_COLOR.
     */
    public static final int SELECTED_TEXT_COLOR = ResourceUtils.getColor(R.color.c_e6d827);
    public static final int WHITE_COLOR = ResourceUtils.getColor(R.color.color_ffffff);
    public static final int UNSELECTED_TEXT_COLOR = ResourceUtils.getColor(R.color.color_ffffff_alpha_72);

    /**
     * Left x of the indicator bar in this view's coordinates; the layout listener and the
     * tab-switch animation write it, and dispatchDraw reads it.
     */
    public float indicatorOffsetX;

    public List<TabItem> tabs = new ArrayList<>();
    /**
     * selectedTab holds the tab that was current before the latest switch, the one faded out;
     * currentTab is the tab now shown as selected. setTabs resets both to null.
     */
    public TabItem selectedTab;
    public TabItem currentTab;

    public static class TabItem {
        public String name;
        public boolean selected;
        public boolean expandable;

        public TabItem(String name, boolean selected, boolean expandable) {
            this.name = name;
            this.selected = selected;
            this.expandable = expandable;
        }

        @Override
        public String toString() {
            return name + "[" + selected + "]";
        }
    }

    public interface TabListener {
        void onTabSelected(String category);

        void onTabExpanded(String category);

        void onTabCollapsed(String category);
    }

    /**
     * Expand state for whichever tab is current; set true on first layout and when a
     * non-expandable tab is chosen, and flipped when a toggleArrow rotation ends or is cancelled.
     */
    public boolean arrowExpanded;

    /**
     * True only while a toggleArrow rotation runs; the tab-switch animation does not set it.
     */
    public boolean animating;

    public Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF indicatorRect = new RectF();
    public Rect itemNameRect = new Rect();

    public List<TabListener> tabListeners = new ArrayList<>();


    public TalroLiaTabContainer(Context context) {
        this(context, null);
    }

    public TalroLiaTabContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TalroLiaTabContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        indicatorPaint.setColor(SELECTED_TEXT_COLOR);
        indicatorPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The bar is drawn after the children so it sits over them. Its height comes from the
        // first tab's name bounds for every tab, for example a name bottom of 40px at density 2
        // gives top 44 and bottom 52.
        super.dispatchDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        float left = indicatorOffsetX;
        FileUtils.getRelativeBounds(this, getChildAt(0).findViewById(R.id.item_name), itemNameRect);
        float top = itemNameRect.bottom + INDICATOR_BOTTOM_GAP;
        float right = left + ITEM_INDICATOR_WIDTH;
        float bottom = top + ITEM_INDICATOR_HEIGHT;
        indicatorRect.set(left, top, right, bottom);
        canvas.drawRoundRect(indicatorRect, ITEM_INDICATOR_RADIUS, ITEM_INDICATOR_RADIUS, indicatorPaint);
    }

    /**
     * Returns the bar's left x that centres it under the name: (left + right - width) / 2. A name
     * spanning 100 to 200 with a 50px bar gives 125, so the bar covers 125 to 175, centred at 150.
     * itemNameRect is a shared buffer that this overwrites.
     */
    public float getItemCenterX(View tabItem) {
        View itemNameView = tabItem.findViewById(R.id.item_name);
        FileUtils.getRelativeBounds(this, itemNameView, itemNameRect);
        float left = itemNameRect.left + itemNameRect.right - ITEM_INDICATOR_WIDTH;
        return left / 2f;
    }

    /**
     * The TabItem objects are kept by reference, so their selected flags are rewritten on each
     * click, while the list itself is copied into tabs.
     */
    public void setTabs(List<TabItem> tabItems) {
        removeAllViews();
        tabs.clear();
        tabs.addAll(tabItems);
        selectedTab = null;
        currentTab = null;
        // This local count shadows the tabs field, so the field is reached as this.tabs inside the
        // loop.
        final int tabs = this.tabs.size();
        for (int i = 0; i < tabs; i++) {
            final TabItem tab = this.tabs.get(i);
            final View tabView = FileUtils.inflate(this, R.layout.media_pick_tab);
            final TextView nameView = tabView.findViewById(R.id.item_name);
            nameView.setText(tab.name);
            nameView.setTextColor(UNSELECTED_TEXT_COLOR);
            View arrowView = tabView.findViewById(R.id.item_arrow);
            // Every arrow starts hidden and every name unselected; the layout listener later shows
            // the current tab's state.
            arrowView.setAlpha(0);
            // Width 0 with weight 1 gives each tab an equal share of the row.
            tabView.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            tabView.setOnClickListener((View v) -> {
                // Taps are ignored during an arrow rotation, so arrowExpanded is not changed
                // halfway through a flip.
                if (animating) return;

                // Only the tapped tab, matched by identity, is left marked selected.
                for (TabItem t : this.tabs) {
                    t.selected = t == tab;
                }

                if (currentTab == tab) {
                    toggleArrow(v, tab);
                } else {
                    // The old current tab is kept so its view can be found below and faded out.
                    selectedTab = currentTab;
                    currentTab = tab;

                    for (TabListener l : tabListeners) {
                        l.onTabSelected(tab.name);
                    }

                    View arrow = v.findViewById(R.id.item_arrow);
                    // Expanded row: the new arrow just resets to 0. Collapsed row: an expandable
                    // tab stays collapsed with its arrow at -180 and listeners get onTabCollapsed,
                    // while a non-expandable tab switches the row to expanded and listeners get
                    // onTabExpanded.
                    if (arrowExpanded) {
                        arrow.setRotation(0);
                    } else {
                        if (tab.expandable) {
                            arrow.setRotation(-180);
                            for (TabListener l : tabListeners) {
                                l.onTabCollapsed(tab.name);
                            }
                        } else {
                            arrowExpanded = true;
                            arrow.setRotation(0);
                            for (TabListener l : tabListeners) {
                                l.onTabExpanded(tab.name);
                            }
                        }
                    }

                    // The bar moves from where it is now to the new tab's centred position.
                    float start = indicatorOffsetX;
                    float end = getItemCenterX(v);

                    View lastTabView = TalroLiaTabContainer.this.getChildAt(this.tabs.indexOf(selectedTab));
                    TextView last = lastTabView.findViewById(R.id.item_name);
                    View lastArrow = lastTabView.findViewById(R.id.item_arrow);
                    TextView next = v.findViewById(R.id.item_name);
                    View nextArrow = v.findViewById(R.id.item_arrow);

                    AnimatorSet animatorSet = new AnimatorSet();
                    // The four animators run together on the set's default duration: the old name
                    // fades from white to the unselected colour, the old arrow fades out, the new
                    // name fades to white, and the new arrow fades in only if its tab is
                    // expandable.
                    ObjectAnimator offsetAnimator1 = ObjectAnimator.ofInt(last, "textColor", WHITE_COLOR, UNSELECTED_TEXT_COLOR);
                    // ArgbEvaluator blends each colour channel separately; interpolating the
                    // packed int directly would pass through unrelated colours.
                    offsetAnimator1.setEvaluator(new ArgbEvaluator());
                    // The bar rides on this colour animator's fraction instead of having its own
                    // animator: with start 100 and end 300, fraction 0.25 gives 150, and
                    // invalidate redraws it.
                    offsetAnimator1.addUpdateListener((ValueAnimator animation) -> {
                        float fraction = animation.getAnimatedFraction();
                        indicatorOffsetX = start + fraction * (end - start);
                        invalidate();
                    });
                    ObjectAnimator hideArrowAnimator = ObjectAnimator.ofFloat(lastArrow, View.ALPHA, lastArrow.getAlpha(), 0);
                    ObjectAnimator offsetAnimator2 = ObjectAnimator.ofInt(next, "textColor", UNSELECTED_TEXT_COLOR, WHITE_COLOR);
                    offsetAnimator2.setEvaluator(new ArgbEvaluator());
                    ObjectAnimator showArrowAnimator = ObjectAnimator.ofFloat(nextArrow, View.ALPHA, 0, tab.expandable ? 1 : 0);
                    animatorSet.playTogether(offsetAnimator1, hideArrowAnimator, offsetAnimator2, showArrowAnimator);
                    animatorSet.start();
                }
            });
            addView(tabView);

            // The first tab flagged selected becomes current, and later flagged ones are ignored;
            // with no flagged tab, the first tab is used.
            if (tab.selected && currentTab == null) {
                currentTab = tab;
            }
        }
        if (currentTab == null && tabs > 0) {
            currentTab = this.tabs.get(0);
        }
        // Each call adds a new listener, and each removes itself on its first callback.
        addOnLayoutChangeListener(new LayoutChangeListener());
    }

    public class LayoutChangeListener implements OnLayoutChangeListener {

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            removeOnLayoutChangeListener(this);
            if (currentTab == null)
                return;
            // The first layout always starts in the expanded state, whatever the earlier value
            // was.
            arrowExpanded = true;
            View tabView = getChildAt(tabs.indexOf(currentTab));
            if (tabView != null) {
                TextView textView = tabView.findViewById(R.id.item_name);
                textView.setTextColor(WHITE_COLOR);
                final View arrow = tabView.findViewById(R.id.item_arrow);
                arrow.setAlpha(currentTab.expandable ? 1 : 0);

                // The bar is placed directly here, with no animation, because positions are only
                // valid after layout.
                indicatorOffsetX = getItemCenterX(tabView);
            }
        }
    }

    /**
     * Listeners hear the state being entered before the rotation starts, but arrowExpanded flips
     * only when the animation ends or is cancelled. With arrowExpanded true, listeners get
     * onTabCollapsed and the arrow turns from 0 to -180.
     */
    public void toggleArrow(final View tabView, final TabItem tab) {
        // Non-expandable tabs return before animating is set, so they never block clicks.
        if (!tab.expandable) {
            return;
        }

        animating = true;

        for (TabListener listener : tabListeners) {
            if (arrowExpanded) {
                listener.onTabCollapsed(tab.name);
            } else {
                listener.onTabExpanded(tab.name);
            }
        }
        final View arrow = tabView.findViewById(R.id.item_arrow);
        Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                arrowExpanded = !arrowExpanded;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
                arrowExpanded = !arrowExpanded;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };
        if (arrowExpanded) {
            // Setting the start rotation first makes every turn begin from a known endpoint,
            // whatever angle an earlier change left behind.
            arrow.setRotation(0);
            arrow.animate().rotation(-180).setListener(animatorListener).start();
        } else {
            arrow.setRotation(-180);
            arrow.animate().rotation(0).setListener(animatorListener).start();
        }
    }
}
