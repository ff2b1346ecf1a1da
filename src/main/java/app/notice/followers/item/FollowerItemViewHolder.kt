/*
 * Binds the shared part of each follower row: avatar, name, description, relative time and a
 * rounded white card background. Tapping the card opens that user's guest profile. Views are
 * looked up once on attach and filled on every bind.
 */
package app.notice.followers.item

import android.view.View
import android.widget.TextView
import app.common.ui.DensityUtils
import app.config.DrawableBuilder
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.list.adapter.ItemViewHolder.HolderContext
import app.media.util.TimeFormatter
import app.model.content.SimpleNotification
import com.app.main.plugin.api.userprofile.UserProfileModule
import app.page.ThemedPageActivity
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.model.user.User
import com.dalrario.kwik.useroperator.name.AuthenticationNameView
import com.kwai.xyz.notice.R
import com.xyz.library.inject.module.ModuleManager

class FollowerItemViewHolder : ItemPresenter<SimpleNotification>() {
    lateinit var mAvatarView: KwaiImageView
    lateinit var mNameView: AuthenticationNameView
    lateinit var mDestView: TextView
    lateinit var mTimeView: TextView
    lateinit var followView: TextView
    lateinit var mRootView: View
    override fun onViewAttached() {
        super.onViewAttached()
        mAvatarView = findViewById(R.id.avatar)
        mNameView = findViewById(R.id.item_name)
        mDestView = findViewById(R.id.item_dest)
        mTimeView = findViewById(R.id.item_date)
        followView = findViewById(R.id.follow_view)
        mRootView = findViewById(R.id.item_root)
    }

    override fun onBind(model: SimpleNotification, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        mAvatarView.setUserAvatar(model.user, 90)
        mNameView.bind(model.user)
        mDestView.text = model.description
        mTimeView.text = TimeFormatter.formatTimeAgo(model.timestamp)
        // The corner radius is 8dp in pixels, converted to Float for roundedSolid.
        mRootView.background = DrawableBuilder.roundedSolid(R.color.color_ffffff, DensityUtils.dpToPx(8f).toFloat()).build()
        // The listener captures the bound model, so a rebind of a recycled row replaces it with
        // the new user's listener.
        mRootView.setOnClickListener { openProfile(getActivity3<ThemedPageActivity>(), model.user) }
    }

    companion object {
        /**
         * Lives in the companion, so no holder instance is needed; it starts UserProfileModule's
         * guest profile intent from the given activity.
         */
        fun openProfile(activity: ThemedPageActivity, user: User) {
            activity.startActivity(ModuleManager.getModule(UserProfileModule::class.java).createGuestProfileIntent(user))
        }
    }
}
