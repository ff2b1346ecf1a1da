/*
 * Callbacks for search start, end, and result count per keyword.
 */
package app.search.listener;

public interface SearchActionListener {
    
    void onSearchResult(int resultCount, String keyword);
    
    void onSearchStart();
    
    void onSearchEnd();
}
