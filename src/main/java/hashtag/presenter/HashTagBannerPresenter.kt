/*
 * Handles the share button of a hashtag page. Sharing proceeds only once tag detail is loaded, and
 * the share tracker then opens with the tag name, id and first banner URL.
 */
package hashtag.presenter

import app.cdn.CdnUrlUtils
import app.share.platform3.ShareLauncher
import app.feed.data.TextTriple
import app.tag.page.presenter.SharePresenter
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams

public class HashTagBannerPresenter : SharePresenter<HashTagIntentParams>() {

    override fun onShare() {
        val params = getModel()
        // Nothing is shared until a response has filled tagInfo.
        if (params?.tagInfo == null) return
        super.onShare()
    }

    override fun onShared() {
        val params = getModel() ?: return
        val title = params.tagName!!
        val tagId = params.tagId
        val bannerUrl = CdnUrlUtils.getFirstUrl(params.tagInfo?.tagInfo?.bannerUrls)

        val textInfo = TextTriple(title, tagId, bannerUrl)
        ShareLauncher.openTracker(activity, textInfo, 5)
    }
}
