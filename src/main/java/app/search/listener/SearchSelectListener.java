package app.search.listener;

/**
 * Callback for picking a result by id, list position and item type.
 */
public interface SearchSelectListener {
    void onItemSelected(String itemId, int position, String itemType);
}
