/*
 * Runs a swipe-to-switch filter selector in which the unit that slides is a whole layout holding
 * the icon and a name label. It is paired with a lazily built neighbour layout of the same shape.
 * Swipe events that pass its own checks first update the views, then are forwarded unchanged to
 * the registered SwipeListener objects. The current filter and its list come from a
 * FilterProvider, and loadFilter reports a filter ready or downloads it first. Filter id "30" gets
 * an icon without padding and without circle rounding, and switchFilter can skip the name
 * animation, in which case the outgoing name is cleared.
 */
package app.filter.ui;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.dalrario.kwik.filter.R;
import com.dalrario.kwik.filter.model.Filter;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.widget.SwipeDetectorLayout;
import com.dalrario.widget.SwipeDetectorLayout.SwipeListener;

import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;
import app.main.module.design.drawable2.shape.CircleProgressDrawable;
import app.main.module.design.drawable2.shape.RotatingArcDrawable;
import app.filter.FilterDownloader;
import app.filter.FilterManager;
import app.widget.SwipeEventAdapter;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;

import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.List;

public final class FilterSwipePresenter implements SwipeListener {
    /**
     * 3 dp converted to pixels; this padding goes on every neighbour icon except the one for
     * filter "30".
     */
    private static final int iconPadding = DensityUtils.dpToPx(3F);

    /**
     * Called by switchFilter for each filter switched to, in the order listeners were added,
     * before the filter is loaded.
     */
    public interface SelectionListener {
        void onFilterSelected(@androidx.annotation.NonNull Filter filter);
    }

    /**
     * Owns the current filter and its list. getFilter may return null, which stops the swipe
     * handlers, and onFilterReady only receives a filter counted as downloaded.
     */
    public interface FilterProvider {
        Filter getFilter();

        @androidx.annotation.NonNull
        List<Filter> getFilterList();

        void onFilterReady(@androidx.annotation.NonNull Filter filter);
    }

    private final FilterProvider filterProvider;

    private final SwipeDetectorLayout swipeLayout;

    /**
     * Layout holding iconView and buttonNameView. It is what slides during a swipe, and its parent
     * receives the neighbour layout.
     */
    private final LinearLayout filterLayout;
    private final KwaiImageView iconView;
    private final TextView buttonNameView;
    private final TextView centerNameView;
    private final ProgressBar loadingView;

    /**
     * Lazily built copy of centerNameView. It shows the neighbour's name during a swipe and the
     * outgoing name during a switch.
     */
    private TextView prevNameView;

    private KwaiImageView nextIconView;
    /**
     * nextItemLayout, nextIconView and nextNameView are created together by createNextItem and
     * stay null until then.
     */
    private LinearLayout nextItemLayout;
    private TextView nextNameView;

    /**
     * Neighbour filter on the current swipe side, or null.
     */
    private Filter pendingFilter;
    /**
     * Last swipe progress. It is compared by sign with each new value to detect a swipe starting
     * or changing side, and is reset to 0 after a completed swipe.
     */
    private float swipeOffset;

    /**
     * Receive the swipe events this presenter accepts, after it has handled them itself.
     */
    private final List<SwipeListener> listeners = new ArrayList<>();
    private final List<SelectionListener> selectionListeners = new ArrayList<>();
    private Animator switchAnimator;

    /**
     * Finds the views under root, registers with the swipe layout and gives both name views the
     * same shadow. It then starts the asynchronous load that fills the icon and names.
     */
    public FilterSwipePresenter(SwipeDetectorLayout swipeLayout, View root, FilterProvider filterProvider) {
        this.filterProvider = filterProvider;
        this.swipeLayout = swipeLayout;

        filterLayout = root.findViewById(R.id.filter_layout);
        iconView = root.findViewById(R.id.button_filter_icon);
        buttonNameView = root.findViewById(R.id.button_filter_name);
        centerNameView = root.findViewById(R.id.center_filter_name);
        loadingView = root.findViewById(R.id.filter_waiting_view);

        swipeLayout.addSwipeListener(this);
        buttonNameView.setShadowLayer(DensityUtils.dpToPx(1F), 0, DensityUtils.dpToPx(1F), ResourceUtils.getColor2(R.color.color_000000_alpha_24));
        centerNameView.setShadowLayer(DensityUtils.dpToPx(1F), 0, DensityUtils.dpToPx(1F), ResourceUtils.getColor2(R.color.color_000000_alpha_24));

        final CircleProgressDrawable placeholder = new CircleProgressDrawable();
        iconView.getHierarchy().setPlaceholderImage(placeholder, ScalingUtils.ScaleType.FIT_CENTER);

        loadingView.setIndeterminate(true);
        loadingView.setIndeterminateDrawable(new RotatingArcDrawable());
        loadingView.setVisibility(View.GONE);
        loadCurrentFilter();
    }

