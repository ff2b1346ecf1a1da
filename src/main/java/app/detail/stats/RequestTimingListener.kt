package app.detail.stats

import android.graphics.drawable.Animatable
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo

/**
 * Listens to one image load of an article item and tells the page's stats when the image is shown.
 */
class RequestTimingListener(private val stats: PlaybackStats) : BaseControllerListener<ImageInfo>() {

    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
        stats.onImageShown()
    }
}
