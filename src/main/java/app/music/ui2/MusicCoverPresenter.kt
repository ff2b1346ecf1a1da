/*
 * Shows a music row's cover. onCreate finds the cover view and row root once. onBind loads the
 * avatar URL into a 76dp square, or the bundled default cover when the URL is null. In the URL
 * case, the cover view stays disabled until the load ends.
 */
package app.music.ui2

import android.graphics.drawable.Animatable
import android.net.Uri
import android.view.View
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.model.Music
import com.dalrario.kwik.music.R
import app.common.ui.DensityUtils
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import com.facebook.common.util.UriUtil
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo

class MusicCoverPresenter : ItemPresenter<Music>() {
    companion object {
        @JvmStatic
        val COVER_WIDTH = DensityUtils.dpToPx(76.0f)
        @JvmStatic
        val COVER_HEIGHT = DensityUtils.dpToPx(76.0f)
    }

    private lateinit var coverImageView: KwaiImageView

    lateinit var itemRootView: View

    override fun onCreate() {
        super.onCreate()
        coverImageView = findViewById(R.id.cover_image_view) as KwaiImageView
        itemRootView = findViewById(R.id.music_item_root_view)
    }

    override fun onBind(music: Music, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(music, callerContext)
        // Set on every bind, so a recycled row starts disabled even if its previous image had
        // loaded.
        coverImageView.setEnabled(false)
        val url = music.avatarUrl
        if (url != null) {
            coverImageView.setUriImageWithSize(Uri.parse(url), COVER_WIDTH, COVER_HEIGHT, object : BaseControllerListener<ImageInfo?>() {
                override fun onFailure(id: String, throwable: Throwable) {
                    super.onFailure(id, throwable)
                    // Failure re-enables the view too, so a broken URL does not leave it disabled.
                    coverImageView.setEnabled(true)
                }

                override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
                    coverImageView.setEnabled(true)
                }
            })

        } else {
            coverImageView.setUriImage(UriUtil.getUriForResourceId(R.drawable.ic_music_cover))
        }
    }
}