    @Override
    public void onSwipeStart(int direction) {
        SwipeEventAdapter.onSwipeMove(this, direction);
    }

    @Override
    public void onSwipeProgress(float progress, int direction) {
        // Direction 2 is ignored by every handler here except onSwipeStart and onDirectionLocked,
        // so such events are never forwarded to listeners.
        if (direction == 2) {
            return;
        }

        // No movement while FilterManager's cache is empty or no filter is current.
        if (FilterManager.isCacheEmpty()) {
            return;
        }

        final Filter filter = filterProvider.getFilter();
        if (filter == null) {
            return;
        }

        // nextItemLayout must exist before the translations below use it.
        createNextItem();

        // the swipe started or changed its side: pick the filter shown next to the current one
        if (swipeOffset * progress <= 0F) {
            // For example, a previous offset of 0.4 and a new one of -0.1 multiply to -0.04, so
            // the neighbour becomes the next filter. A product above 0 keeps the neighbour already
            // chosen.
            if (progress > 0F) {
                pendingFilter = FilterManager.getPreviousFilter(filter, filterProvider.getFilterList());
            } else if (progress < 0F) {
                pendingFilter = FilterManager.getNextFilter(filter, filterProvider.getFilterList());
            } else {
                pendingFilter = null;
            }

            showNextItem();
        }

        // the next item follows the current one, one width away on the opposite side
        filterLayout.setTranslationX(filterLayout.getMeasuredWidth() * progress);
        // With a layout 300 px wide and progress 0.5, the current item moves to 150 and the
        // neighbour to 300 × (0.5 - 1) = -150, so the neighbour enters from the left.
        nextItemLayout.setTranslationX(filterLayout.getMeasuredWidth() * (progress + (progress < 0 ? 1 : -1)));
        swipeOffset = progress;

        // Listeners get the same progress and direction after the views have moved.
        for (SwipeListener listener : listeners) {
            listener.onSwipeProgress(progress, direction);
        }
    }

    @Override
    public void onSettled(int direction) {
        if (direction == 2) {
            return;
        }

        // Settling only forwards the event; this presenter changes no views here.
        for (SwipeListener listener : listeners) {
            listener.onSettled(direction);
        }
    }

    @Override
    public void onSwipedNegative(int direction) {
        if (direction == 2) {
            return;
        }

        final Filter filter = filterProvider.getFilter();
        if (filter == null) {
            return;
        }

        // Negative swipes go to the next filter. The switch is animated through switchToFilter,
        // then the neighbour is reset, and only after that are listeners told.
        final Filter next = FilterManager.getNextFilter(filter, filterProvider.getFilterList());
        switchToFilter(next);
        resetNextItem();

        for (SwipeListener listener : listeners) {
            listener.onSwipedNegative(direction);
        }
    }

    @Override
    public void onSwipedPositive(int direction) {
        if (direction == 2) {
            return;
        }

        final Filter filter = filterProvider.getFilter();
        if (filter == null) {
            return;
        }

        // Mirror of onSwipedNegative, going to the previous filter.
        final Filter prev = FilterManager.getPreviousFilter(filter, filterProvider.getFilterList());
        switchToFilter(prev);
        resetNextItem();

        for (SwipeListener listener : listeners) {
            listener.onSwipedPositive(direction);
        }
    }

    @Override
    public void onDirectionLocked(int direction) {
        SwipeEventAdapter.onSwipeStart(this, direction);
    }

    /**
     * Null listeners are dropped; duplicates are kept and called once for each time they were
     * added.
     */
    public void addSelectionListener(@androidx.annotation.NonNull SelectionListener listener) {
        if (listener == null) {
            return;
        }

        selectionListeners.add(listener);
    }

    public void addSwipeListener(@androidx.annotation.NonNull SwipeListener listener) {
        if (listener == null) {
            return;
        }

        listeners.add(listener);
    }

