package app.paging.model;

/**
 * Callback interface for handling data source loading events.
 * 
 * <p><strong>Loading Lifecycle:</strong></p>
 * <ol>
 *   <li>{@link #onLoadStart(boolean, boolean)} - Called when loading begins</li>
 *   <li>{@link #onLoadSuccess(boolean, boolean)} - Called on successful completion</li>
 *   <li>{@link #onLoadError(boolean, Throwable)} - Called on error</li>
 * </ol>
 * 
 * <p><strong>Parameters:</strong></p>
 * <ul>
 *   <li>{@code initial} - true for initial or refresh load, false for paginated loads</li>
 *   <li>{@code cache} - on start, true when the cache is read before the network;
 *       on success, true for cache data, false for network data</li>
 * </ul>
 * 
 * @see LoadCallbackAdapter for a default implementation
 */
public interface LoadCallback {

    /**
     * Called when a data loading operation starts.
     * 
     * @param initial true for initial load, false for paginated load
     * @param cache true when the cache is read before the network
     */
    public void onLoadStart(boolean initial, boolean cache);

    /**
     * Called when a data loading operation completes successfully.
     * 
     * @param initial true for initial load, false for paginated load
     * @param cache true for cache data, false for network data
     */
    public void onLoadSuccess(boolean initial, boolean cache);

    /**
     * Called when a data loading operation fails.
     * 
     * @param initial true for initial load, false for paginated load
     * @param throwable the error that occurred during loading
     */
    public void onLoadError(boolean initial, Throwable throwable);

}
