package app.paging.model;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Abstract base class for paged data models that support pagination, loading states, and data management.
 * 
 * <p><strong>Key Features:</strong></p>
 * <ul>
 *   <li>Implements {@link PagedCollection} interface for data source and collection management</li>
 *   <li>Supports pagination with hasMore tracking and incremental loading</li>
 *   <li>Manages loading states and lifecycle (loading, disposed, etc.)</li>
 *   <li>Provides event listeners for loading callbacks (start, success, error)</li>
 *   <li>Handles cache-first loading and refresh scenarios</li>
 * </ul>
 * 
 * <p><strong>Generic Types:</strong></p>
 * <ul>
 *   <li>{@code RESPONSE} - The type of response data from the API</li>
 *   <li>{@code MODEL} - The type of individual items in the collection</li>
 * </ul>
 * 
 * @param <RESPONSE> The type of response data from the API
 * @param <MODEL> The type of individual items in the collection
 */
public abstract class BasePagedModel<RESPONSE, MODEL> implements PagedCollection<RESPONSE, MODEL> {

    /** Most recently loaded response data */
    public RESPONSE response;

    /** The most recently loaded page, as the page lists read it (null before the first load). */
    @SuppressWarnings("unchecked")
    public <PAGE> PAGE getLatestPage() {
        return (PAGE) response;
    }
    
    /** List of items in this collection */
    public final List<MODEL> items = new ArrayList<>();
    
    /** Flag indicating if more data is available for pagination */
    public boolean hasMore;
    
    /** Flag indicating if the model needs to refresh its data */
    public boolean needsRefresh;
    
    /** Disposable for managing the current load subscription */
    public Disposable loadSubscription;
    
    /** List of listeners for loading callbacks */
    public final List<LoadCallback> listeners = new ArrayList<>();
    
    /** Flag indicating if a load operation is currently in progress */
    public boolean loading;

    // ---------- Abstract (must override) ----------

    /**
     * Creates the network source observable for loading data from the API.
     * 
     * @return Observable that emits the response from the network
     */
    public abstract Observable<RESPONSE> createNetworkSource();

    /**
     * Merges the response data into the current items collection.
     * 
     * <p>This method is called after a successful load operation to update
     * the items collection with new data from the response.</p>
     * 
     * @param response The response data from the API
     * @param items The current items collection to merge into
     */
    public abstract void mergeResponse(RESPONSE response, List<MODEL> items);

    // ---------- Optional override ----------

    /**
     * Determines if this model supports pagination.
     * 
     * <p>For cache-first loads, a paged model delivers both the cache and the network
     * result (concatDelayError); a non-paged model only takes the first valid result.</p>
     * 
     * @return true if this model supports pagination, false otherwise
     */
    public boolean isPaged() {
        return false;
    }

    /**
     * Validates whether the response data is acceptable.
     * 
     * <p>Default implementation rejects null responses from cache only.</p>
     * 
     * @param fromCache true if the response is from cache, false if from network
     * @param response The response data to validate
     * @return true if the response is valid and should be processed, false otherwise
     */
    public boolean isValid(boolean fromCache, RESPONSE response) {
        // By default only a null cache result is rejected. A null network result passes.
        return !fromCache || response != null;
    }

    /**
     * Extracts whether more data is available for pagination.
     * 
     * <p>This method is called after each successful load to determine
     * if more data can be loaded.</p>
     * 
     * @param response The response data from the API
     * @return true if more data is available, false otherwise
     */
    public abstract boolean extractHasMore(RESPONSE response);

    /**
     * Creates the cache source observable for loading data from cache.
     * 
     * <p>Override this method to provide a cache data source. It is subscribed to
     * when {@link #isCacheFirst()} is true and a fetch is needed.</p>
     * 
     * @return Observable that emits cached data, or null by default
     */
    public Observable<RESPONSE> createCacheSource() {
        return null;
    }
    
    /**
     * Determines whether this model should use cache-first loading strategy.
     * 
     * <p>Default implementation returns false (network-only).</p>
     * 
     * @return true if cache-first loading should be used, false for network-only
     */
    public boolean isCacheFirst() {
        return false;
    }

    // ---------- Lifecycle ----------

    /**
     * Disposes of the current load subscription and resets loading state.
     */
    public void dispose() {

        // The flags are cleared even when no load is running. Once the subscription is disposed,
        // its onLoadResult and onLoadFailed no longer fire, so items and response keep their last
        // values.
        if (loadSubscription != null && !loadSubscription.isDisposed()) {
            loadSubscription.dispose();
        }
        resetFlags();
    }

    /**
     * Marks the model as needing refresh and loads, unless a load is already in progress.
     */
    public void loadIfNeeded() {
        // The loading check comes first, so a refresh requested during a load is discarded rather
        // than left pending.
        if (isLoading()) {
            return;
        }
        markNeedsRefresh();
        loadData();
    }

