/*
 * Contract for one page of results: getItems returns this page's models and hasMore tells whether
 * more pages follow.
 */
package app.model.response.page;

import java.util.List;

public interface Pageable<MODEL> {
    public List<MODEL> getItems();
    public boolean hasMore();
}
