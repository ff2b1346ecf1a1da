package app.paging.model;

/**
 * Interface defining the contract for a data source that supports loading, pagination, and data management.
 * 
 * <p><strong>Key Features:</strong></p>
 * <ul>
 *   <li>Loading state management and control</li>
 *   <li>Pagination support with hasMore tracking</li>
 *   <li>Lifecycle management (dispose)</li>
 *   <li>Listener pattern for loading events</li>
 * </ul>
 * 
 * <p><strong>Generic Type:</strong></p>
 * <ul>
 *   <li>{@code R} - The type of response data</li>
 * </ul>
 * 
 * @param <R> the type of response data
 */
public interface DataSource<R> {

    /**
     * Loads data from the data source.
     */
    public void loadData();

    /**
     * Disposes of the data source and cancels any ongoing load.
     */
    public void dispose();

    /**
     * Checks if data is currently being loaded.
     * 
     * @return true if a load operation is in progress, false otherwise
     */
    public boolean isLoading();

    /**
     * Adds a listener for loading events.
     * 
     * @param callback the callback to receive loading events
     */
    public void addListener(final LoadCallback callback);

    /**
     * Removes a previously added listener.
     * 
     * @param callback the callback to remove
     */
    public void removeListener(final LoadCallback callback);

    /**
     * Checks if more data is available for pagination.
     * 
     * @return true if more data can be loaded, false otherwise
     */
    public boolean hasMore2();

    /**
     * Requests a refreshed load of the data.
     */
    public void loadIfNeeded();

    /**
     * Checks whether the next load is an initial or refresh load.
     * 
     * @return true if no data is present yet or a refresh is required, false otherwise
     */
    public boolean needsFetch();

    /**
     * Returns the current response data.
     * 
     * @return the current response data, or null if no data is available
     */
    public R getResponse();
}
