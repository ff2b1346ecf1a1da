/*
 * Changes the account's phone number in two verifications. It starts by verifying the current
 * number taken from the intent. Success with type 839 stores that result and shows new number
 * entry. Entry reports through onLoginError, which verifies the new number with type 838. That
 * success stores the second result and then either calls updateMobile or shows the password
 * screen, whose token triggers updateMobile. The request carries both verified numbers and the
 * hashed password. On success it posts the new number and closes. step tracks the screens so
 * onBackPressed knows when to finish.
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
import account.mobile.MobileCredential
import app.ui.loading.LoadingTransformer
import app.network.scheduler.RxSchedulers
import com.dalrario.kwik.init.util.skin.SkinManager
import com.dalrario.kwik.settings.R
import com.dalrario.kwik.util.ToastUtil
import com.dalrario.retrofit.model.KwaiException
import org.greenrobot.eventbus.EventBus

class NumberUpdateActivity : ThemedPageActivity(), LoginListener, TokenListener, VerifyCallback {

    /**
     * Result of verifying the current number. updateMobile needs it together with the new number's
     * result.
     */
    private var oldMobileResponse: VerifyResponse? = null
    private var mNewMobileResponse: VerifyResponse? = null
    private var phoneNumber: String? = null
    private var countryCode: String? = null
    /**
     * Read from the intent. After the new number is verified, it decides whether updateMobile runs
     * at once or the password screen is shown.
     */
    private var needPassword: Boolean = false

    /**
     * Screen position: 1 is old number verification, 2 is new number entry, 3 is new number
     * verification and 4 is password entry.
     */
    private var step: Int = 1
    private var password = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_mobile_number)
        // Without both the phone number and the country code the current number cannot be
        // verified, so the activity closes at once.
        if (!readIntentExtras(intent)) {
            finish()
            return
        }
        // The non-null assertions hold because readIntentExtras returns true only when both values
        // are set.
        showVerify(phoneNumber!!, countryCode!!, 839, true)
    }

    override fun getThemeResId(): Int {
        return if (SkinManager.isBlackMode()) R.style.mobile_update_activity_black_theme else R.style.mobile_update_activity_white_theme
    }

    /**
     * Copies the extras into the fields even when some are missing. A null intent leaves both
     * strings null and needPassword false. The result is true only when both strings are present.
     */
    private fun readIntentExtras(intent: Intent?): Boolean {
        var phoneNumber: String? = null
        var countryCode: String? = null
        var needPassword = false
        if (intent != null) {
            phoneNumber = intent.getStringExtra(KEY_PHONE_NUMBER)
            countryCode = intent.getStringExtra(KEY_COUNTRY_CODE)
            needPassword = intent.getBooleanExtra(KEY_NEED_PASSWORD, false)
        }

        this.phoneNumber = phoneNumber
        this.countryCode = countryCode
        this.needPassword = needPassword
        return countryCode != null && phoneNumber != null
    }

    private fun showPhoneNumber() {
        val fragment = PhoneNumberFragment.newInstance()
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.container, fragment)
        ft.addToBackStack("bind")
        ft.commit()
    }

    private fun showVerify(
        phoneNumber: String,
        countryCode: String,
        type: Int,
        from: Boolean
    ) {
        val fragment = PhoneVerifyFragment.newMobileInstance(
            countryCode,
            phoneNumber,
            type,
            from
        )
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.container, fragment)
        ft.addToBackStack("verify")
        ft.commit()
    }

    private fun showPassword() {
        val fragment = PasswordFragment.newInstance(false, 3)
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.container, fragment)
        ft.addToBackStack("password")
        ft.commit()
        step = 4
    }

    @SuppressLint("CheckResult")
    private fun updateMobile() {
        // Both verification results must be valid before the request is built. Otherwise nothing
        // is sent and the current screen stays.
        if (VerifyResponse.isInvalid(oldMobileResponse) || VerifyResponse.isInvalid(
                mNewMobileResponse
            )
        ) {
            return
        }
        val service = SettingsApi.getHttpsService()
        val oldManager = oldMobileResponse!!
        val newManager = mNewMobileResponse!!
        // Sends the old number and code, then the new number and code, then the hex SHA-256 digest
        // of the password. On success a MobileCredential with the new number and country code is
        // posted and the page closes.
        service.updateMobile(
            oldManager.countryCode,
            oldManager.phoneNumber,
            oldManager.code,
            newManager.countryCode,
            newManager.phoneNumber,
            newManager.code,
            org.apache.commons.codec.digest.DigestUtils.sha256Hex(password)
        ).observeOn(RxSchedulers.AppSchedulers)
            .compose(LoadingTransformer())
            .subscribe({ response ->
                EventBus.getDefault()
                    .post(MobileCredential(mNewMobileResponse!!.phoneNumber, mNewMobileResponse!!.countryCode))
                finish()
            }, ErrorLogConsumer())
    }

    override fun onTokenReceived(password: String) {
        this.password = password
        updateMobile()
    }

    override fun onLoginError(type: Int, ex: KwaiException?, response: LoginParams?) {
        // Result of new number entry. Only type 1 with complete params moves on, to verification
        // with type 838. Other types show the exception's message as a toast.
        if (type != 1) {
            ToastUtil.error(ex?.mErrorMessage)
            return
        }
        if (LoginParams.isIncomplete(response)) {
            return
        }
        val phone = response!!.phone
        val code = response.countryCode
        showVerify(phone, code, 838, false)
        step = 3
    }

    override fun onVerifySuccess(verifyResponse: VerifyResponse?) {
        if (VerifyResponse.isInvalid(verifyResponse)) {
            return
        }
        // The verification type tells which of the two verifications finished. Any other type is
        // ignored.
        when (verifyResponse!!.type) {
            // 旧号码验证
            839 -> {
                oldMobileResponse = verifyResponse
                showPhoneNumber()
                step = 2
            }
            // 新号码验证
            838 -> {
                mNewMobileResponse = verifyResponse
                if (needPassword) {
                    updateMobile()
                } else {
                    showPassword()
                }
            }
        }
    }

    override fun onVerifyError(verifyError: String?) {
        val msg = "verify failed : --->>> $verifyError"
    }

    override fun onBackPressed() {
        // Example: at step 3 a back press sets step 2 and pops the new number's verify screen.
        // Another press sets step 1 and pops back to the old number's verify screen. A further
        // press finishes the activity.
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

        private const val KEY_PHONE_NUMBER = "key_phone_number"
        private const val KEY_COUNTRY_CODE = "key_country_code"
        private const val KEY_NEED_PASSWORD = "key_need_password"

        /**
         * Callers must pass the current number and its country code. readIntentExtras reads all
         * three extras back.
         */
        fun start(
            activity: ThemedPageActivity,
            phoneNumber: String,
            countryCode: String,
            needPassword: Boolean
        ) {
            val starter = Intent(activity, NumberUpdateActivity::class.java)
            starter.putExtra(KEY_PHONE_NUMBER, phoneNumber)
            starter.putExtra(KEY_COUNTRY_CODE, countryCode)
            starter.putExtra(KEY_NEED_PASSWORD, needPassword)
            activity.startActivity(starter)
        }
    }
}
