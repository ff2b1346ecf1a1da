/*
 * When a share happens, opens the share tracker with the tag's name, id and banner URL, using an
 * empty string when the name is missing.
 */
package location.tag.presenter

import app.feed.data.LabelPair
import app.share.platform3.ShareLauncher
import app.tag.page.presenter.SharePresenter
import com.dalrario.kwik.module.impl.tag.LocationTagIntentParams

class LocationTagSharePresenter : SharePresenter<LocationTagIntentParams>() {
    override fun onShared() {
        model?.run {
            val pair = LabelPair(tagName ?: "", tagId, locationTag?.bannerUrl)
            ShareLauncher.openTracker(activity, pair, 15)
        }
    }
}
