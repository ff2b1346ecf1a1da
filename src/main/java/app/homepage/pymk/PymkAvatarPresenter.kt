/*
 * Binds the avatar on a suggested-user card: it sets a placeholder and the user's avatar image,
 * draws a ring behind it, and opens the user's guest profile when the avatar is tapped.
 */
package app.homepage.pymk

import android.graphics.Color
import app.common.ui.dpToPx
import app.config.DrawableBuilder
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import com.app.main.plugin.api.userprofile.UserProfileModule
import com.dalrario.kwik.homepage.R
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.model.user.User
import com.xyz.library.inject.module.ModuleManager

class PymkAvatarPresenter : ItemPresenter<User>() {
    private val avatarSize = 40
    private lateinit var mAvatarView: KwaiImageView

    override fun onViewAttached() {
        super.onViewAttached()
        mAvatarView = findViewById(R.id.avatar) as KwaiImageView
    }

    override fun onBind(model: User, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        // The ring view is looked up on every bind rather than cached in onViewAttached like the
        // avatar view.
        val ringView = findViewById(R.id.avatar_ring) as KwaiImageView

        mAvatarView.setPlaceHolderImage(R.drawable.ic_avatar_pf)
        // A transparent gradient built from avatarSize (40 converted from dp to px), outlined
        // below by a 1 dp stroke in color_ffffff_alpha_82.
        val grad = DrawableBuilder.gradient(
            Color.TRANSPARENT,
            avatarSize.dpToPx().toFloat()
        )
        grad.withStrokeRes(R.color.color_ffffff_alpha_82, 1f.dpToPx())
        ringView.background = grad.build()
        mAvatarView.setUserAvatar(model, 90)
        mAvatarView.setOnClickListener {
            // Uses the model bound at click time
            if (this.model != null) {
                getActivity3<android.app.Activity>().startActivity(
                    ModuleManager.getModule(UserProfileModule::class.java)
                        .createGuestProfileIntent(this.model)
                )
            }
        }
    }
}
