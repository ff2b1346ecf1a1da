/*
 * Drives a swipeable filter selector. It listens to a SwipeDetectorLayout and slides the current
 * filter icon and a lazily created neighbour icon with the finger. On a completed swipe it
 * switches to the previous or next filter in the provider's list. This presenter never sets the
 * current filter itself; it reads it and the list from the FilterProvider, and reports previews,
 * offsets and changes to FilterSwipeListener objects and selections to SelectionListener objects.
 * After a switch, loadFilter either reports the filter ready at once or shows a spinner and
 * downloads it first. Extra views are made on demand and inserted beside the views found under the
 * root.
 */
package app.filter.ui;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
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

public final class FilterSwipeLightPresenter implements SwipeListener {

    static {
        DensityUtils.dpToPx(3F);
    }

    /**
     * Receives swipe feedback. onOffsetChanged gets each raw progress value, and onPreviewFilter
     * gets the neighbour picked when a swipe takes a side. onFilterChanged gets true after a
     * completed swipe, and false from onSettled with the unchanged current filter.
     */
    public interface FilterSwipeListener {
        void onOffsetChanged(float offset);

        void onPreviewFilter(Filter filter);

        void onFilterChanged(Filter filter, boolean changed);
    }

    /**
     * Source of the current filter and its list. getFilter may return null, which makes the swipe
     * handlers do nothing, and onFilterReady is called only for a filter FilterManager counts as
     * downloaded.
     */
    public interface FilterProvider {
        Filter getFilter();

        @androidx.annotation.NonNull
        List<Filter> getFilterList();

        void onFilterReady(@androidx.annotation.NonNull Filter filter);
    }

    /**
     * Told by switchFilter about each filter actually switched to, after the name animation starts
     * and before the filter is loaded.
     */
    public interface SelectionListener {
        void onFilterSelected(@androidx.annotation.NonNull Filter filter);
    }

    private final FilterProvider filterProvider;

    private final SwipeDetectorLayout swipeLayout;

    private final KwaiImageView filterIconView;
    private final TextView centerNameView;
    private final ProgressBar loadingView;

    /**
     * Lazily created twin of centerNameView, placed just after it. showNextItem puts the
     * neighbour's name in it, and switchFilter puts the outgoing filter's name there for the slide
     * animation.
     */
    private TextView prevNameView;

    /**
     * Neighbour icon that slides beside filterIconView during a swipe; it stays null until the
     * first accepted swipe progress or reset.
     */
    private KwaiImageView nextIconView;

    /**
     * Neighbour filter chosen for the current swipe side, or null when none was picked or after
     * resetNextItem.
     */
    private Filter pendingFilter;

    /**
     * Last progress value seen. Its sign against the new progress tells whether a swipe has just
     * started or crossed zero, and it is reset to 0 after a completed swipe so the next swipe
     * picks a neighbour again.
     */
    private float swipeOffset;

    private final List<FilterSwipeListener> listeners = new ArrayList<>();

    private final List<SelectionListener> selectionListeners = new ArrayList<>();

    private Animator switchAnimator;

