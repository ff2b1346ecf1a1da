package com.dalrario.kwik.follow.widget;

/**
 * The search bar over a fans or following list. A list that searches its loaded users listens to
 * it: the bar opens, then sends each typed keyword, then closes.
 */
public final class SearchActionBar {

    public interface SearchListener {

        void onSearchOpen();

        void onSearchText(String keyword);

        void onSearchClose();
    }
}
