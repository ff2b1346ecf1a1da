/*
 * Styles and wires the root view of a recommended-user item. On each bind it builds a themed
 * background with two rounded and two square corners, and makes a tap open the bound user's guest
 * profile through UserProfileModule.
 */
package app.follow.pymk

import android.view.View
import app.common.ui.DensityUtils
import app.config.DrawableBuilder
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder.HolderContext
import com.app.main.plugin.api.userprofile.UserProfileModule
import app.util2.AttrUtils
import com.dalrario.kwik.model.user.User
import com.dalrario.kwik.pymk.R
import com.xyz.library.inject.module.ModuleManager

class UserItemPresenter : ItemPresenter<User>() {
    lateinit var mRootView: View

    override fun onViewAttached() {
        super.onViewAttached()
        mRootView = findChildView(R.id.item_root)
    }

    override fun onBind(model: User, callerContext: HolderContext) {
        super.onBind(model, callerContext)
        // The background color comes from a theme attribute resolved against the root view's
        // context, so it follows the current theme.
        val builder = DrawableBuilder.rect(
            AttrUtils.getResourceId(
                mRootView.context,
                com.dalrario.kwik.homepage.R.attr.pymkItemBackgroundColor
            )
        )
        // Two 4dp radii, converted to pixels for the screen density, are followed by two zero
        // radii.
        builder.withCornerRadii(DensityUtils.dpToPx(4f).toFloat(), DensityUtils.dpToPx(4f).toFloat(), 0f, 0f)
        mRootView.background = builder.build()
        mRootView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The intent is built at click time from the presenter's current model, so a
                // recycled view opens the user bound last; it is started from the holder's
                // activity.
                getActivity3<android.app.Activity>().startActivity(
                    ModuleManager.getModule(
                        UserProfileModule::class.java
                    ).createGuestProfileIntent(this@UserItemPresenter.model)
                )
            }
        })
    }
}
