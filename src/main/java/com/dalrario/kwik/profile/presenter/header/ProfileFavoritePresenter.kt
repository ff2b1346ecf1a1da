/*
 * Styles a single image button in the profile header and, when it is tapped, starts the activity
 * built by the launcher intent factory module. On attach it chooses a rounded background by skin
 * mode and sets the tinted like icon. Each bind sets the click listener again, replacing the
 * previous one. That listener logs the tap before it launches the activity.
 */
package com.dalrario.kwik.profile.presenter.header

import android.widget.ImageView
import com.dalrario.kwik.init.util.skin.SkinManager
import app.intent.launcher.LauncherIntentFactory
import app.profile.BackgroundUtils
import com.dalrario.kwik.profile.R
import app.profile.main.ProfileEventPresenter
import app.settings.report.ProfileLogger
import profile.state.ProfileState
import profile.state.UserHolder
import app.media.util.IconTinter
import app.common.ui.ResourceUtils
import com.xyz.library.inject.module.ModuleManager

class ProfileFavoritePresenter : ProfileEventPresenter() {
    val mFavoriteView by lazy { rootView as ImageView }

    override fun onViewAttached() {
        super.onViewAttached()
        // The two skin modes call different BackgroundUtils helpers with different colour
        // resources, but both use the same corner radius dimension.
        if (SkinManager.isBlackMode()) {
            BackgroundUtils.applyImageBackground(mFavoriteView,
                R.color.color_1affffff,
                ResourceUtils.getDimensionPixelSize(R.dimen.profile_btn_bg_radius))
        } else {
            BackgroundUtils.applyImageBackgroundWithDimen(mFavoriteView,
                R.color.color_d3d3d3, ResourceUtils.getDimensionPixelSize(R.dimen.profile_btn_bg_radius))
        }
        IconTinter.setTintedIcon(mFavoriteView, R.drawable.ic_ha_like_24)
    }

    override fun onBind2(model: UserHolder, callerContext: ProfileState) {
        super.onBind2(model, callerContext)
        mFavoriteView.setOnClickListener {
            ProfileLogger.logFavoritesClick()
            // A fresh intent is requested from the module registry on every tap and started from
            // the view context.
            val intent = ModuleManager.getModule(LauncherIntentFactory::class.java).createIntent()
            viewContext.startActivity(intent)
        }
    }
}
