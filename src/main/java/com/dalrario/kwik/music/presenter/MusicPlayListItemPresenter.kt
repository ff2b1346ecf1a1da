/*
 * Binds a music category row: its name, a 36dp icon and a click that opens the playlist detail. A
 * click resets the player, logs the channel, and attaches a PlaylistDetailFragment built from the
 * category name and id to the hosting activity.
 */
package com.dalrario.kwik.music.presenter

import android.graphics.drawable.Animatable
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.realtimelog.cache.MusicLogger2
import app.model.content.MusicCategory
import app.player.core.MusicPlayer
import app.common.ui.DensityUtils
import app.common.ui.setOnFilterClickListener
import com.facebook.common.util.UriUtil
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.music.R
import com.dalrario.kwik.music.detail.PlaylistDetailFragment
import com.dalrario.kwik.mvps.bindSelfView
import com.dalrario.kwik.mvps.bindView

class MusicPlayListItemPresenter : ItemPresenter<MusicCategory>() {

    private val mIconView : KwaiImageView by bindView(R.id.image_icon)
    private val mTitleView : TextView by bindView(R.id.title)
    private val mRootView : View by bindSelfView()

    companion object {
        // Converted from dp once per class load and shared by all rows.
        private val iconWidth = DensityUtils.dpToPx(36f)
        private val iconHeight = DensityUtils.dpToPx(36f)
    }

    override fun onBind(model: MusicCategory, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)

        mTitleView.text = model.mName
        mRootView.setOnFilterClickListener {
            MusicPlayer.getInstance().resetPlayer()
            MusicLogger2.logMusicChannel(model.mId, model.mName)
            val dialog = PlaylistDetailFragment.newInstance(model.mName, model.mId)
            // viewContext must be a FragmentActivity, or this cast throws.
            dialog.attachToActivity(viewContext as androidx.fragment.app.FragmentActivity)
        }

        // Stays disabled until the icon has finished loading or failed
        mIconView.isEnabled = false
        val icon = model.mIcon
        if (icon != null) {
            // The icon URL is loaded at the 36 by 36 dp size given in pixels; only onFailure and
            // onFinalImageSet change the enabled flag.
            mIconView.setUriImageWithSize(Uri.parse(icon), iconWidth, iconHeight, object : BaseControllerListener<ImageInfo>() {
                override fun onFailure(id: String, throwable: Throwable) {
                    super.onFailure(id, throwable)
                    mIconView.isEnabled = true
                }

                override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, anim: Animatable?) {
                    mIconView.isEnabled = true
                }
            })
        } else {
            // Without an icon URL the bundled default music drawable is shown.
            mIconView.setUriImage(UriUtil.getUriForResourceId(R.drawable.ic_music_24))
        }
    }
}
