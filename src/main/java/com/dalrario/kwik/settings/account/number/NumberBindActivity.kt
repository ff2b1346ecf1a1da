/*
 * Binds a phone number to the account as a fragment flow in one container. Phone number entry
 * reports back through onLoginError, which opens code verification. onVerifySuccess stores the
 * result and then either binds at once or shows the password screen, whose token comes back in
 * onTokenReceived. bindMobile sends the request, posts an event and closes the page. The step
 * field mirrors the back stack so that onBackPressed knows when to finish.
 */
package com.dalrario.kwik.settings.account.number

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import login.LoginListener
import login.LoginParams
import login.PhoneNumberFragment
import app.account.password.PasswordFragment
import app.account.password.TokenListener
import app.account.verify.PhoneVerifyFragment
import app.account.verify.VerifyCallback
import app.account.verify.VerifyResponse
import app.page.ThemedPageActivity
import app.errorhandling.ErrorLogConsumer
import com.app.main.settings.api.SettingsApi
import account.mobile.PhoneConstants
import app.ui.loading.LoadingTransformer
import app.network.scheduler.RxSchedulers
import com.dalrario.kwik.init.util.skin.SkinManager
import com.dalrario.kwik.settings.R
import com.dalrario.kwik.util.ToastUtil
import com.dalrario.retrofit.model.KwaiException
import org.greenrobot.eventbus.EventBus

class NumberBindActivity : ThemedPageActivity(), LoginListener, TokenListener, VerifyCallback {

    private var verifyResponse: VerifyResponse? = null
    private var bindType: Boolean = false
    /**
     * Screen position: 1 is phone number entry, 2 is code verification and 3 is password entry.
     * onBackPressed relies on it.
     */
    private var step = 1
    /**
     * Stays empty until onTokenReceived sets it. When bindMobile runs without a token, the empty
     * string is what gets hashed.
     */
    private var password = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_phone_number)
        // Defaults to false when the extra is missing. After verification it decides between
        // binding at once and asking for a password first.
        bindType = intent.getBooleanExtra(KEY_BIND_TYPE, false)
        showPhoneNumber()
    }

    override fun getThemeResId(): Int {
        return if (SkinManager.isBlackMode()) R.style.mobile_bind_activity_black_theme else R.style.mobile_bind_activity_white_theme
    }

    private fun showPhoneNumber() {
        val fragment = PhoneNumberFragment.newInstance()
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.container, fragment)
        // The first fragment is also on the back stack, so onBackPressed finishes at step 1
        // instead of popping it and leaving the container empty.
        ft.addToBackStack("bind")
        ft.commit()
    }

    private fun showVerify(phoneNumber: String, countryCode: String) {
        val fragment = PhoneVerifyFragment.newMobileInstance(countryCode, phoneNumber, 837, true)
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.container, fragment)
        ft.addToBackStack("verify")
        ft.commit()
        step = 2
    }

    override fun onTokenReceived(password: String) {
        this.password = password
        bindMobile()
    }

    private fun showPassword() {
        val fragment = PasswordFragment.newInstance(false, 1)
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.container, fragment)
        ft.addToBackStack("password")
        ft.commit()
        step = 3
    }

    @SuppressLint("CheckResult")
    private fun bindMobile() {
        val response = verifyResponse
        // A missing or invalid verification result stops the binding. After this check the
        // response is treated as non-null.
        if (VerifyResponse.isInvalid(response)) {
            return
        }
        val service = SettingsApi.getHttpsService()
        // The password goes out as its hex SHA-256 digest, along with the verified country code,
        // number and code. On success a PhoneConstants event is posted and the page closes.
        service.bindMobile(
            org.apache.commons.codec.digest.DigestUtils.sha256Hex(password),
            response!!.countryCode,
            response.phoneNumber,
            response.code
        ).observeOn(RxSchedulers.AppSchedulers)
            .compose(LoadingTransformer())
            .subscribe({
                EventBus.getDefault().post(PhoneConstants())
                finish()
            }, ErrorLogConsumer())
    }

    override fun onLoginError(type: Int, ex: KwaiException?, response: LoginParams?) {
        // The phone number screen reports its result here. Type 1 with complete params carries the
        // entered number on to verification. Any other type shows the exception's message as a
        // toast.
        if (type != 1) {
            ToastUtil.error(ex?.mErrorMessage)
            return
        }
        if (LoginParams.isIncomplete(response)) {
            return
        }

        val phoneNumber = response!!.phone
        val countryCode = response.countryCode
        showVerify(phoneNumber, countryCode)
    }

    override fun onVerifySuccess(verifyResponse: VerifyResponse?) {
        this.verifyResponse = verifyResponse

        if (bindType) {
            bindMobile()
        } else {
            showPassword()
        }
    }

    override fun onVerifyError(verifyError: String?) {
        val msg = "verify failed -->> $verifyError"
    }

    override fun onBackPressed() {
        // Example: at step 3 a back press sets step to 2 and pops the password fragment, which
        // shows the verify screen again. At step 1 the activity finishes.
        if (step == 1) {
            finish()
            return
        }
        step--
        if (step < 1) {
            step = 1
        }
        super.onBackPressed()
    }

    companion object {

        private const val KEY_BIND_TYPE = "key_bind_type"

        /**
         * The boolean passed in becomes bindType in onCreate.
         */
        fun start(activity: ThemedPageActivity, type: Boolean) {
            val starter = Intent(activity, NumberBindActivity::class.java)
            starter.putExtra(KEY_BIND_TYPE, type)
            activity.startActivity(starter)
        }
    }
}
