package app.paging.model;

/**
 * Combined interface for paged collections that support both data loading and item management.
 * 
 * <p>This interface combines {@link DataSource} and {@link ItemCollection} interfaces,
 * providing a complete contract for paged data collections that support pagination,
 * loading states, and item manipulation operations.</p>
 * 
 * <p><strong>Generic Types:</strong></p>
 * <ul>
 *   <li>{@code RESPONSE} - The type of response data from API calls</li>
 *   <li>{@code MODEL} - The type of individual items in the collection</li>
 * </ul>
 * 
 * @param <RESPONSE> the type of response data from API calls
 * @param <MODEL> the type of individual items in the collection
 */
public interface PagedCollection<RESPONSE, MODEL> extends DataSource<RESPONSE>, ItemCollection<MODEL> {

}
