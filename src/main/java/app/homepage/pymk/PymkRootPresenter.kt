/*
 * Styles the card's root view with a theme-colored background once on attach, and opens the bound
 * user's guest profile when the card is tapped.
 */
package app.homepage.pymk

import android.view.View
import app.common.ui.ResourceUtils
import app.config.DrawableBuilder
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import com.app.main.plugin.api.userprofile.UserProfileModule
import app.util2.AttrUtils
import com.dalrario.kwik.model.user.User
import com.dalrario.kwik.pymk.R
import com.xyz.library.inject.module.ModuleManager

class PymkRootPresenter : ItemPresenter<User>() {
    private lateinit var mRootView: View

    override fun onViewAttached() {
        super.onViewAttached()
        mRootView = findViewById(R.id.item_root)
        // The fill comes from the pymkFollowRootBackgroundColor theme attribute, paired with the
        // radius_4 dimension in pixels.
        mRootView.background = DrawableBuilder.solid(
            AttrUtils.getResourceId(
                mRootView.context,
                R.attr.pymkFollowRootBackgroundColor
            ), ResourceUtils.getDimensionPixelSize(R.dimen.radius_4).toFloat()
        ).build()
    }

    override fun onBind(model: User, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)

        // The click reads this.model when tapped rather than the bind argument, so it opens
        // whichever user is bound at that moment.
        mRootView.setOnClickListener {
            getActivity3<android.app.Activity>().startActivity(
                ModuleManager.getModule(UserProfileModule::class.java)
                    .createGuestProfileIntent(this.model)
            )
        }
    }

}