    /**
     * Registers itself with the swipe layout before wiring the views. It then starts
     * loadCurrentFilter, whose callback fills the icon and name once the filter data arrives
     * asynchronously.
     */
    public FilterSwipeLightPresenter(SwipeDetectorLayout swipeLayout, View root, FilterProvider filterProvider) {
        this.filterProvider = filterProvider;
        this.swipeLayout = swipeLayout;
        this.swipeLayout.addSwipeListener(this);

        centerNameView = root.findViewById(R.id.center_filter_name);
        centerNameView.setShadowLayer(DensityUtils.dpToPx(1F), 0, DensityUtils.dpToPx(1F), ResourceUtils.getColor2(R.color.color_000000_alpha_24));

        filterIconView = root.findViewById(R.id.button_filter_icon);

        final CircleProgressDrawable placeholder = new CircleProgressDrawable();
        filterIconView.getHierarchy().setPlaceholderImage(placeholder, ScalingUtils.ScaleType.FIT_CENTER);

        loadingView = root.findViewById(R.id.filter_waiting_view);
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
        // Events with direction 2 are ignored here and in the other swipe handlers, except
        // onSwipeStart and onDirectionLocked, which hand every direction to SwipeEventAdapter.
        if (direction == 2) {
            return;
        }

        // Nothing moves until FilterManager reports its cache filled, nor while the provider has
        // no current filter.
        if (FilterManager.isCacheEmpty()) {
            return;
        }

        final Filter filter = filterProvider.getFilter();
        if (filter == null) {
            return;
        }

        // Ensures nextIconView exists before the translation below uses it.
        createNextItem();

        // the swipe started or changed its side: pick the filter shown next to the current one
        if (swipeOffset * progress <= 0F) {
            // For example, swipeOffset 0.2 and progress -0.1 give -0.02, so the neighbour is
            // picked again. Positive progress takes the previous filter and negative the next;
            // exactly 0 clears it without notifying listeners.
            if (progress > 0F) {
                pendingFilter = FilterManager.getPreviousFilter(filter, filterProvider.getFilterList());
                for (FilterSwipeListener listener : listeners) {
                    listener.onPreviewFilter(pendingFilter);
                }
            } else if (progress < 0F) {
                pendingFilter = FilterManager.getNextFilter(filter, filterProvider.getFilterList());
                for (FilterSwipeListener listener : listeners) {
                    listener.onPreviewFilter(pendingFilter);
                }
            } else {
                pendingFilter = null;
            }

            showNextItem();
        }

        // the next icon follows the current one, one width away on the opposite side
        filterIconView.setTranslationX(filterIconView.getMeasuredWidth() * progress);
        // With an icon 100 px wide and progress -0.3, the current icon sits at -30 and the
        // neighbour at 100 × 0.7 = 70, entering from the right. At +0.3 they sit at 30 and -70,
        // and at exactly 0 the neighbour waits at -100.
        nextIconView.setTranslationX(filterIconView.getMeasuredWidth() * (progress + (progress < 0 ? 1 : -1)));
        swipeOffset = progress;

        for (FilterSwipeListener listener : listeners) {
            listener.onOffsetChanged(progress);
        }
    }

