/*
 * Assembles the child presenters that bind one music row. urlParamName is passed to the cover and
 * root presenters so they can switch styling for "search_all". Four children are always added, and
 * three more only when urlParamName is anything else.
 */
package app.search.music.item

import app.list.adapter.ItemPresenter
import com.dalrario.kwik.model.Music
import com.dalrario.kwik.search.result.music.SearchResultMusicPlayPausePresenter
import com.dalrario.kwik.search.result.music.SearchResultMusicUsePresenter

class MusicPresenterGroup(urlParamName: String) : ItemPresenter<Music>() {
    init {
        addChild(0, MusicCoverPresenter(urlParamName))
        addChild(0, MusicRootPresenter(urlParamName))
        addChild(0, MusicTagClickPresenter())
        addChild(0, MusicNamePresenter())
        // The combined "all" search result shows a compact item without info and playback controls
        if ("search_all" != urlParamName) {
            addChild(0, MusicInfoPresenter())
            addChild(0, SearchResultMusicPlayPausePresenter())
            addChild(0, SearchResultMusicUsePresenter())
        }
    }

}
