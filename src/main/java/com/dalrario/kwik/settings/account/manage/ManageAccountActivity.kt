/*
 * Hosts the account management fragment in a page whose theme follows the black or white skin mode
 * and which closes itself on logout. Its EventBus subscription lasts from onCreate to onDestroy,
 * so the logout event is handled only while the activity exists.
 */
package com.dalrario.kwik.settings.account.manage

import android.os.Bundle
import app.page.FragmentHostActivity
import app.feed.model.UserLoggedOutEvent
import app.settings.account.manage.AccountManageFragment
import com.dalrario.kwik.init.util.skin.SkinManager
import com.dalrario.kwik.settings.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ManageAccountActivity : FragmentHostActivity() {
    override fun getPageName(): String {
        return "MANAGE_ACCOUNT"
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_manage_account
    }

    override fun createFragment(): AccountManageFragment {
        return AccountManageFragment.create()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration follows super.onCreate and is undone in onDestroy, which ties the bus
        // subscription to the activity's lifetime so the bus does not keep holding a destroyed
        // activity.
        EventBus.getDefault().register(this)
    }

    public override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any UserLoggedOutEvent closes this page. It is delivered on the main thread because finish must
     * run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserLoggedOutEvent) {
        finish()
    }

    override fun getThemeResId(): Int {
        return if (SkinManager.isBlackMode()) R.style.manage_account_activity_black_theme else R.style.manage_account_activity_white_theme
    }

    override fun getPrevUrlExtra(): String {
        return "ks://manage_account"
    }
}
