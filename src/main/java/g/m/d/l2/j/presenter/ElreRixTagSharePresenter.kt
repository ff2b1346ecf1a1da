/*
 * After a share, opens the share tracker with the tag's id and banner URL. Nothing happens while
 * the params or their tag object are null.
 */
package g.m.d.l2.j.presenter

import app.share.platform3.ShareLauncher
import app.feed.data.TagInfo
import app.tag.page.presenter.SharePresenter
import com.dalrario.kwik.module.impl.tag.ElreRixTagIntentParams

class ElreRixTagSharePresenter : SharePresenter<ElreRixTagIntentParams>() {
    override fun onShared() {
        val params = model
        if (params != null) {
            val elreRix = params.elreRix
            if (elreRix != null) {
                // A missing banner URL is passed as an empty string.
                val tagInfo = TagInfo(elreRix.id, elreRix.bannerUrl ?: "")
                ShareLauncher.openTracker(activity, tagInfo, 16)
            }
        }
    }
}
