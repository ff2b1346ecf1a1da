package app.search.listener;

/**
 * Supplies tracking data: the current position plus keyword, tab, name and type.
 */
public interface SearchTrackListener {
    int getTrackPosition();
    
    void onTrackKeyword(String keyword);
    
    void onTrackTab(int tabIndex);
    
    void onTrackName(String name);
    
    void onTrackType(String type);
}
