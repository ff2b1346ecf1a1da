/*
 * Shows or hides a not-logged-in panel that covers the presenter's whole root view, depending on
 * Me.getInstance().hasNoServiceToken(). updateLoginState makes that choice and is called from
 * onRefresh, onBind2 and each UserLoggedInEvent post; while the panel shows, it styles the login
 * text and wires its click to jumpToLogin, which starts the LoginModule login flow.
 */
package com.dalrario.kwik.profile.presenter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import app.feed.model.UserLoggedInEvent
import com.dalrario.kwik.model.user.Me
import com.app.main.plugin.api.login.LoginModule
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.profile.R
import app.settings.report.ProfileLogger
import profile.state.ProfileState
import profile.state.UserHolder
import app.profile.main.ProfileEventPresenter
import app.util2.view.ViewClickHelper
import app.config.DrawableBuilder
import app.common.ui.ResourceUtils
import com.xyz.library.inject.module.ModuleManager
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProfileNotLoginPresenter : ProfileEventPresenter() {
    /**
     * Lazy, so rootView is read only on first use after binding; hiding it hides the whole panel.
     */
    private val notLoginView: View by lazy {
        rootView
    }

    private val loginView: TextView by bindView<TextView>(R.id.not_login_jump_tv)

    public override fun onRefresh() {
        super.onRefresh()
        updateLoginState()
        // The show is logged on every refresh, after the state update, whichever state it chose.
        ProfileLogger.logLoginButtonShow()
    }

    private fun jumpToLogin() {
        ProfileLogger.logLoginButtonClick()
        // No result callback: the panel changes only on refresh, bind or a UserLoggedInEvent post.
        ModuleManager.getModule(LoginModule::class.java).login(viewContext, "PROFILE_LOGIN",
                ResourceUtils.getString3(R.string.unlock_profile_to_login),
                null)
    }

    override fun onBind2(profileModel: UserHolder, callerContext: ProfileState) {
        super.onBind2(profileModel, callerContext)
        updateLoginState()
    }
    private fun updateLoginState() {
        if (Me.getInstance().hasNoServiceToken()) {
            notLoginView.visibility = View.GONE
        } else {
            notLoginView.visibility = View.VISIBLE
            // The rounded background and the click subscription are set again each time this
            // branch runs.
            val drawable: Drawable = DrawableBuilder.rounded(R.color.color_7547ff,
                    ResourceUtils.getDimension2(R.dimen.comment_bit_button_radius)).build()
            loginView.background = drawable
            ViewClickHelper.subscribeClick(loginView, Consumer { jumpToLogin() })
        }
    }

    /**
     * The event may be null; it is never read and only triggers the update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserLoggedInEvent?) {
        updateLoginState()
    }

    override fun needsEventBus(): Boolean {
        return true
    }
}