    /**
     * Fills the neighbour layout for pendingFilter. It does nothing without a neighbour or while
     * filterLayout is not VISIBLE.
     */
    private void showNextItem() {
        if (pendingFilter == null || filterLayout.getVisibility() != View.VISIBLE) {
            return;
        }

        createPrevNameView();
        createNextItem();

        // prevNameView and nextNameView both show the neighbour's name, one beside the center name
        // and one inside the neighbour layout.
        prevNameView.setText(pendingFilter.name);

        nextIconView.setImageUrl(FilterManager.getFilterImage(pendingFilter, R.drawable.ic_filter_24));

        // filter "30" is shown without padding
        if (TextUtils.equals(pendingFilter.id, "30")) {
            nextIconView.setPadding(0, 0, 0, 0);
        } else {
            nextIconView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        }

        nextNameView.setText(pendingFilter.name);

        nextItemLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the center name copy once, matching its colour, size, shadow and alpha. It is
     * inserted right after centerNameView so it draws above it.
     */
    private void createPrevNameView() {
        if (prevNameView != null) {
            return;
        }

        prevNameView = new TextView(centerNameView.getContext());
        prevNameView.setLayoutParams(centerNameView.getLayoutParams());
        prevNameView.setTextColor(centerNameView.getTextColors());
        prevNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, centerNameView.getTextSize());
        prevNameView.setShadowLayer(centerNameView.getShadowRadius(), centerNameView.getShadowDx(),
                centerNameView.getShadowDy(), centerNameView.getShadowColor());
        prevNameView.setAlpha(centerNameView.getAlpha());

        final ViewGroup parent = (ViewGroup) centerNameView.getParent();
        parent.addView(prevNameView, parent.indexOfChild(centerNameView) + 1);
    }

    /**
     * Builds the neighbour layout once, copying layout params, orientation and padding from
     * filterLayout. It holds an icon styled like iconView and a single-line name styled like
     * buttonNameView. The layout is added just after filterLayout in the same parent and kept
     * INVISIBLE until showNextItem.
     */
    private void createNextItem() {
        if (nextItemLayout != null) {
            return;
        }

        nextItemLayout = new LinearLayout(filterLayout.getContext());
        nextItemLayout.setLayoutParams(filterLayout.getLayoutParams());
        nextItemLayout.setOrientation(filterLayout.getOrientation());
        nextItemLayout.setPadding(filterLayout.getPaddingLeft(), filterLayout.getPaddingTop(),
                filterLayout.getPaddingRight(), filterLayout.getPaddingBottom());
        nextItemLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        nextIconView = new KwaiImageView(iconView.getContext());
        final GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(iconView.getResources());
        // The circle placeholder and circle rounding stay as set here; showNextItem changes only
        // the image, the padding and the name.
        builder.setPlaceholderImage(new CircleProgressDrawable(), ScalingUtils.ScaleType.FIT_CENTER);
        builder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        final RoundingParams params = new RoundingParams();
        params.setRoundAsCircle(true);
        builder.setRoundingParams(params);
        nextIconView.setHierarchy(builder.build());
        nextIconView.setLayoutParams(iconView.getLayoutParams());
        nextIconView.setPadding(iconView.getPaddingLeft(), iconView.getPaddingTop(),
                iconView.getPaddingRight(), iconView.getPaddingBottom());

        nextNameView = new TextView(buttonNameView.getContext());
        nextNameView.setLayoutParams(buttonNameView.getLayoutParams());
        nextNameView.setTextColor(buttonNameView.getTextColors());
        nextNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonNameView.getTextSize());
        nextNameView.setShadowLayer(buttonNameView.getShadowRadius(), buttonNameView.getShadowDx(),
                buttonNameView.getShadowDy(), buttonNameView.getShadowColor());
        nextNameView.setGravity(buttonNameView.getGravity());
        nextNameView.setSingleLine();

        nextItemLayout.addView(nextIconView);
        nextItemLayout.addView(nextNameView);
        nextItemLayout.setVisibility(View.INVISIBLE);

