/*
 * Callback reporting changed search input with its source, method and suggestion.
 */
package app.search.listener;

public interface SearchInputListener {
    void onInputChanged(String keyword, String inputSource, int inputMethod, String suggestWord);
}