    @Override
    public void onSettled(int direction) {
        if (direction == 2) {
            return;
        }

        // Reports the provider's current filter as it is, which may be null, with changed false so
        // listeners know no switch happened.
        Filter filter = filterProvider.getFilter();
        for (FilterSwipeListener listener : listeners) {
            listener.onFilterChanged(filter, false);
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

        // A negative swipe moves to the next filter, matching the side onSwipeProgress previews
        // for negative progress. Listeners hear of it before switchFilter updates the views and
        // loads the filter.
        final Filter next = FilterManager.getNextFilter(filter, filterProvider.getFilterList());

        for (FilterSwipeListener listener : listeners) {
            listener.onFilterChanged(next, true);
        }

        switchFilter(next);
        // Clears the translations and hides the neighbour, so the next swipe starts again from
        // offset 0.
        resetNextItem();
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

        // A positive swipe goes to the previous filter, mirroring onSwipedNegative.
        final Filter prev = FilterManager.getPreviousFilter(filter, filterProvider.getFilterList());
        for (FilterSwipeListener listener : listeners) {
            listener.onFilterChanged(prev, true);
        }

        switchFilter(prev);
        resetNextItem();
    }

    @Override
    public void onDirectionLocked(int direction) {
        SwipeEventAdapter.onSwipeStart(this, direction);
    }

    /**
     * Listeners are kept in the order they were added, and one added twice is called twice by
     * switchFilter.
     */
    public void addSelectionListener(@androidx.annotation.NonNull SelectionListener listener) {
        selectionListeners.add(listener);
    }

    /**
     * A null argument is dropped rather than stored, so the loops over listeners can call each
     * entry directly.
     */
    public void addSwipeListener(@androidx.annotation.NonNull FilterSwipeListener listener) {
        if (listener == null) {
            return;
        }

        listeners.add(listener);
    }

    /**
     * Fills the neighbour views for pendingFilter. It is skipped when there is no neighbour or the
     * main icon is not VISIBLE, in which case the neighbour icon stays invisible while it still
     * moves with the swipe.
     */
    private void showNextItem() {
        if (pendingFilter == null || filterIconView.getVisibility() != View.VISIBLE) {
            return;
        }

        createPrevNameView();
        createNextItem();

        prevNameView.setText(pendingFilter.name);
        // Filters that FilterManager.isNormalId accepts get no rounding and all others are drawn
        // as circles, the same rule switchFilter and loadCurrentFilter apply.
        nextIconView.getHierarchy().setRoundingParams(FilterManager.isNormalId(pendingFilter) ? null : RoundingParams.asCircle());
        nextIconView.setImageUrl(FilterManager.getFilterImage(pendingFilter, R.drawable.ic_filter_32));
        nextIconView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the extra name view only once, copying text colour, size, shadow and alpha from
     * centerNameView so the two look alike during the slide.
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
        // Inserting it right after centerNameView in the same parent lets it reuse those layout
        // params and draws the copy above the original, since later children draw on top.
        parent.addView(prevNameView, parent.indexOfChild(centerNameView) + 1);
    }

    /**
     * Builds the neighbour icon once, with a circular progress placeholder, FIT_CENTER scaling and
     * circle rounding. Layout params and padding are copied from filterIconView, so both occupy
     * the same slot before translation.
     */
    private void createNextItem() {
        if (nextIconView != null) {
            return;
        }

        nextIconView = new KwaiImageView(filterIconView.getContext());
        final GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(filterIconView.getResources());
        builder.setPlaceholderImage(new CircleProgressDrawable(), ScalingUtils.ScaleType.FIT_CENTER);
        builder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        final RoundingParams params = new RoundingParams();
        params.setRoundAsCircle(true);
        builder.setRoundingParams(params);
        nextIconView.setHierarchy(builder.build());
        nextIconView.setLayoutParams(filterIconView.getLayoutParams());
        nextIconView.setPadding(filterIconView.getPaddingLeft(), filterIconView.getPaddingTop(),
                filterIconView.getPaddingRight(), filterIconView.getPaddingBottom());
        nextIconView.setVisibility(View.INVISIBLE);

        final ViewGroup parent = (ViewGroup) filterIconView.getParent();
        // Added right after filterIconView and kept INVISIBLE until showNextItem has a filter for
        // it.
        parent.addView(nextIconView, parent.indexOfChild(filterIconView) + 1);
    }

    /**
     * A downloaded filter hides the spinner and goes straight to the provider. Otherwise the
     * spinner shows and a download starts. When it succeeds, this method runs again only if that
     * filter still equals the provider's current one, so a filter swiped past meanwhile is not
     * reported ready by it.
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
                        FilterSwipeLightPresenter.this.loadFilter(filter);
                    }
                }
            });
        }
    }

    @SuppressLint("CheckResult")
    private void loadCurrentFilter() {
        FilterManager.getFilterResponseAsync().subscribe(filterResponse -> {
            final Filter filter = filterProvider.getFilter();
            if (filter == null) {
                return;
            }

            filterIconView.getHierarchy().setRoundingParams(FilterManager.isNormalId(filter) ? null : RoundingParams.asCircle());
            filterIconView.setImageUrl(FilterManager.getFilterImage(filter, R.drawable.ic_filter_32));

            centerNameView.setText(filter.name);
            loadFilter(filter);
        }, Functions.emptyConsumer());
    }

    /**
     * Calls createNextItem first so nextIconView is not null even if no swipe progress ever
     * arrived. It then returns both icons to offset 0 and forgets the swipe state.
     */
    private void resetNextItem() {
        createNextItem();

        swipeOffset = 0;
        pendingFilter = null;
        filterIconView.setTranslationX(0);
        nextIconView.setTranslationX(0);
        nextIconView.setVisibility(View.INVISIBLE);
    }

    /**
     * Does nothing for a null filter, a null current filter, or the current filter itself.
     * Otherwise the icon and center name show the new filter, prevNameView holds the old name, and
     * an animator slides between them. The provider's current filter is not changed here.
     */
    public void switchFilter(Filter filter) {
        final Filter current = filterProvider.getFilter();
        if (filter == null || current == null || filter.equals(current)) {
            return;
        }

        createPrevNameView();

        filterIconView.setImageUrl(FilterManager.getFilterImage(filter, R.drawable.ic_filter_32));
        filterIconView.getHierarchy().setRoundingParams(FilterManager.isNormalId(filter) ? null : RoundingParams.asCircle());

        centerNameView.setText(filter.name);

        prevNameView.setText(current.name);

        // Cancels a running switch animation first, so two animators never drive the same name
        // views.
        if (switchAnimator != null && switchAnimator.isRunning()) {
            switchAnimator.cancel();
        }

        // When canMoveNext holds, the new name enters from the right; otherwise, if
        // canMovePrevious holds, it enters from the left. If neither holds, no new animation
        // starts and switchAnimator keeps the previous one.
        if (FilterManager.canMoveNext(current, filter)) {
            switchAnimator = FilterSwitchAnimators.createNextSwipeAnimator(centerNameView, prevNameView);
            switchAnimator.start();
        } else if (FilterManager.canMovePrevious(current, filter)) {
            switchAnimator = FilterSwitchAnimators.createPrevSwipeAnimator(centerNameView, prevNameView);
            switchAnimator.start();
        }

        // Selection listeners are told before loadFilter, so they hear of the filter even when it
        // still has to be downloaded.
        for (SelectionListener listener : selectionListeners) {
            listener.onFilterSelected(filter);
        }

        loadFilter(filter);
    }
}