        final ViewGroup parent = (ViewGroup) filterLayout.getParent();
        parent.addView(nextItemLayout, parent.indexOfChild(filterLayout) + 1);
    }

    /**
     * Downloaded filters go straight to onFilterReady with the spinner hidden. Others show the
     * spinner and start a download. On success, the method runs again only if the filter still
     * equals the provider's current one, so a filter swiped past meanwhile is not reported ready
     * by it.
     */
    private void loadFilter(Filter filter) {
        if (FilterManager.isFilterDownloaded(filter)) {
            loadingView.setVisibility(View.GONE);
            filterProvider.onFilterReady(filter);
        } else {
            loadingView.setVisibility(View.VISIBLE);
            FilterManager.getDownloader().startDownload(filter, new FilterDownloader.DownloadListener() {
                @Override
                public void onDownloadProgress(@androidx.annotation.NonNull Filter filter, long current, long total) {

                }

                @Override
                public void onDownloadSuccess(@androidx.annotation.NonNull Filter filter) {
                    final Filter current = filterProvider.getFilter();
                    if (current == null) {
                        return;
                    }

                    if (filter.equals(current)) {
                        FilterSwipePresenter.this.loadFilter(filter);
                    }
                }
            });
        }
    }

    @SuppressLint("CheckResult")
    private void loadCurrentFilter() {
        FilterManager.getFilterResponseAsync().subscribe(filterResponse -> {
            Filter filter = filterProvider.getFilter();

            if (filter == null) {
                return;
            }

            iconView.setImageUrl(FilterManager.getFilterImage(filter, R.drawable.ic_filter_24));

            // Filter "30" drops the circle rounding; every other filter is drawn as a circle, the
            // same rule switchFilter applies.
            if (TextUtils.equals(filter.id, "30")) {
                iconView.getHierarchy().setRoundingParams(null);
            } else {
                final RoundingParams params = new RoundingParams();
                params.setRoundAsCircle(true);
                iconView.getHierarchy().setRoundingParams(params);
            }

            buttonNameView.setText(filter.name);
            centerNameView.setText(filter.name);

            loadFilter(filter);
        }, Functions.emptyConsumer());
    }

    /**
     * Creates the neighbour if needed, so it is never null here. It then returns both layouts to
     * offset 0, hides the neighbour and clears the swipe state.
     */
    private void resetNextItem() {
        createNextItem();

        swipeOffset = 0;
        pendingFilter = null;
        filterLayout.setTranslationX(0);
        nextItemLayout.setTranslationX(0);
        nextItemLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Applies to both center name views; buttonNameView and the neighbour's name are not affected.
     */
    public void setNameVisibility(int visibility) {
        centerNameView.setVisibility(visibility);
        if (prevNameView != null) {
            prevNameView.setVisibility(visibility);
        }
    }

    /**
     * Always animated; the swipe handlers switch through this method.
     */
    public void switchToFilter(Filter filter) {
        switchFilter(filter, true);
    }

    /**
     * Ignores a null filter, a missing current filter, or the current filter itself. The icon, its
     * rounding and both names switch to the new filter, while prevNameView holds the outgoing name
     * for the slide. Selection listeners hear of the switch before loadFilter runs.
     */
    public void switchFilter(Filter filter, boolean animate) {
        final Filter current = filterProvider.getFilter();
        if (filter == null || current == null || filter.equals(current)) {
            return;
        }

        createPrevNameView();

        iconView.setImageUrl(FilterManager.getFilterImage(filter, R.drawable.ic_filter_24));

        if (!TextUtils.equals(filter.id, "30")) {
            final RoundingParams params = new RoundingParams();
            params.setRoundAsCircle(true);
            iconView.getHierarchy().setRoundingParams(params);
        } else {
            iconView.getHierarchy().setRoundingParams(null);
        }

        buttonNameView.setText(filter.name);
        centerNameView.setText(filter.name);

        prevNameView.setText(current.name);

        // A running animator is cancelled, so a new switch does not fight the previous slide.
        if (switchAnimator != null && switchAnimator.isRunning()) {
            switchAnimator.cancel();
        }

        if (animate) {
            // Next is chosen over previous when both canMoveNext and canMovePrevious hold; when
            // neither holds, no animator starts.
            if (FilterManager.canMoveNext(current, filter)) {
                switchAnimator = FilterSwitchAnimators.createNextSwipeAnimator(centerNameView, prevNameView);
                switchAnimator.start();
            } else if (FilterManager.canMovePrevious(current, filter)) {
                switchAnimator = FilterSwitchAnimators.createPrevSwipeAnimator(centerNameView, prevNameView);
                switchAnimator.start();
            }
        }

        // Without a started animation, the outgoing name is cleared so prevNameView does not keep
        // showing it beside the new name.
        if (switchAnimator == null || !switchAnimator.isStarted()) {
            prevNameView.setText("");
        }

        for (SelectionListener listener : selectionListeners) {
            listener.onFilterSelected(filter);
        }

        // Loading comes last, after the listeners know the selection.
        loadFilter(filter);
    }
}
