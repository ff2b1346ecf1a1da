package app.search.listener;

/**
 * Callback for picking a keyword, with the source and method of the input.
 */
public interface SearchSelectListener {
    void onItemSelected(String inputSource, int inputMethod, String keyword);
}
