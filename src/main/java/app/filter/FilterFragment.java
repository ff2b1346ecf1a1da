/*
 * Shows a dialog that can be slid closed, with a horizontal strip of filters that the user can
 * download and select, plus a seek bar for the selected filter's intensity. newInstance packs the
 * chosen filter, an optional preset list and an enhance flag into arguments, and onCreate reads
 * them back. onViewReady wires the seek bar, slide gesture and adapter, then loadFilters either
 * reuses the preset list or fetches one and passes it to onFiltersLoaded. A single Listeners hub
 * is shared by the fragment, FilterAdapter and every FilterViewHolder, and the adapter's state
 * slots hold the selection (1), the item awaiting download (2) and that hub (3). Each
 * FilterViewHolder tracks its item's download percent and selects the item once a download it
 * started completes.
 */
package app.filter;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.dalrario.kwik.app.fragment.recycler.tips.TipsType;
import com.dalrario.kwik.filter.R;
import com.dalrario.kwik.filter.model.Filter;
import com.dalrario.kwik.filter.widget.AnchorSeekBar;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.util.gesture.GestureFrameLayout;

import app.config.DrawableBuilder;
import drawable.state.GradientBuilder;
import app.dialog.SlideDialogFragment;
import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;
import app.network.scheduler.RxSchedulers;
import app.media.util.ErrorHandler;
import app.tab.AppContext;
import app.log.StackTraceLogger;
import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import ui.recycler.tips.TipsUtils;
import app.main.module.design.drawable2.shape.CircleProgressDrawable;
import app.util2.ObjectUtils;
import app.util2.ViewUtils;
import app.util2.view.ViewClickHelper;
import app.ui.gesture.SlideGestureHelper;
import app.decoration.LinearSpacingDecoration;

import io.reactivex.Observable;

import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Must be built through newInstance: onCreate reads the arguments bundle without a null check, so
 * a fragment created without arguments throws there.
 */
public final class FilterFragment extends SlideDialogFragment {
    /**
     * Created with the fragment, so listeners added before the view exists are kept; the same
     * instance is handed to FilterAdapter and stored as state 3, so presenters and outside callers
     * share one set of lists.
     */
    public final Listeners listeners = new Listeners();

    /**
     * Converted from dp once, when the class loads, and passed to LinearSpacingDecoration as the
     * item spacing.
     */
    public static final int paddingStart = DensityUtils.dpToPx(12.0F);
    /**
     * Fixed strip height of 88 dp plus 30 dp, i.e. 118 dp, written into the recycler's layout
     * params in onViewReady.
     */
    public static final int itemHeight = DensityUtils.dpToPx(88.0F + 30.0F);
    /**
     * Stroke width of each item's selection frame, read by FilterViewHolder through
     * getDividerSize.
     */
    public static final int dividerSize = DensityUtils.dpToPx(2F);
    /**
     * Radius used for two corners of the recycler background; the other two stay square.
     */
    public static final int contentPadding = DensityUtils.dpToPx(10);
    /**
     * May be null; the seek-bar listener then ignores moves. Replaced by the select listener
     * registered in onCreate whenever an item is picked.
     */
    public Filter selectedFilter;
    /**
     * Preset list from the arguments; when non-empty, loadFilters uses it and skips the network
     * entirely.
     */
    public List<Filter> filters;
    /**
     * When false, onFiltersLoaded removes the enhance filter from the shown list.
     */
    public boolean showEnhance;
    public AnchorSeekBar intensitySeekBar;
    public ViewGroup rootLayout;
    public RecyclerView recyclerView;

    //  region slide

    @Override
    public View createContentView(@androidx.annotation.NonNull LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The inflated root must be the GestureFrameLayout that onViewReady casts the view to.
        return layoutInflater.inflate(R.layout.filter_fragment, viewGroup, false);
    }

    @Override
    public boolean isRestoreAllowed() {
        return false;
    }

