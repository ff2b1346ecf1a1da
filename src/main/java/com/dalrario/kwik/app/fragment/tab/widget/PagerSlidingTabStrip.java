/*
 * Shows a horizontally scrollable row of tab views bound to a ViewPager and draws an indicator bar
 * under the active tab. setViewPager must run first: it registers the page listeners and calls
 * populateTabs, which builds one view per adapter page either from a Tab.Factory adapter or from
 * page titles. ViewPager scroll callbacks feed updateScrollPosition, which scrolls the strip and
 * stores currentPosition and positionOffset; onDraw reads those two fields to place the indicator
 * between the current and next tab. Two PageScrollTracker listeners blend text colors and, when
 * canScaleTab is set, text size and tab width, using widths captured by setCurrentTabScale. Touch
 * events start a polling Runnable that reports dragging, settling and idle states to
 * TabScrollListeners.
 */
package com.dalrario.kwik.app.fragment.tab.widget;

import android.animation.FloatEvaluator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.dalrario.kwik.app.R;

import app.common.ui.DensityUtils;
import app.pager.bridge.PageScrollListener;
import app.pager.bridge.PageScrollTracker;
import app.ui.dot.DotTextView;
import app.util2.ColorUtils;
import app.util2.LayoutUtil;
import app.util2.view.ViewClickHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * In onLayout's auto spacing, a tab cut off at the right edge counts as barely visible when
     * less than this many pixels plus its start padding remain on screen.
     */
    public static final int MIN_TAB_GAP = DensityUtils.dpToPx(8.0F);

    /**
     * Persists only currentPosition across instance state save and restore; positionOffset is not
     * kept.
     */
    public static final class SavedState extends BaseSavedState {

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        /**
         * Written after the super state in writeToParcel and read in the same order by the Parcel
         * constructor; the two orders must stay in step.
         */
        public int position;

        public SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        @Override
        public void writeToParcel(Parcel destination, int flags) {
            super.writeToParcel(destination, flags);
            destination.writeInt(position);
        }

        /**
         * Called from CREATOR
         */
        public SavedState(Parcel in) {
            super(in);
            position = in.readInt();
        }
    }

    /**
     * onScrollStateChanged receives ViewPager SCROLL_STATE_* values from onTouchEvent and
     * scrollChecker; onScrolled receives the new and old scrollX from onScrollChanged.
     */
    public interface TabScrollListener {
        void onScrollStateChanged(PagerSlidingTabStrip slidingTabStrip, int scrollState);

        void onScrolled(PagerSlidingTabStrip slidingTabStrip, int currentScrollX, int lastScrollX);
    }

    /**
     * Describes one tab; key identifies it, and view holds whatever view createTabView last
     * produced.
     */
    public static class Tab {
        public View.OnClickListener clickListener;
        public View view;
        public String key;
        public CharSequence text;
        public View customView;

        public Tab(@NonNull String key) {
            this.key = key;
        }

        public Tab(@NonNull String key, CharSequence text) {
            this(key);
            this.text = text;
        }

        public Tab(@NonNull String key, CharSequence text, View customView) {
            this(key, text);
            this.customView = customView;
        }

        /**
         * Uses customView when set, else a new DotTextView; text is applied only when the
         * resulting view is a DotTextView, so a custom view of another type ignores text. The
         * click handler calls the optional clickListener first and then switches the pager to
         * position.
         */
        public View createTabView(final ViewPager viewPager, final int position) {
            if (customView != null) {
                view = customView;
            } else {
                view = new DotTextView(viewPager.getContext());
            }
            if (view instanceof DotTextView) {
                ((DotTextView) view).setText(text);
            }
            // clickListener is read at click time, so setClickListener still takes effect after
            // the view has been created.
            ViewClickHelper.setClickListener(view, v -> {
                if (clickListener != null) clickListener.onClick(view);
                viewPager.setCurrentItem(position);
            });
            return view;
        }

        public String getKey() {
            return key;
        }

        public void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public interface Factory {
            Tab create(int position);
        }
    }

    public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // A position with no matching child would make computeScrollXForPosition read a null
            // view, e.g. when the adapter count has grown but populateTabs has not run again.
            if (position >= tabsContainer.getChildCount()) return;
            updateScrollPosition(position, positionOffset);
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling stops, re-aligns the strip to the settled page with offset 0, which
            // also resets the stored positionOffset used by onDraw.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                updateScrollPosition(viewPager.getCurrentItem(), 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only the selected state changes here; the text color follows from the ColorStateList
            // set in updateTabTextColors.
            setCurrentTabColor(position);
            invalidate();
        }
    }

    /**
     * Blends text colors by positionOffset for the two tabs involved in a page change, with the
     * color arguments swapped between them so one moves toward the selected color as the other
     * moves away; every other DotTextView gets tabNormalColor.
     */
    public final class PageColorListener implements PageScrollListener {
        @Override
        public void onPageScrolled(int lastPosition, int position, float positionOffset) {
            for (int i = 0; i < tabsContainer.getChildCount(); i++) {
                View view = tabsContainer.getChildAt(i);
                if (view instanceof DotTextView) {
                    final DotTextView tabView = (DotTextView) view;
                    if (i == position) {
                        int color = ColorUtils.evaluateColor(positionOffset, tabSelectedColor, tabNormalColor);
                        tabView.setTextColor(color);
                    } else if (i == lastPosition) {
                        int color = ColorUtils.evaluateColor(positionOffset, tabNormalColor, tabSelectedColor);
                        tabView.setTextColor(color);
                    } else {
                        tabView.setTextColor(tabNormalColor);
                    }
                }
            }
        }
    }

    /**
     * Animates text size and tab width when canScaleTab is set. FloatEvaluator returns start +
     * fraction * (end - start), so tabs move between their recorded width and that width times
     * tabScaleRatio.
     */
    public final class PageScaleListener implements PageScrollListener {

        public FloatEvaluator floatEvaluator = new FloatEvaluator();

        @Override
        public void onPageScrolled(int lastPosition, int position, float positionOffset) {
            if (!canScaleTab) return;
            for (int i = 0; i < tabsContainer.getChildCount(); i++) {
                View view = tabsContainer.getChildAt(i);
                if (view instanceof DotTextView) {
                    DotTextView tabView = (DotTextView) view;
                    int w2 = 0;
                    int w1 = 0;
                    // Widths come from tabMeasuredWidths, filled later by setCurrentTabScale; when
                    // fewer than i + 1 widths are recorded, w1 and w2 stay 0 and setTabWidth
                    // ignores 0, leaving the tab's width as it is.
                    if (tabMeasuredWidths.size() >= i + 1) {
                        w2 = tabMeasuredWidths.get(i);
                        w1 = (int) (w2 * tabScaleRatio);
                    }

                    if (i == position) {
                        // Goes from tabScaleRatio at offset 0 to 1 at offset 1; e.g. ratio 1.25
                        // and offset 0.4 give 1.15, and a recorded width of 100 (w1 125) gives a
                        // width of 115.
                        float value = floatEvaluator.evaluate(positionOffset, tabScaleRatio, 1f);
                        if (tabTextSize > 0) tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize * value);
                        setTabViewTextStyleMedium(tabView);
                        float w = floatEvaluator.evaluate(positionOffset, w1, w2);
                        setTabWidth(tabView, (int) w);

                    } else if (i == lastPosition) {
                        // The reverse of the branch above: goes from 1 at offset 0 to
                        // tabScaleRatio at offset 1, and from the recorded width to the scaled
                        // width.
                        float value = floatEvaluator.evaluate(positionOffset, 1f, tabScaleRatio);
                        if (tabTextSize > 0) tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize * value);
                        setTabViewTextStyleBold(tabView);
                        float w = floatEvaluator.evaluate(positionOffset, w2, w1);
                        setTabWidth(tabView, (int) w);
                    } else {
                        // Tabs not involved in the change go back to the base size and their
                        // recorded, unscaled width.
                        if (tabTextSize > 0) tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                        setTabViewTextStyleMedium(tabView);
                        setTabWidth(tabView, w2);
                    }
                }
            }
        }
    }

    /**
     * Runs scrollChecker on the main thread so it can read scrollX and notify listeners.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<TabScrollListener> scrollListeners = new ArrayList<>();
    /**
     * A single instance with width 0 and weight 1, shared by every tab in tabMode 1 so that the
     * tabs split the width equally.
     */
    public final LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
    public final RectF indicatorRect = new RectF();
    /**
     * Set in onLayout to the left edge of the tab at initScrollPosition; scroll mode 0 subtracts
     * it so the selected tab stays that far from the start edge instead of flush with it.
     */
    public int scrollOffsetBase = 1;

    /**
     * 0 keeps the selected tab near the start edge; 1 centers it; any other value makes
     * computeScrollXForPosition return 0.
     */
    public int scrollMode = 0; // 0, 1
    public int initScrollPosition = 1;
    public LinearLayout tabsContainer;
    public int tabCount;
    public Paint paint;
    public int indicatorWidth;
    public int indicatorHeight;
    public int indicatorColor;
    public int indicatorCornerRadius;
    public int indicatorMarginBottom;
    public int tabSpaceMargin;
    public boolean tabAutoSpaceMargin;
    /**
     * Set once by onLayout's auto spacing; a nonzero value stops any later recomputation.
     */
    public int computedSpaceMargin;
    public int tabNormalColor;
    public int tabSelectedColor;
    /**
     * 1 stretches tabs equally when they all fit (onMeasure); auto spacing runs only in 0.
     */
    public int tabMode;
    public boolean canScaleTab;
    public int tabTextSize;
    public float tabScaleRatio;
    public int baselineHeight;
    public int baselineColor;
    public boolean drawIndicatorBaseline;
    /**
     * Written by updateScrollPosition and read by onDraw; the offset is stored below 1 because a
     * full offset is folded into the next position.
     */
    public int currentPosition;
    public float positionOffset;
    public ViewPager viewPager;
    /**
     * The scrollX sampled on scrollChecker's previous run; starting at -1 makes the first check
     * after a touch report settling unless scrollX happens to be -1.
     */
    public int targetScrollX = -1;
    public int scrollState = ViewPager.SCROLL_STATE_IDLE;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Lets the tab container fill at least the view's width, so container gravity and weighted
        // tabs have room to act.
        setFillViewport(true);
        // onDraw paints the indicator, so drawing must not be skipped for this view.
        setWillNotDraw(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tabsContainer.setClipChildren(false);
        tabsContainer.setClipToPadding(false);
        addView(tabsContainer);

        // Defaults when attributes are absent: a black 3dp indicator spanning the full tab width,
        // grey normal text, black selected text and a scale ratio of 1.25.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);

        indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, 0xFF000000);

        indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, DensityUtils.dpToPx(3.0F));
        indicatorMarginBottom = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorMarginBottom, 0);
        indicatorWidth = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorWidth, 0);
        indicatorCornerRadius = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorCornerRadius, 0);

        tabNormalColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsTabNormalColor, 0xFF888888);
        tabSelectedColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsTabSelectedColor, 0xFF000000);
        tabSpaceMargin = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabSpaceMargin, 0);
        tabAutoSpaceMargin = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsTabAutoSpaceMargin, false);
        canScaleTab = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsTabCanScale, false);


        drawIndicatorBaseline = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsDrawIndicatorBaseline, false);
        baselineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorBaselineColor, Color.WHITE);
        baselineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsBaselineHeight, 0);

        tabScaleRatio = a.getFloat(R.styleable.PagerSlidingTabStrip_pstsTabScaleRatio, 1.25f);

        int gravity = a.getInt(R.styleable.PagerSlidingTabStrip_pstsTabGravity, 0);
        int layoutPaddingStart = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabLayoutPaddingStart, 0);
        int layoutPaddingEnd = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabLayoutPaddingEnd, 0);

        tabsContainer.setGravity(gravity);
        tabsContainer.setPaddingRelative(layoutPaddingStart, 0, layoutPaddingEnd, 0);

        tabMode = a.getInt(R.styleable.PagerSlidingTabStrip_pstsTabMode, 0);

        tabTextSize = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabTextSize, 0);

        // Every attribute must be read before the TypedArray is recycled.
        a.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    private void setCurrentTabColor(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(i == position);
        }
    }

    public int lastWidth;
    /**
     * Maps tab index to measured width before any scaling; entries are overwritten by index on
     * each populateTabs and never removed.
     */
    public Map<Integer, Integer> tabMeasuredWidths = new ConcurrentHashMap<>();
    /**
     * For each tab, waits for a measurement through LayoutUtil.runWhenMeasured, records the width,
     * then makes the selected tab bold and enlarges its text and width by tabScaleRatio (measured
     * 80 becomes 100 at 1.25); the other tabs get the medium style and base text size. Does
     * nothing unless canScaleTab is set.
     */
    private void setCurrentTabScale(final int position) {
        if (!canScaleTab) return;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            final View tab = tabsContainer.getChildAt(i);
            final int tabIndex = i;
            LayoutUtil.runWhenMeasured(tab, new Runnable() {
                @Override
                public void run() {
                    tabMeasuredWidths.put(tabIndex, tab.getMeasuredWidth());
                    if (tab instanceof DotTextView) {
                        if (position == tabIndex) {
                            int w = tab.getMeasuredWidth();
                            setTabViewTextStyleBold((DotTextView) tab);
                            // A text size of 0 means no size was configured, so only the width and
                            // style change.
                            if (tabTextSize != 0) ((DotTextView) tab).setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize * tabScaleRatio);
                            setTabWidth(tab, (int) (w * tabScaleRatio));
                        } else {
                            setTabViewTextStyleMedium((DotTextView) tab);
                            if (tabTextSize != 0) ((DotTextView) tab).setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                        }
                    }
                }
            });
        }
    }

    private void setTabViewTextStyleBold(DotTextView view) {
        // A null typeface with BOLD asks TextView for the default bold face; any exception is
        // printed and the tab keeps its previous style.
        try {
            view.setTypeface(null, Typeface.BOLD);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTabViewTextStyleMedium(DotTextView view) {
        try {
            view.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mode 0: the tab's left edge plus the offset's share of its width and end margin, minus the
     * container's start padding and scrollOffsetBase; e.g. left 200, width 100, margin 20, offset
     * 0.5, padding 16 and base 40 give 200 + 60 - 16 - 40 = 204. Mode 1: the tab's center minus
     * half the view width, moved toward the next tab's center. position must be a valid child
     * index.
     */
    public final int computeScrollXForPosition(int position, float positionOffset) {
        int startScrollX = 0;
        if (scrollMode == 0) {
            int offsetMargin = 0;
            // addTab gives the last tab no end margin, so the margin counts only when a next tab
            // exists.
            if (position < tabsContainer.getChildCount() - 1) offsetMargin = tabSpaceMargin;
            int dx = (int) ((tabsContainer.getChildAt(position).getWidth() + offsetMargin) * positionOffset);
            startScrollX += tabsContainer.getChildAt(position).getLeft() + dx;
            startScrollX -= tabsContainer.getPaddingStart();
            // start from 0 to the end
            if (position > 0 || positionOffset > 0) {
                startScrollX -= scrollOffsetBase;
            }
        } else if (scrollMode == 1) {
            View selectedView = tabsContainer.getChildAt(position);
            View nextView = (position + 1 < tabsContainer.getChildCount()) ? tabsContainer.getChildAt(position + 1) : null;
            int selectedWidth = selectedView != null ? selectedView.getWidth() : 0;
            int nextWidth = nextView != null ? nextView.getWidth() : 0;
            int offsetMargin = 0;
            if (nextView != null) {
                offsetMargin = tabSpaceMargin;
            }
            // E.g. left 300, width 100 and view width 400 give 150; with a next tab 80 wide,
            // margin 20 and offset 0.5, dx is (90 + 20) * 0.5 = 55, so 205 in LTR and 95 in RTL.
            startScrollX += (selectedView.getLeft() + selectedWidth / 2 - getWidth() / 2);
            int dx = (int) (((selectedWidth + nextWidth) / 2.0f + offsetMargin) * positionOffset);
            if (ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_LTR) {
                startScrollX += dx;
            } else {
                startScrollX -= dx;
            }
        }

        return startScrollX;
    }

    public void updateScrollPosition(int position, float positionOffset) {
        // Without tabs there is no child to measure, so scrolling and the stored position are left
        // unchanged.
        if (tabCount == 0) return;

        int scrollXForOffset = computeScrollXForPosition(position, positionOffset);

        // lastScrollX holds the last value this method requested, so the same target is not sent
        // to scrollTo twice in a row.
        if (scrollXForOffset != lastScrollX) {
            lastScrollX = scrollXForOffset;
            scrollTo(scrollXForOffset, 0);
        }

        // A full offset means the next position has been reached
        if (positionOffset == 1.0f) {
            // E.g. (2, 1.0) is stored as (3, 0), so onDraw never interpolates toward a tab past
            // the next one.
            position++;
            positionOffset = 0f;
        }

        currentPosition = position;
        this.positionOffset = positionOffset;
    }

    /**
     * Interpolates linearly between the current tab's span and the next tab's; e.g. spans 0..100
     * and 120..200 at offset 0.25 give left 0 * 0.75 + 120 * 0.25 = 30 and right 100 * 0.75 + 200
     * * 0.25 = 125. With indicatorWidth > 0 each span becomes that width centered on the tab. A
     * missing tab leaves the previous rect in place.
     */
    public void updateIndicatorRect(int position, float positionOffset) {
        View currentTab = tabsContainer.getChildAt(position);
        if (currentTab == null) return;

        float startRectLeft = currentTab.getLeft();
        float startRectRight = currentTab.getRight();
        // calculate move of indicator rect without tab size changing anim
        if (indicatorWidth > 0) {
            final float center = (currentTab.getLeft() + currentTab.getRight()) / 2f;
            startRectLeft = center - indicatorWidth / 2f;
            startRectRight = center + indicatorWidth / 2f;

        }

        float endRectLeft = startRectLeft;
        float endRectRight = startRectRight;
        // animate anim when change position from current to next
        if (positionOffset > 0f && position < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(position + 1);
            endRectLeft = nextTab.getLeft();
            endRectRight = nextTab.getRight();
            if (indicatorWidth > 0) {
                final float center = (nextTab.getLeft() + nextTab.getRight()) / 2f;
                endRectLeft = center - indicatorWidth / 2f;
                endRectRight = center + indicatorWidth / 2f;
            }
        }

        // anim to next position
        final int measuredHeight = getMeasuredHeight();
        indicatorRect.left = startRectLeft * (1 - positionOffset) + endRectLeft * positionOffset;
        // The bar is indicatorHeight tall and sits indicatorMarginBottom above the view's bottom.
        indicatorRect.top = (measuredHeight - indicatorHeight) - indicatorMarginBottom;
        indicatorRect.right = startRectRight * (1 - positionOffset) + endRectRight * positionOffset;
        indicatorRect.bottom = measuredHeight - indicatorMarginBottom;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reset scrollTo and update when configuration changed
        post(() -> updateScrollPosition(currentPosition, positionOffset));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The indicator uses tab coordinates in content space, so it scrolls with the tabs; no
        // drawing happens in the layout editor or without tabs.
        if (isInEditMode() || tabCount == 0) return;

        // anim to next position
        updateIndicatorRect(currentPosition, positionOffset);

        // draw indicator rect
        paint.setColor(indicatorColor);
        canvas.drawRoundRect(indicatorRect, indicatorCornerRadius, indicatorCornerRadius, paint);

        if (drawIndicatorBaseline) {
            paint.setColor(baselineColor);
            // The baseline spans from scrollX across the visible width so it stays fixed on screen
            // while the content scrolls, and it is drawn after the indicator.
            canvas.drawRect(getScrollX(), getMeasuredHeight() - baselineHeight, getScrollX() + getMeasuredWidth(), getMeasuredHeight(), paint);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Refreshed on every layout because tab positions can move; an out-of-range
        // initScrollPosition keeps the previous base.
        if (initScrollPosition < tabsContainer.getChildCount()) {
            scrollOffsetBase = tabsContainer.getChildAt(initScrollPosition).getLeft();
        }
        // The auto-spacing work below runs only when the view's width has changed.
        if (lastWidth != getWidth()) {
            lastWidth = getWidth();
        } else {
            return;
        }
        if (!tabAutoSpaceMargin || computedSpaceMargin != 0 || tabMode != 0) return;
        int containerWidth = getMeasuredWidth();
        // Sums measured tab widths from the start padding, without margins, until the total passes
        // the container width; name ends as the index of the first tab that crosses the edge.
        int name,currentWidth = tabsContainer.getPaddingStart();
        View firstHiddenChild = null;
        for (name = 0; name < tabCount; name++) {
            View child = tabsContainer.getChildAt(name);
            currentWidth += child.getMeasuredWidth();
            if (currentWidth > containerWidth) {
                firstHiddenChild = child;
                break;
            }
        }

        // A tab cut off with too little visible width: spread the preceding tabs over the width
        if (firstHiddenChild != null
                && firstHiddenChild.getMeasuredWidth() - (currentWidth - containerWidth) < MIN_TAB_GAP + firstHiddenChild.getPaddingStart()
                && name > 1) {
            // Removes the cut-off tab's full width and half of the tab before it, then divides the
            // remaining free width among the name - 1 gaps before that tab. E.g. container 360, no
            // padding, tabs 120 wide: name is 3, the width drops from 480 to 300, and the margin
            // is 30, which leaves tab 2 half visible at the edge.
            int f = tabsContainer.getChildAt(name).getMeasuredWidth();
            int  t = tabsContainer.getChildAt(name - 1).getMeasuredWidth();
            currentWidth -= f + t / 2;
            computedSpaceMargin = (containerWidth - tabsContainer.getPaddingEnd() - currentWidth) / (name - 1);
            setTabSpaceMargin(computedSpaceMargin);
            return;
        }
        // setTabSpaceMargin rebuilds every tab through populateTabs, so it is skipped until a
        // viewPager is set.
        if (viewPager != null) setTabSpaceMargin(tabSpaceMargin);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int containerWidth = getMeasuredWidth();
        int contentWidth = 0;
        for (int i = 0; i < tabCount; i++) {
            View tabView = tabsContainer.getChildAt(i);
            contentWidth += tabView.getMeasuredWidth();
        }

        // In tabMode 1, when all tabs fit, each tab gets the shared weighted params, which replace
        // the margins and vertical gravity set by addTab; a second measure pass then applies the
        // new widths.
        if (contentWidth > 0 && containerWidth > 0 && contentWidth <= containerWidth && tabMode == 1) {
            for (int i = 0; i < tabCount; i++) {
                View tabView = tabsContainer.getChildAt(i);
                tabView.setLayoutParams(tabLayoutParams);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Assumes the state came from onSaveInstanceState; a state of another type throws
        // ClassCastException.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.position;
        // Requests a new layout so the restored position can be laid out and drawn.
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.position = currentPosition;
        return savedState;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Forwards every scroll change, whether from touch or from updateScrollPosition, to each
        // listener with the new and old x.
        super.onScrollChanged(l, t, oldl, oldt);

        for (int i = 0; i < scrollListeners.size(); i++) {
            scrollListeners.get(i).onScrolled(this, l, oldl);
        }
    }

    /**
     * Changed only by updateScrollPosition, so scrolls by touch do not update it.
     */
    public int lastScrollX;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Each move cancels any pending check and reports dragging again, so listeners get
                // one dragging call per move event.
                handler.removeCallbacks(scrollChecker);
                scrollState = ViewPager.SCROLL_STATE_DRAGGING;
                notifyScrollStateChanged();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // After the finger lifts, scrollChecker polls until scrollX stops changing.
                handler.post(scrollChecker);
                break;
        }

        return super.onTouchEvent(ev);
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    /**
     * Only read by later populateTabs calls and page scroll callbacks; tabs already scaled are not
     * changed here.
     */
    public void setCanScaleTab(boolean canScaleTab) {
        this.canScaleTab = canScaleTab;
    }

    public void setTabColors(int tabNormalColor, int tabSelectedColor) {
        this.tabNormalColor = tabNormalColor;
        this.tabSelectedColor = tabSelectedColor;
        // Rebuilds each tab's ColorStateList so the new colors apply to tabs that already exist.
        updateTabTextColors();
    }

    public void setGravity(int gravity) {
        tabsContainer.setGravity(gravity);
    }

    public void setIndicatorWidth(int indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
        invalidate();
    }

    public void setInitScrollOffsetPosition(int initScrollPosition) {
        // Takes effect at the next layout, when scrollOffsetBase is recomputed.
        this.initScrollPosition = initScrollPosition;
    }

    public void setMode(int mode) {
        this.tabMode = mode;
        tabsContainer.requestLayout();
    }

    public void setScrollMode(int mode) {
        this.scrollMode = mode;
        tabsContainer.requestLayout();
    }

    public void setTabSpaceMargin(int tabSpaceMargin) {
        // Rebuilds every tab so the new end margin applies; populateTabs reads viewPager, so a
        // ViewPager must already be set.
        this.tabSpaceMargin = tabSpaceMargin;
        populateTabs();
    }

    public void setTabViewTextSize(int size) {
        // A size of 0 or less is stored, but updateTabTextSizes then leaves the tabs unchanged.
        tabTextSize = size;
        updateTabTextSizes();
    }

    public void setViewPager(@NonNull ViewPager viewPager) {
        // The field is assigned before the adapter check, so it stays set even when the exception
        // is thrown.
        this.viewPager = viewPager;

        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        viewPager.addOnPageChangeListener(new PageChangeListener());
        PageScrollTracker.bind(viewPager, new PageColorListener());
        PageScrollTracker.bind(viewPager, new PageScaleListener());

        // Listeners are registered before the tabs are built, and the tabs read this pager for
        // their click targets.
        populateTabs();
    }

    @SuppressWarnings("unchecked")
    public <VIEW extends View> VIEW getTabAt(int position) {
        return (VIEW) this.tabsContainer.getChildAt(position);
    }

    public void addScrollListener(TabScrollListener l) {
        // A null listener is ignored; adding the same listener twice makes it be called twice.
        if (l != null) {
            this.scrollListeners.add(l);
        }
    }

    /**
     * Removes every tab view and rebuilds from the adapter. An adapter that implements
     * Tab.Factory supplies the items. Otherwise the page title is used, keyed by the index as
     * a string.
     */
    public void populateTabs() {
        tabsContainer.removeAllViews();
        // tabCount must be set before addTab, which uses it to leave the last tab without an end
        // margin.
        tabCount = viewPager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            if (viewPager.getAdapter() instanceof Tab.Factory) {
                Tab tab = ((Tab.Factory) viewPager.getAdapter()).create(i);
                addTab(i, tab);
            } else {
                addTab(i, new Tab(Integer.toString(i), viewPager.getAdapter().getPageTitle(i)));
            }
        }

        updateTabTextColors();
        updateTabTextSizes();
        // The selected state is applied after colors and sizes, and the scale step comes last so
        // that the selected tab's enlarged size overrides the base size set just above.
        setCurrentTabColor(viewPager.getCurrentItem());
        setCurrentTabScale(viewPager.getCurrentItem());
    }

    public final void updateTabTextColors() {
        final int tabCount = tabsContainer.getChildCount();
        if (tabCount > 0) {
            for (int i = 0; i < tabCount; ++i) {
                final View tabView = tabsContainer.getChildAt(i);
                if (tabView instanceof DotTextView) {
                    // Use the current selected state to set the text color
                    ((DotTextView) tabView).setTextColor(new ColorStateList(
                        new int[][]{{android.R.attr.state_selected, android.R.attr.state_enabled}, StateSet.WILD_CARD},
                        new int[]{tabSelectedColor, tabNormalColor}));
                }
            }
        }
    }

    public final void updateTabTextSizes() {
        // A size of 0 or less leaves each tab at its own default text size.
        if (tabTextSize > 0) {
            final int tabCount = tabsContainer.getChildCount();
            if (tabCount > 0) {
                for (int i = 0; i < tabCount; ++i) {
                    final View tabView = tabsContainer.getChildAt(i);
                    if (tabView instanceof DotTextView) {
                        ((DotTextView) tabView).setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                    }
                }
            }
        }
    }

    public int getTabCount() {
        // Counts children directly, so it can differ from the tabCount field while populateTabs is
        // still rebuilding.
        return tabsContainer.getChildCount();
    }

    public final void addTab(final int index, Tab item) {
        // The click handler switches this strip's viewPager to index, so that field must be set
        // first.
        View tabView = item.createTabView(viewPager, index);
        if (tabView instanceof DotTextView) {
            setTabViewTextStyleMedium((DotTextView) tabView);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        // Every tab except the last gets tabSpaceMargin at its end; computeScrollXForPosition
        // depends on that layout.
        if (index != tabCount - 1) {
            lp.setMargins(0, 0, tabSpaceMargin, 0);
        }
        tabsContainer.addView(tabView, index, lp);
    }

    public final void notifyScrollStateChanged() {
        // Listeners are called in the order they were added.
        for (int i = 0; i < scrollListeners.size(); i++) {
            scrollListeners.get(i).onScrollStateChanged(this, scrollState);
        }
    }

    // Polls the scroll position until it stops changing to report settling and idle states
    public final Runnable scrollChecker = new Runnable() {
        @Override
        public void run() {
            // Compares with the sample taken 50 ms earlier: a match reports idle and stops
            // polling, otherwise it reports settling, stores the new sample and checks again.
            // targetScrollX keeps its last value after idle, so a touch that ends without moving
            // the strip reports idle at once.
            if (getScrollX() == targetScrollX) {
                scrollState = ViewPager.SCROLL_STATE_IDLE;
                notifyScrollStateChanged();
                handler.removeCallbacks(this);
            } else {
                scrollState = ViewPager.SCROLL_STATE_SETTLING;
                notifyScrollStateChanged();
                targetScrollX = getScrollX();
                handler.postDelayed(this, 50);
            }
        }
    };

    public final void setTabWidth(View view, int w) {
        // Non-positive widths are ignored, which covers tabs whose width has not been recorded;
        // the view must already have layout params, as any tab added by addTab does.
        if (w <= 0) return;
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = w;
        view.requestLayout();
    }
}
