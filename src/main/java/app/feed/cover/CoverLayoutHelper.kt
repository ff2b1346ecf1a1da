/*
 * Sets a cover view's size. COVER_WIDTH is worked out once: the screen width, minus two edge
 * spaces and one middle space, halved. adjustCoverLayout gives the view that width and a height
 * based on the feed's photo ratio.
 */
package app.feed.cover

import android.view.View
import android.view.ViewGroup
import app.common.ui.ResourceUtils
import app.common.ui.ScreenSizes
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.model.Feed
import comment.related.photoRatio
import kotlin.math.max
import kotlin.math.min

object CoverLayoutHelper {

    @JvmField
    val COVER_WIDTH = (ScreenSizes.getWidth() -
            2 * ResourceUtils.getDimensionPixelSize(R.dimen.comment_related_list_edge_space_h) -
            ResourceUtils.getDimensionPixelSize(R.dimen.comment_related_list_space_h)) / 2

    @JvmStatic
    fun adjustCoverLayout(view: View, feed: Feed) {
        val params: ViewGroup.LayoutParams = view.layoutParams
        // Clamp the cover's aspect ratio between 9:16 and 1:1
        var photoRatio = feed.photoRatio()
        photoRatio = min(photoRatio, 1.0f)
        photoRatio = max(photoRatio, 0.5625f)

        // The raw ratio is checked here, not the clamped one, because clamping would turn 0 into
        // 0.5625. With COVER_WIDTH 500, a ratio of 0.4 is clamped to 0.5625, which gives height
        // 888; a ratio of 0 gives a 500x500 square.
        if (feed.photoRatio() == 0f) {
            params.width = COVER_WIDTH
            params.height = COVER_WIDTH
        } else {
            params.width = COVER_WIDTH
            params.height = (COVER_WIDTH / photoRatio).toInt()
        }
    }
}
