package app.search.listener;

/**
 * Callback asking for a search by keyword, input source, input method and suggested word.
 */
public interface SearchRequestListener {
    void onSearchRequest(String keyword, String inputSource, int inputMethod, String suggestWord);
}