    /**
     * Marks the model as needing a data refresh.
     */
    public void markNeedsRefresh() {
        this.needsRefresh = true;
    }

    /**
     * Returns whether a load operation is currently in progress.
     * 
     * @return true if a load operation is in progress, false otherwise
     */
    public boolean isLoading() {
        return loading;
    }

    // ---------- State queries ----------

    /**
     * Returns a copy of the current items list.
     * 
     * @return A copy of the current items list
     */
    public List<MODEL> getItems() {
        // This is a shallow copy. Callers cannot change the list, but they share its elements.
        List<MODEL> tmps = new ArrayList<>(items.size());
        tmps.addAll(items);
        return tmps;
    }

    /**
     * Returns whether more data is available for pagination.
     * 
     * @return true if more data is available, false otherwise
     */
    public boolean hasMore2() {
        return hasMore;
    }

    // ---------- Listener ----------

    /**
     * Adds a listener for loading callbacks.
     * 
     * @param callback The callback to add
     */
    public void addListener(LoadCallback callback) {
        listeners.add(callback);
    }

    /**
     * Removes a listener from the callback list.
     * 
     * <p>If no listeners remain after removal, the model is disposed.</p>
     * 
     * @param callback The callback to remove
     */
    public void removeListener(LoadCallback callback) {
        // Removing the last listener disposes any running load. Already merged items and the
        // response are kept.
        listeners.remove(callback);
        if (listeners.isEmpty()) {
            dispose();
        }
    }

    // ---------- Load logic ----------

