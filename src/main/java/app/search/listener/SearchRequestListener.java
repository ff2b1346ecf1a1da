package app.search.listener;

/**
 * Callback asking for a search by keyword, source, tab and search type.
 */
public interface SearchRequestListener {
    void onSearchRequest(String keyword, String source, int tabIndex, String searchType);
}
