/*
 * Hosts the account deletion flow, which opens only with an AccountInfo that offers some way to
 * verify the user. On create it checks that info, keeps the intent bundle, and wires the
 * navigator, router and presenter over the window; otherwise it finishes. Password and verify-code
 * callbacks add their value to that same bundle and post it on the default EventBus, so each post
 * also carries keys set earlier.
 */
package com.dalrario.kwik.login.delete

import android.content.Intent
import android.os.Bundle
import app.account.password.TokenListener
import app.account.verify.VerifyCallback
import app.account.verify.VerifyResponse
import app.page.ThemedPageActivity
import app.account.delete.verify.DeleteAccountPresenter
import app.login.delete.flow.DeleteFlowRouter
import app.login.delete.flow.VerifyArgs
import app.login.delete.verify.DeleteAccountNavigator
import g.m.d.f1.placeholder.ExtraBundle
import app.account.util.hasEmailAndPassword
import app.account.util.hasLoginPlatform
import app.account.util.isPhoneBound
import com.dalrario.kwik.init.util.skin.SkinManager
import com.dalrario.kwik.login.R
import com.dalrario.kwik.model.user.params.AccountInfo
import org.greenrobot.eventbus.EventBus

class DeleteAccountActivity : ThemedPageActivity(), TokenListener, VerifyCallback {
    private lateinit var windowHelper: DeleteAccountPresenter
    private lateinit var presenter: DeleteFlowRouter
    private lateinit var interactor: DeleteAccountNavigator
    private var extras: Bundle? = null

    /**
     * Keeps the intent's extras in the field as a side effect and returns true only when they hold
     * an AccountInfo with a bound phone, an email and password, or a login platform; a null intent
     * or bundle gives false.
     */
    private fun hasValidVerifyInfo(intent: Intent?): Boolean {
        return intent?.run {
            this@DeleteAccountActivity.extras = this.extras
            return this@DeleteAccountActivity.extras?.run {
                val info: AccountInfo? = getParcelable("key_verify_info")
                return@run if (info != null) {
                    info.isPhoneBound() || info.hasEmailAndPassword() || info.hasLoginPlatform()
                } else false
            } ?: false
        } ?: false
    }

    override fun onTokenReceived(password: String) {
        extras?.let {
            it.putString("key_input_password", password)
            EventBus.getDefault().post(ExtraBundle(it))
        }
    }

    override fun onVerifySuccess(response: VerifyResponse?) {
        extras?.let {
            if (response == null) return
            it.putString("key_input_verify_code", response.code)
            EventBus.getDefault().post(ExtraBundle(it))
        }
    }

    override fun onVerifyError(message: String?) {
        val log = "verify failed --->>> $message"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delete_account)

        if (!hasValidVerifyInfo(intent)) finish()
        else {
            interactor = DeleteAccountNavigator(this)
            presenter = DeleteFlowRouter(
                interactor,
                this
            )
            windowHelper = DeleteAccountPresenter()
            windowHelper.attachView(window.decorView)
            // Extras is non-null here, as the check above returns true only after reading a
            // non-null bundle.
            windowHelper.bindModel(VerifyArgs(extras!!), presenter)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Guarded because an invalid intent finishes before the presenter is created.
        if (::windowHelper.isInitialized) windowHelper.destroy()
    }

    override fun getThemeResId() =
        if (SkinManager.isBlackMode())
            R.style.account_delete_activity_black_theme
        else
            R.style.account_delete_activity_white_theme

    override fun getPageName(): String = "ACCOUNT_DELETE"

    companion object Launcher {
        fun start(activity: ThemedPageActivity, info: AccountInfo) {
            Intent(activity, DeleteAccountActivity::class.java).run {
                // Stores the info under the key hasValidVerifyInfo reads, so the activity does not
                // finish at once.
                putExtra("key_verify_info", info)
                activity.startActivity(this)
            }
        }
    }
}
