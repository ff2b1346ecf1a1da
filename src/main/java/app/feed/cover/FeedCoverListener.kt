/*
 * When Fresco has set a cover's final image, this posts a FeedCover event on the default EventBus.
 * The event carries the feed and params taken from the builder that the request listener filled.
 */
package app.feed.cover

import android.graphics.drawable.Animatable
import app.comment.util.FeedCover
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.dalrario.kwik.log.realtime.RealShowCoverParamsBuilder
import com.dalrario.kwik.model.Feed
import org.greenrobot.eventbus.EventBus

class FeedCoverListener(
    val mFeed: Feed,
    val mCoverParamsBuilder: RealShowCoverParamsBuilder ) : BaseControllerListener<ImageInfo>() {

    override fun onFinalImageSet(id: String,  imageInfo: ImageInfo?,  animatable: Animatable?) {
        // Feeds without a user post nothing, and failures post nothing because only
        // onFinalImageSet is overridden.
        if (mFeed.mUser != null) {
            EventBus.getDefault().post(
                FeedCover(
                    mFeed,
                    mCoverParamsBuilder.buildCoverParams()
                )
            )
        }
    }
}
