/*
 * Sets up the shop icon: tints ic_store with color_ffffff once the view is attached, then on each
 * bind wires a filtered click to the user's shop action.
 */
package com.dalrario.kwik.detail.shop.presenter

import android.widget.ImageView
import app.user.util.getShopUrl
import com.dalrario.kwik.detail.R
import app.action.launch.ActionLauncher
import com.dalrario.kwik.model.Feed
import app.core.presenter.Presenter2
import com.dalrario.kwik.mvps.bindView
import app.config.DrawableBuilder
import app.common.ui.ViewClickUtils

class ShopTitleIconPresenter : Presenter2<Feed, Any>() {
    val mShopIconView: ImageView by bindView(R.id.shop_icon_view)

    override fun onViewAttached() {
        super.onViewAttached()
        mShopIconView.setImageDrawable(
            DrawableBuilder.tint(R.drawable.ic_store, R.color.color_ffffff).build()
        )
    }

    override fun onBind2(model: Feed, callerContext: Any) {
        super.onBind2(model, callerContext)
        ViewClickUtils.setOnFilterClickListener(
            mShopIconView
        ) { ActionLauncher.launch(model.mUser.shop?.shopAction) }
        // Enabling depends on getShopUrl, while the click launches shop?.shopAction, so the two
        // come from separate values.
        mShopIconView.isEnabled = !getShopUrl(model.mUser).isNullOrEmpty()
    }

}
