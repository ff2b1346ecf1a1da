/*
 * Binds the cheers entry of the settings list, taking its visibility, title, badge dot and link
 * from the current Me user. The row and its divider show only when the user has no service token
 * and a cheer entry that is not incomplete; otherwise both are hidden. A dot shows while badge 100
 * has a count and the balance page has not been marked as shown. Tapping the row clears both of
 * those and opens the cheer URL in a web view.
 */
package com.dalrario.kwik.settings.presenter.item

import android.view.View
import android.widget.TextView
import app.core.SettingPrefs
import app.core.badge.BadgeManager
import app.account.util.isIncomplete
import app.user.util.getCheerEntryName
import app.user.util.getCheerEntryUrl
import app.webview.data.WebViewIntentFactory
import app.core.presenter.Presenter2
import app.settings.main.SettingCallerContext
import app.settings.main.SettingModel
import app.settings.balance.BalanceTracker
import app.config.DrawableBuilder
import app.common.ui.setOnFilterClickListener
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.settings.R
import com.xyz.library.inject.module.ModuleManager

class SettingCheersPresenter: Presenter2<SettingModel, SettingCallerContext>() {
    val mItemView: View by bindView(R.id.cheers_layout)
    val mTitleTextView: TextView by bindView(R.id.cheers_title_text_view)
    val mDividerView: View by bindView(R.id.cheers_divider)
    val mNotifyIcon: View by bindView(R.id.notify_icon)

    override fun onBind(model: SettingModel, callerContext: SettingCallerContext) {
        super.onBind(model, callerContext)
        if (Me.get().hasNoServiceToken() &&
            !Me.get().cheerEntry.isIncomplete()) {
            mItemView.visibility = View.VISIBLE
            mDividerView.visibility = View.VISIBLE
            mTitleTextView.text = getCheerEntryName(Me.get())
            // Checking the stored flag as well keeps the dot hidden after a tap, even if badge 100
            // gets a count again later.
            if (BadgeManager.getInstance().getCount(100) > 0 &&
                !SettingPrefs.hasShownBalancePage()){
                mNotifyIcon.visibility = View.VISIBLE
                mNotifyIcon.background = DrawableBuilder.solidColor(R.color.color_ff675e).build()
            } else {
                mNotifyIcon.visibility = View.GONE
            }

            mItemView.setOnFilterClickListener {
                BalanceTracker.trackBalanceClick()
                hideNotifyIcon()
                val params = WebViewIntentParams(getCheerEntryUrl(Me.get()))
                params.flags = 1
                callerContext.activity.startActivity(
                    ModuleManager.getModule(WebViewIntentFactory::class.java)
                        .createWebViewIntent(params))
            }
        } else {
            mItemView.visibility = View.GONE
            mDividerView.visibility = View.GONE
            // The hidden row also loses its click listener.
            mItemView.setOnClickListener(null)
        }
    }

    /**
     * Hides the dot now and on later binds: it removes badge 100, the same key onBind checks, and
     * records that the balance page was shown.
     */
    private fun hideNotifyIcon() {
        mNotifyIcon.visibility = View.GONE
        BadgeManager.getInstance().remove(100)
        SettingPrefs.setShownBalancePage(true)
    }
}
