/*
 * Wraps a caller-supplied list of strings as one Pageable page whose hasMore always returns false.
 */
package app.model.response;

import app.model.response.page.Pageable;

import java.util.List;

public class StringListPage implements Pageable<String> {
    public final List<String> items;

    public StringListPage(List<String> items) {
        this.items = items;
    }

    @Override
    public List<String> getItems() {
        return items;
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
