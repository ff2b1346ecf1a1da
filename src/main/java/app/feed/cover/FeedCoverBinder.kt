/*
 * Loads a feed's cover into a KwaiBindableImageView through Fresco. loadCover asks
 * ImageRequestFactory for candidate requests and wraps them in one controller. That controller's
 * FeedCoverListener shares a RealShowCoverParamsBuilder with the requests'
 * RealShowRequestListener, so the posted cover params reflect that same load. bindCover tags the
 * load with the thumbnail URL and photo id, then applies the placeholder theme for the current
 * skin mode.
 */
package app.feed.cover

import app.base.main.feed.util.FeedUtils
import app.image.placeholder.setPlaceholderTheme
import app.imagestats.request.ImageRequestFactory
import app.imagestats.PhotoRequestInfo
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.imagepipeline.request.ImageRequest
import com.dalrario.kwik.image.KwaiBindableImageView
import com.dalrario.kwik.image.tools.PhotoImageSize
import com.dalrario.kwik.init.util.skin.SkinManager
import com.dalrario.kwik.log.realtime.RealShowCoverParamsBuilder
import com.dalrario.kwik.log.realtime.RealShowRequestListener
import com.dalrario.kwik.model.Feed

object FeedCoverBinder {

    @JvmStatic
    fun loadCover(
        imageView: KwaiBindableImageView,
        feed: Feed,
        imageSize: PhotoImageSize,
        photoRequestInfo: PhotoRequestInfo?,
    ): Array<ImageRequest> {
        var controller: AbstractDraweeController<*, *>? = null
        val coverParamsBuilder = RealShowCoverParamsBuilder()
        val requests = ImageRequestFactory.createFeedRequests(
            feed,
            imageSize,
            RealShowRequestListener(coverParamsBuilder) )
        // Passing the old controller lets Fresco reuse it. The requests are tried in order and the
        // first available one is shown, without a cache-only pass first.
        if (requests.isNotEmpty()) {
            controller = Fresco.newDraweeControllerBuilder()
                .setCallerContext(photoRequestInfo)
                .setOldController(imageView.controller)
                .setControllerListener(FeedCoverListener(feed, coverParamsBuilder))
                .setFirstAvailableImageRequests(requests, false)
                .build()
        }
        imageView.controller = controller
        // The caller gets the same array that the controller was built from; bindCover ignores it.
        return requests
    }


    @JvmStatic
    fun bindCover(view: KwaiBindableImageView, feed: Feed) {
        val url = FeedUtils.getThumbnailUrl(feed)
        val photoRequestInfo =
            PhotoRequestInfo.builder().withUrl(url)
            .withPhotoId(feed.mPhoto?.mId).build()
        loadCover(view, feed, PhotoImageSize.MIDDLE, photoRequestInfo)
        setPlaceholderTheme(view, SkinManager.instance.isBlackMode)
    }

    @JvmStatic
    fun bindAvatar(view: KwaiBindableImageView, feed: Feed) {
        view.setUserAvatar(feed.mUser, 60)
    }
}