    /**
     * Loads data from the data source.
     * 
     * <p>Nothing happens when there is no more data and no refresh was requested,
     * or when a load is already running. Otherwise loads cache then network when
     * a fetch is needed and {@link #isCacheFirst()} is true, else network only.</p>
     */
    public void loadData() {
        // A new model has hasMore false, so its first load happens only after markNeedsRefresh,
        // for example through loadIfNeeded. After that, page loads continue only while the last
        // response reported more data.
        if (!hasMore && !needsRefresh) {
            return;
        }

        // Only one load runs at a time. A call made while loading is dropped, not queued.
        if (loading) {
            return;
        }

        loading = true;

        // The cache is read only for initial or refresh loads. Page loads always go to the
        // network.
        if (needsFetch() && isCacheFirst()) {

            notifyLoadStart(needsFetch(), true);

                // -------- Paged (concatDelayError) --------
                if (isPaged()) {

                    // concatDelayError subscribes to the network only after the cache completes,
                    // and delivers both results in order. A cache failure has already become a
                    // null result in fromCache.
                    loadSubscription = Observable.concatDelayError(
                                    Arrays.asList(
                                            fromCache().observeOn(AndroidSchedulers.mainThread()),
                                            fromNetwork().observeOn(AndroidSchedulers.mainThread())
                                    )
                            )
                            .filter(r -> isValid(r.fromCache, r.response))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    r -> onLoadResult(r.fromCache, r.response),
                                    this::onLoadFailed
                            );

                } else {
                    // -------- Non-Paged (concat + first) --------
                    loadSubscription =
                            Observable.concat(
                                            fromCache(),
                                            fromNetwork()
                                    )
                                    .filter(r -> isValid(r.fromCache, r.response))
                                    .firstOrError()
                                     .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                            r -> onLoadResult(r.fromCache, r.response),
                                            this::onLoadFailed
                                    );
                }

        } else {

            // -------- Network only (both paged & non-paged) --------
            notifyLoadStart(needsFetch(), false);

            // No validity filter runs here, so every network result reaches onLoadResult.
            loadSubscription = fromNetwork()
                     .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            r -> onLoadResult(r.fromCache, r.response),
                            this::onLoadFailed
                    );
        }
    }

    /**
     * Handles the result of a load operation.
     * 
     * <p>This method processes the response data, updates the items collection,
     * and notifies listeners of successful loading. Loading flags stay set for
     * cache results of paged models and for empty cache results, so that the
     * network result can follow.</p>
     * 
     * @param fromCache true if the data is from cache, false if from network
     * @param response The response data from the API
     */
    public void onLoadResult(boolean fromCache, RESPONSE response) {
        // The flags stay set for a paged cache result or a null cache result, so the load is still
        // marked running when the network result arrives. For example, a paged cache-first refresh
        // calls onLoadResult twice, and only the second call clears loading.
        boolean resetFlags = !(fromCache && (isPaged() || response == null));
        if (response != null) {
            // For paged cache-first loads, mergeResponse runs for the cache result and again for
            // the network result. The implementation decides whether the second result replaces
            // the first or is added to it.
            hasMore = extractHasMore(response);
            mergeResponse(response, items);
            this.response = response;
            // needsFetch is read before resetFlags, so a refresh reports initial as true and a
            // page load reports false.
            notifyLoadSuccess(needsFetch(), fromCache);
        }

        if (resetFlags) {
            resetFlags();
        }
    }

    /**
     * Handles loading errors.
     * 
     * <p>This method is called when a load operation fails and notifies
     * all listeners of the error.</p>
     * 
     * @param throwable The error that occurred during loading
     */
    public void onLoadFailed(Throwable throwable) {
        // needsFetch is read before the flags are cleared, so listeners can tell a failed refresh
        // from a failed page load.
        notifyError(needsFetch(), throwable);
        resetFlags();
    }

    /**
     * Creates an observable for cache data loading.
     * 
     * <p>This method wraps the cache source observable and converts it to
     * a LoadResult with fromCache=true. A cache error is turned into a
     * result with a null response.</p>
     * 
     * @return Observable that emits LoadResult with cache data
     */
    public final Observable<LoadResult<RESPONSE>> fromCache() {
        // Any model whose isCacheFirst returns true must override createCacheSource, because the
        // null default cannot be chained here.
        return createCacheSource()
                .map(resp -> new LoadResult<>(resp, true))
                .onErrorResumeNext(Observable.just(new LoadResult<>(null, true)));
    }

    /**
     * Creates an observable for network data loading.
     * 
     * <p>This method wraps the network source observable and converts it to
     * a LoadResult with fromCache=false.</p>
     * 
     * @return Observable that emits LoadResult with network data
     */
    public final Observable<LoadResult<RESPONSE>> fromNetwork() {
        return createNetworkSource()
                .map(resp -> new LoadResult<>(resp, false));
    }
    /**
     * Notifies all listeners of a loading error.
     * 
     * @param initial true for initial load, false for paginated load
     * @param throwable The error that occurred
     */
    public void notifyError(final boolean initial, Throwable throwable) {
        // Listeners are iterated over a copy, so a callback may add or remove listeners.
        for (LoadCallback listener : new ArrayList<>(listeners)) {
            listener.onLoadError(initial, throwable);
        }
    }

    /**
     * Notifies all listeners that loading has started.
     * 
     * @param initial true for initial load, false for paginated load
     * @param cache true when the cache is read before the network
     */
    public void notifyLoadStart(final boolean initial, final boolean cache) {
        for (LoadCallback listener : new ArrayList<>(listeners)) {
            listener.onLoadStart(initial, cache);
        }
    }

    /**
     * Notifies all listeners that loading has completed successfully.
     * 
     * @param initial true for initial load, false for paginated load
     * @param cache true for cache data, false for network data
     */
    public void notifyLoadSuccess(final boolean initial, final boolean cache) {
        for (LoadCallback listener : new ArrayList<>(listeners)) {
            listener.onLoadSuccess(initial, cache);
        }
    }

    /**
     * Resets the loading and needsRefresh flags.
     */
    private void resetFlags() {
        loading = false;
        needsRefresh = false;
    }

    /**
     * Checks whether no response is loaded yet or a refresh was requested.
     * 
     * @return true if a fetch is needed, false otherwise
     */
    public boolean needsFetch() {
        return response == null || needsRefresh;
    }

    /** Whether the next load is the first page: nothing loaded yet, or a refresh starts over. */
    public boolean isFirstPage() {
        return needsFetch();
    }

    /**
     * Returns the current response data.
     * 
     * @return The current response data, or null if no data is available
     */
    public RESPONSE getResponse() {
        return response;
    }

    @Override
    public void add(MODEL e) {
        items.add(e);
    }

    @Override
    public boolean remove(MODEL e) {
        return items.remove(e);
    }


    @Override
    public void add(int location, MODEL e) {
        items.add(location, e);
    }

    @Override
    public MODEL set(int location, MODEL e) {
        return items.set(location, e);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public void clear() {
        items.clear();
    }

    /**
     * Checks if an item exists in the current collection.
     * 
     * @param e The item to check for
     * @return true if the item exists in the collection, false otherwise
     */
    public boolean containsItem(MODEL e){
        return items.contains(e);
    }

    /**
     * Load result holding the response and whether it came from cache.
     * 
     * @param <R> The type of response data
     */
    public static final class LoadResult<R> {
        /** The response data from the API or cache */
        public final R response;
        /** Flag indicating if the data came from cache */
        public final boolean fromCache;

        /**
         * Creates a new LoadResult with the specified response and cache flag.
         * 
         * @param response The response data
         * @param fromCache true if data is from cache, false if from network
         */
        public LoadResult(R response, boolean fromCache) {
            this.response = response;
            this.fromCache = fromCache;
        }
    }
}
