/*
 * Builds the music tag page header by adding child presenters in its initializer. Most children
 * are tied to the id of the view they drive. The back, favorite, share, cover, thumbnail,
 * participate-count and shoot controls each have their own child.
 */
package app.tag.music.presenter

import app.tag.page.presenter.BackPresenter
import app.tag.page.presenter.TagPagePresenter
import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams
import com.dalrario.kwik.tag.R
import com.dalrario.kwik.tag.base.presenter.TagAppBarPresenter
import com.dalrario.kwik.tag.music.presenter.MusicTagAvatarPresenter
import com.dalrario.kwik.tag.music.presenter.MusicTagDescPresenter
import com.dalrario.kwik.tag.music.presenter.MusicTagParticipateCountPresenter
import com.dalrario.kwik.tag.music.presenter.MusicTagPlayPausePresenter
import com.dalrario.kwik.tag.music.presenter.MusicTagShootPresenter

class MusicTagPresenterGroup : TagPagePresenter<MusicTagIntentParams>() {

    init {
        addChild(R.id.back_view, BackPresenter<MusicTagIntentParams>())
        addChild(R.id.favorite_view, MusicTagFavoritePresenter())
        addChild(R.id.share_view, MusicTagCoverPresenter())
        // Four children are added with 0 instead of a view id. The title presenter, for one, finds
        // its own views through bindView.
        addChild(0, MusicTagPlayPausePresenter())
        addChild(0, MusicTagTitlePresenter())
        addChild(0, TagAppBarPresenter<MusicTagIntentParams>())
        addChild(0, MusicTagDescPresenter())
        // The cover view's child is the one that turns response events into cover updates.
        addChild(R.id.tag_cover_view, MusicTagEventPresenter())
        addChild(R.id.tag_thumbnail_view, MusicTagAvatarPresenter())
        addChild(R.id.tag_participate_count_view, MusicTagParticipateCountPresenter())
        addChild(R.id.shoot_view, MusicTagShootPresenter())
    }
}
