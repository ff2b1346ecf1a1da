/*
 * Opens the share tracker for the current music tag when a share is triggered.
 */
package app.tag.music.presenter

import app.share.platform3.ShareLauncher
import app.feed.data.TagSummary
import app.tag.page.presenter.SharePresenter
import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams

class MusicTagCoverPresenter : SharePresenter<MusicTagIntentParams>() {
    override fun onShared() {
        val music = model?.music
        music?.let {
            // A missing id or banner URL becomes an empty string; nothing opens when the model has
            // no music.
            val tagSummary = TagSummary(music.id ?: "", music.bannerUrl ?: "")
            ShareLauncher.openTracker(activity, tagSummary, 4)
        }
    }
}