    @Override
    public void onViewReady(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        rootLayout = view.findViewById(R.id.layout_root);
        intensitySeekBar = view.findViewById(R.id.filter_progress);

        // Seek bar.
        intensitySeekBar.addProgressListener((progress, source) -> {
            // Only progress reported with source 1 changes the filter; any other source is
            // ignored.
            if (source != 1) {
                return;
            }
            if (selectedFilter != null) {
                // Writes into the shared Filter object, so the value survives a reload:
                // onFiltersLoaded copies currIntensity from selectedFilter onto the equal list
                // item.
                selectedFilter.currIntensity = progress;
                listeners.notifyFilterChanged(selectedFilter);
            }
        });
        // Slide.
        GestureFrameLayout gestureView = (GestureFrameLayout) view;
        gestureView.setCanScrollVertically(true);
        gestureView.setTargetView(recyclerView);
        SlideGestureHelper.attachDefault(gestureView, new SlideGestureHelper.SlideListener() {
            @Override
            public void onOpened() {
            }

            @Override
            public void onProgress(float progress) {
                // Progress is negated, scaled by the layout height and clamped at 0, e.g. progress
                // -0.25 with a 400 px layout gives dy 100 and moves the content down; any positive
                // progress gives 0.
                int dy = (int) (Math.max(0, -progress * rootLayout.getMeasuredHeight()));
                rootLayout.setTranslationY(dy);
            }

            @Override
            public void onClosed() {
                // A slide that ends closed dismisses the dialog through notifyDismissed.
                notifyDismissed();
            }
        });
        // Recycler view.
        GradientBuilder background = DrawableBuilder.solid(R.color.color_b2222222);
        background.withCornerRadii(contentPadding, contentPadding, 0, 0);
        background.withSelectedState(false);
        recyclerView.setBackground(background.build());
        recyclerView.addItemDecoration(new LinearSpacingDecoration(0, 0, paddingStart));
        recyclerView.setLayoutManager(new LinearLayoutManager(AppContext.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // No items are set here; the adapter starts with the selection read in onCreate, and
        // onFiltersLoaded supplies the list later.
        recyclerView.setAdapter(new FilterAdapter(selectedFilter, listeners));
        // Sync recycler view size.
        recyclerView.getLayoutParams().height = itemHeight;
        // Runs before loadFilters, so the seek bar already shows the initial filter while the list
        // is loading.
        updateIntensityBar(selectedFilter);
        loadFilters();
    }

    //  endregion

    public static void scrollToPosition(final int position, final RecyclerView recyclerView) {
        // Runs after the pending layout pass. It then retries every 100 ms until first equals
        // position, or stops once last equals getItemCount() - 1.
        recyclerView.post(() -> {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();
            // Once the last item is visible, the strip cannot scroll further and first may never
            // reach position, so this check ends the retry loop; e.g. with 10 items and 4 visible,
            // scrolling to 8 shows items 6 to 9, last is 9, and it stops.
            if (last == layoutManager.getItemCount() - 1) {
                return;
            }
            if (first != position) {
                // An offset of 0 puts the target at the left edge; the delayed call checks the
                // result after that scroll's layout.
                layoutManager.scrollToPositionWithOffset(position, 0);
                recyclerView.postDelayed(() -> scrollToPosition(position, recyclerView), 100);
            }
        });
    }

    /**
     * Unlike addFilterChangeListener and addFiltersListener, this and addSelectListener append
     * without a duplicate check, so a listener added twice is called twice per event.
     */
    public void addIntensityListener(IntensityChangeListener intensityListener) {
        listeners.addIntensityListener(intensityListener);
    }

    public void addSelectListener(FilterSelectListener selectListener) {
        listeners.addSelectListener(selectListener);
    }

    public void addFilterChangeListener(FilterChangeListener filterChangeListener) {
        listeners.addFilterChangeListener(filterChangeListener);
    }

    public void addFiltersListener(FiltersListener filtersListener) {
        listeners.addFiltersListener(filtersListener);
    }

    /**
     * Needs intensitySeekBar, so it must run after onViewReady. Filters accepted by isNormalId
     * hide the bar; for others, intensity sets the anchor mark and currIntensity the thumb, e.g.
     * intensity 80 and currIntensity 50 put the anchor at 80 and the thumb at 50.
     */
    public void updateIntensityBar(Filter filter) {
        if (FilterManager.isNormalId(filter)) {
            intensitySeekBar.setVisibility(View.GONE);
        } else {
            intensitySeekBar.setVisibility(View.VISIBLE);
            intensitySeekBar.setAnchor(filter.intensity);
            intensitySeekBar.setProgress(filter.currIntensity);
        }
    }

    @SuppressLint("CheckResult")
    public void loadFilters() {
        // Passing online as false keeps the preset list's currIntensity values instead of
        // resetting them to intensity.
        if (!ObjectUtils.isEmpty(filters)) {
            onFiltersLoaded(filters, false);
            return;
        }
        // Clears an earlier failure tip so that only the loading tip is shown.
        TipsUtils.removeTips(recyclerView, TipsType.LOADING_FAILED);
        TipsUtils.createTips(recyclerView, TipsType.LOADING);

        // An error from the first source, or a response with no items, falls back to fetchFilters;
        // an error from that fetch reaches onLoadError.
        FilterManager.getFilterResponseAsync()
                .onErrorResumeNext((Throwable throwable) -> FilterManager.fetchFilters())
                .flatMap(filterResponse -> {
                    if (ObjectUtils.isEmpty(filterResponse.getItems())) {
                        return FilterManager.fetchFilters();
                    } else {
                        return Observable.just(filterResponse);
                    }
                })
                .subscribe(filterResponse -> onFiltersLoaded(filterResponse.mFilters, true), this::onLoadError);
    }

    public void onFiltersLoaded(List<Filter> filters, boolean online) {
        // Results that arrive after the fragment is removed are dropped, so the recycler is not
        // touched then.
        if (!isAdded()) {
            return;
        }
        TipsUtils.removeTips(recyclerView, TipsType.LOADING);
        // An empty result only removes the loading tip; the adapter keeps its old items and no
        // listener is called.
        if (ObjectUtils.isEmpty(filters)) {
            return;
        }

        // Copied so that removing the enhance filter does not change the caller's list; the Filter
        // objects are shared, so the intensity writes below reach them.
        List<Filter> items = new ArrayList<>(filters);
        // First time filter intensity got from server.
        if (online) {
            for (Filter item : items) {
                item.currIntensity = item.intensity;
            }
        }
        // Keep the selected filter's intensity.
        for (Filter item : items) {
            // Matching uses Filter.equals; an online reload that sets the server intensity, say
            // 80, is overridden by the user's 40 on the selected item.
            if (Objects.equals(item, selectedFilter)) {
                item.currIntensity = selectedFilter.currIntensity;
            }
        }
        if (!showEnhance) {
            // List.remove(Object) drops the first equal item and does nothing if none matches.
            items.remove(FilterManager.findEnhanceFilter());
        }

        FilterAdapter adapter = (FilterAdapter) recyclerView.getAdapter();
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        // indexOf gives -1 when the selection is null or not in the list, which is clamped to 0 so
        // the strip scrolls to the start.
        scrollToPosition(Math.max(0, items.indexOf(selectedFilter)), recyclerView);
        // Listeners get the list as shown, after the enhance filter may have been removed.
        listeners.notifyFiltersChanged(items);
    }

    public void onLoadError(Throwable throwable) {
        if (!isAdded()) {
            return;
        }
        // Only the loading tip is removed; the list is left as it was, and the error is reported
        // through ErrorHandler.
        TipsUtils.removeTips(recyclerView, TipsType.LOADING);
        ErrorHandler.showError(throwable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedFilter = FilterManager.resolveCachedFilter(getArguments().getParcelable("selected_filter"));
        filters = getArguments().getParcelableArrayList("filters");
        showEnhance = getArguments().getBoolean("show_enhance");
        // Registered in onCreate, before any presenter adds its own listener, so the fragment's
        // selection and seek bar update before item views react to the same event.
        listeners.addSelectListener(filter -> {
            selectedFilter = filter;
            updateIntensityBar(filter);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Any Throwable, such as a missing adapter or a failed cast, is logged rather than thrown,
        // so view teardown continues.
        try {
            ((BaseItemAdapter<Filter>) recyclerView.getAdapter()).recycleHolders();
            recyclerView.setAdapter(null);
        } catch (Throwable t) {
            StackTraceLogger.logStackTrace(t);
        }
    }

    public static FilterFragment newInstance(Filter filter, List<Filter> filters, boolean showEnhance) {
        Bundle args = new Bundle();
        args.putParcelable("selected_filter", filter);
        // putParcelableArrayList needs an ArrayList, so any List is copied into one; a null list
        // stays null.
        args.putParcelableArrayList("filters", filters == null ? null : new ArrayList<>(filters));
        args.putBoolean("show_enhance", showEnhance);
        FilterFragment dialog = new FilterFragment();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Read by FilterViewHolder as the stroke width of the selection frame.
     */
    public static int getDividerSize() {
        return dividerSize;
    }

    public interface FilterSelectListener {
        /**
         * Receives FilterManager.resolveDisplayFilter of the tapped item, which may differ from
         * the item itself.
         */
        void onFilterSelected(Filter filter);
    }

    public interface IntensityChangeListener {
        /**
         * Fired by FilterAdapter when an item view attaches to the window; position is that item's
         * adapter position.
         */
        void onIntensityChanged(int position, Filter filter);
    }

    public interface FilterChangeListener {
        /**
         * Fired when the user moves the seek bar and the selected filter's currIntensity changes.
         */
        void onFilterChanged(Filter filter);
    }

    public interface FiltersListener {
        void onFiltersChanged(List<Filter> filters);
    }

    /**
     * Every item uses one presenter type and one layout; viewType is ignored.
     */
    public static class FilterAdapter extends BaseItemAdapter<Filter> {
        public Listeners dispatcher;

        /**
         * Slot 2 is not set here; a presenter stores the filter awaiting download there when its
         * download starts.
         */
        public FilterAdapter(Filter filter, Listeners dispatcher) {
            this.dispatcher = dispatcher;
            // Extras shared with the presenters: 1 = selected filter, 3 = listeners.
            setState(1, filter);
            setState(3, dispatcher);
        }

        @Override
        public ItemPresenter<Filter> createPresenter(int viewType) {
            return new FilterViewHolder();
        }

        @Override
        public void onViewAttachedToWindow(ItemViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            int position = holder.getAdapterPosition();
            Filter filter = getItem(position);
            // A null item skips the notification.
            if (filter != null) {
                dispatcher.notifyIntensityChanged(position, filter);
            }
        }

        @Override
        public View createView(ViewGroup viewGroup, int viewType) {
            return ViewUtils.inflate(viewGroup, R.layout.filter_list_item);
        }
    }

    /**
     * The lists are unsynchronized and listeners run in the order they were added; adding a
     * listener during a notification on the same list throws ConcurrentModificationException.
     */
    public static class Listeners {
        public final List<FilterSelectListener> selectListeners = new ArrayList<>();
        public final List<IntensityChangeListener> intensityListeners = new ArrayList<>();
        public final List<FilterChangeListener> filterChangeListeners = new ArrayList<>();
        public final List<FiltersListener> filtersListeners = new ArrayList<>();

        public void notifyIntensityChanged(int position, @androidx.annotation.NonNull Filter filter) {
            for (IntensityChangeListener item : intensityListeners) {
                item.onIntensityChanged(position, filter);
            }
        }

        public void notifyFiltersChanged(@androidx.annotation.NonNull List<Filter> filters) {
            for (FiltersListener item : filtersListeners) {
                item.onFiltersChanged(filters);
            }
        }

        public void notifyFilterChanged(@androidx.annotation.NonNull Filter filter) {
            for (FilterChangeListener item : filterChangeListeners) {
                item.onFilterChanged(filter);
            }
        }

        public void notifyFilterSelected(@androidx.annotation.NonNull Filter filter) {
            for (FilterSelectListener item : selectListeners) {
                item.onFilterSelected(filter);
            }
        }

        public void addIntensityListener(IntensityChangeListener intensityListener) {
            intensityListeners.add(intensityListener);
        }

        public void addFiltersListener(@androidx.annotation.NonNull FiltersListener filtersListener) {
            if (!filtersListeners.contains(filtersListener)) {
                filtersListeners.add(filtersListener);
            }
        }

        public void addFilterChangeListener(@androidx.annotation.NonNull FilterChangeListener filterChangeListener) {
            if (!filterChangeListeners.contains(filterChangeListener)) {
                filterChangeListeners.add(filterChangeListener);
            }
        }

        public void addSelectListener(@androidx.annotation.NonNull FilterSelectListener selectListener) {
            selectListeners.add(selectListener);
        }
    }

    public static class FilterViewHolder extends ItemPresenter<Filter> {
        public KwaiImageView coverImage;
        public TextView nameView;
        public ProgressBar downloadProgress;
        public View foregroundView;
        public ImageView undownloadFlag;
        /**
         * Download percent of this item (0 to 100), not filter intensity; values strictly between
         * 0 and 100 mean a download is in progress and block clicks.
         */
        public int intensity;
        /**
         * Created on the first bind and kept across rebinds, so this presenter registers with the
         * slot-3 Listeners only once.
         */
        public FilterSelectListener filterListener;

        @Override
        public void onViewAttached() {
            super.onViewAttached();
            foregroundView = findChildView(R.id.filter_foreground);
            coverImage = (KwaiImageView) findChildView(R.id.filter_cover);
            downloadProgress = (ProgressBar) findChildView(R.id.download_progress);
            undownloadFlag = (ImageView) findChildView(R.id.undownload_flag);
            nameView = (TextView) findChildView(R.id.filter_name);
        }

        public void onItemClick() {
            // Items without an id can be neither downloaded nor selected.
            if (TextUtils.isEmpty(getModel().id)) {
                return;
            }
            if (FilterManager.getDownloader().isDownloading(getModel())) {
                return;
            }
            // A second check on progress kept in this presenter, e.g. intensity 42 set by
            // onDownloadProgress rejects the tap.
            if (intensity > 0 && intensity < 100) {
                return;
            }
            if (FilterManager.isFilterDownloaded(getModel())) {
                if (getView().isSelected()) {
                    // Selected twice.
                    return;
                }
                // selectItem notifies every registered filterListener, so other bound items
                // compare ids and show themselves as not selected.
                selectItem();
                bindDownloadedState();
            } else {
                // Start download.
                bindDownloadingState();
                // Remember the filter to select once its download finishes.
                ((ItemViewHolder.HolderContext) getCallerContext()).putState(2, getModel());
                FilterManager.getDownloader().startDownload(getModel(), createDownloadListener());
            }
        }

        @androidx.annotation.NonNull
        public final FilterDownloader.DownloadListener createDownloadListener() {
            return new FilterDownloader.DownloadListener() {
                @Override
                public void onDownloadProgress(Filter filter, long downloaded, long total) {
                    // Presenters are rebound to other items, so each callback first checks that
                    // the bound model still has the same id and that the view is attached.
                    if (isDestroyed() || !getModel().id.equals(filter.id) || !isAttached()) {
                        return;
                    }
                    // Float division before scaling: 3 of 4 bytes gives 0.75 times 100, which is
                    // 75; a total of 0 gives Infinity or NaN, which the cast turns into
                    // Integer.MAX_VALUE or 0.
                    intensity = (int) ((float) downloaded / total * 100.0F);
                    bindDownloadingState();
                }

                @Override
                public void onDownloadSuccess(Filter filter) {
                    if (isDestroyed() || !getModel().id.equals(filter.id) || !isAttached()) {
                        return;
                    }
                    bindDownloadedState();
                    // Only the item the user tapped, which is stored in slot 2, runs onItemClick
                    // again; it now takes the downloaded path and selects itself, while other
                    // finished downloads only update their look.
                    if (getModel().equals(getExtra2(2))) {
                        onItemClick();
                    }
                }
            };
        }

        /**
         * Sets intensity to 100 or 0 from FilterManager's answer, clearing any in-progress value
         * so the guard in onItemClick passes.
         */
        public void bindDownloadedState() {
            boolean downloaded = FilterManager.isFilterDownloaded(getModel());
            downloadProgress.setVisibility(View.GONE);
            coverImage.setAlpha(1);
            undownloadFlag.setVisibility(downloaded ? View.GONE : View.VISIBLE);
            undownloadFlag.setVisibility(FilterManager.isFilterDownloaded(getModel()) ? View.GONE : View.VISIBLE);
            intensity = downloaded ? 100 : 0;
        }

        public void bindUndownloadedState() {
            coverImage.setAlpha(1);
            downloadProgress.setVisibility(View.GONE);
            undownloadFlag.setVisibility(View.VISIBLE);
            intensity = 0;
        }

        /**
         * Reads progress from the downloader rather than the intensity field, so a rebound view
         * shows the current value at once.
         */
        public void bindDownloadingState() {
            undownloadFlag.setVisibility(View.GONE);
            coverImage.setAlpha(0.5F);
            downloadProgress.setVisibility(View.VISIBLE);
            downloadProgress.setProgress(FilterManager.getDownloader().getDownloadProgress(getModel()));
        }

        @SuppressLint("CheckResult")
        @Override
        public void onBind(final Filter filter, ItemViewHolder.HolderContext context) {
            super.onBind(filter, context);
            if (!TextUtils.isEmpty(filter.image)) {
                coverImage.setImageUrl(filter.image);
            }
            // Style.
            if (!isModelBound()) {
                GradientBuilder foreground = DrawableBuilder.gradient(GradientDrawable.RECTANGLE);
                foreground.withStrokeResWidth(R.color.color_ffffff, FilterFragment.getDividerSize());
                foreground.withSelectedState(false);
                foregroundView.setBackground(foreground.build());
                GradientBuilder progressBackground = DrawableBuilder.solid(R.color.color_000000_alpha_64);
                progressBackground.withSelectedState(false);
                downloadProgress.setBackground(progressBackground.build());
            }
            // Placeholders for covers that are not cached yet.
            Observable.just(com.velbeno.utility.TextUtils.emptyIfNull(filter.image))
                    .map(url -> {
                        if (TextUtils.isEmpty(url)) {
                            return false;
                        } else {
                            Uri uri = Uri.parse(url);
                            return com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().isInBitmapMemoryCache(uri) || com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().isInDiskCacheSync(uri);
                        }
                    })
                    .subscribeOn(RxSchedulers.IoScheduler)
                    .observeOn(RxSchedulers.AppSchedulers)
                    .subscribe(cached -> {
                        // Uncached covers share one CircleProgressDrawable as placeholder and
                        // progress image and get a separate one for failure; cached or empty
                        // covers have all three cleared.
                        if (!cached && getModel() != null) {
                            CircleProgressDrawable placeholder = new CircleProgressDrawable();
                            coverImage.getHierarchy().setProgressBarImage(placeholder, ScalingUtils.ScaleType.FIT_CENTER);
                            coverImage.getHierarchy().setPlaceholderImage(placeholder, ScalingUtils.ScaleType.FIT_CENTER);
                            coverImage.getHierarchy().setFailureImage(new CircleProgressDrawable(), ScalingUtils.ScaleType.FIT_CENTER);
                        } else {
                            coverImage.getHierarchy().setPlaceholderImage(null);
                            coverImage.getHierarchy().setProgressBarImage(null);
                            coverImage.getHierarchy().setFailureImage(null);
                        }
                    }, Functions.emptyConsumer());
            if (!TextUtils.isEmpty(filter.name)) {
                nameView.setText(filter.name);
                nameView.setVisibility(View.VISIBLE);
            } else {
                nameView.setVisibility(View.GONE);
            }
            // Select state.
            Filter state = (Filter) getCallerContext().getState(1);
            if (state != null) {
                setSelectedState(TextUtils.equals(filter.id, state.id) && FilterManager.isFilterDownloaded(filter));
            }
            // Must run after the model is bound, because bindState and every bind method read
            // getModel.
            bindState();
            if (filterListener == null) {
                // Compares against resolveDisplayFilter of the model current when the event fires,
                // so a rebound presenter checks its newest item.
                filterListener = selectedFilter -> setSelectedState(TextUtils.equals(FilterManager.resolveDisplayFilter(getModel()).id, selectedFilter.id));
                ((Listeners) getCallerContext().getState(3)).addSelectListener(filterListener);
            }
            // Click.
            ViewClickHelper.bind(getView(), view -> onItemClick());
        }

        /**
         * Storing the model in slot 1 lets items bound later work out their selected state from
         * it.
         */
        public final void selectItem() {
            // Select.
            setSelectedState(true);
            ((ItemViewHolder.HolderContext) getCallerContext()).putState(1, getModel());
            // Filter notification.
            ((Listeners) getCallerContext().getState(3)).notifyFilterSelected(FilterManager.resolveDisplayFilter(getModel()));
        }

        /**
         * Selected items show the framed foreground and a white name; others hide the frame and
         * use the translucent name color.
         */
        public final void setSelectedState(boolean selected) {
            getView().setSelected(selected);
            if (selected) {
                foregroundView.setVisibility(View.VISIBLE);
                nameView.setTextColor(ResourceUtils.getColor(R.color.color_ffffff));
            } else {
                foregroundView.setVisibility(View.GONE);
                nameView.setTextColor(ResourceUtils.getColor(R.color.color_b2ffffff));
            }
        }

        public final void bindState() {
            if (FilterManager.getDownloader().isDownloading(getModel())) {
                // When a download is already running, for example after this view was rebound, a
                // new listener is attached so progress keeps updating.
                FilterManager.getDownloader().addDownloadListener(getModel(), createDownloadListener());
                bindDownloadingState();
            } else if (FilterManager.isFilterDownloaded(getModel())) {
                bindDownloadedState();
            } else {
                // Shows the not-downloaded flag and sets intensity to 0, so a tap starts a
                // download.
                bindUndownloadedState();
            }
        }
    }
}
