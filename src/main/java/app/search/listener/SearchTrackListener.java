package app.search.listener;

/**
 * Supplies tracking data: the current position plus keyword, input source, input method and
 * suggested word.
 */
public interface SearchTrackListener {
    int getTrackPosition();
    
    void onTrackInputSource(String inputSource);
    
    void onTrackInputMethod(int inputMethod);
    
    void onTrackSuggestWord(String suggestWord);
    
    void onTrackKeyword(String keyword);
}
