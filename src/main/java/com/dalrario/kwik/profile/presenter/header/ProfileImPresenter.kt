/*
 * Sets up the profile header's message button, an ImageView root view, and opens a chat with the
 * bound user when it is clicked. onViewAttached picks the background colour by skin mode and tints
 * the icon. Each onBind2 installs a fresh ImClickListener that holds that bind's model. The
 * listener either opens the chat at once or starts a login whose callback opens it afterwards.
 * openChat logs the click and starts the activity that NotificationModule builds for the user id.
 */
package com.dalrario.kwik.profile.presenter.header

import android.content.Intent
import android.view.View
import android.widget.ImageView

import app.activity.callback.ResultCallback
import app.user.util.getUserId
import com.dalrario.kwik.init.util.skin.SkinManager
import com.dalrario.kwik.model.user.Me
import com.app.main.plugin.api.login.LoginModule
import com.app.main.plugin.api.notification.NotificationModule
import com.dalrario.kwik.profile.R
import app.profile.BackgroundUtils
import app.settings.report.ProfileLogger
import app.profile.main.ProfileEventPresenter
import profile.state.ProfileState
import profile.state.UserHolder
import app.media.util.IconTinter
import app.common.ui.ResourceUtils as ResourcesUtil
import com.xyz.library.inject.module.ModuleManager

class ProfileImPresenter : ProfileEventPresenter() {

    private val mImBtnView: ImageView by lazy { rootView as ImageView }

    override fun onViewAttached() {
        super.onViewAttached()

        // Dark skin and other skins use different background colours but the same corner radius.
        if (SkinManager.isBlackMode) {
            BackgroundUtils.applyImageBackground(mImBtnView, R.color.color_1affffff, ResourcesUtil.getDimensionPixelSize(R.dimen.profile_btn_bg_radius))
        } else {
            BackgroundUtils.applyImageBackgroundWithDimen(mImBtnView, R.color.color_d3d3d3, ResourcesUtil.getDimensionPixelSize(R.dimen.profile_btn_bg_radius))
        }
        IconTinter.setTintedIcon(mImBtnView, R.drawable.ic_pf_im)
    }

    override fun onBind2(model: UserHolder, callerContext: ProfileState) {
        super.onBind2(model, callerContext)
        // A new listener on each bind captures the current model, so clicks always use the latest
        // bound user.
        mImBtnView.setOnClickListener(ImClickListener(model))
    }

    private fun openChat(id: String) {
        ProfileLogger.logChatClick()
        viewContext.startActivity(ModuleManager.getModule(NotificationModule::class.java).createNotificationIntent(viewContext, id))
    }


    /**
     * Holds the model from one bind; the nested LoginCallback reads the same model after the login
     * returns.
     */
    private inner class ImClickListener(private val model: UserHolder) : View.OnClickListener {
        override fun onClick(view: View) {
            if (!Me.getInstance().hasNoServiceToken()) {
                ModuleManager.getModule(LoginModule::class.java).login(viewContext, "PROFILE_SEND_MESSAGE", ResourcesUtil.getString(R.string.login_to_send_message),
                        LoginCallback())
            } else {
                openChat(getUserId(model.user))
            }
        }

        private inner class LoginCallback : ResultCallback {
            /**
             * Neither code is consulted here; whether the chat opens depends only on the token
             * check made after the login returns.
             */
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                if (Me.getInstance().hasNoServiceToken()) {
                    openChat(getUserId(model.user))
                }
            }
        }
    }
}
