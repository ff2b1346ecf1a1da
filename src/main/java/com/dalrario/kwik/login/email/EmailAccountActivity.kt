/*
 * Runs a multi-step email sign-in, sign-up and password-reset flow on top of BaseLoginActivity's
 * step machinery. canProceed reads the current fragment's result bundle into shared fields
 * (mEmail, flowType, birthday, verifyCode, password, gender, userName), and the account_type read
 * at step 1 sets the step limits for the rest of the flow. The createXStep methods build one
 * fragment per step number on first use and cache it. When moving backward they also adjust
 * lastStep and the toolbar adapter. The submit hooks then run login, registration or a profile
 * update in the background and write the results into Me before the activity advances or finishes.
 */
package com.dalrario.kwik.login.email

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import app.core.AppSession
import analytics.event.FirebaseTracker
import app.login.account.BaseLoginActivity
import app.login.account.BaseLoginFragment
import app.login.reset.PasswordReset
import app.login.account2.BirthdayFragment
import app.login.account2.EmailLoginFragment
import app.login.account2.EmailVerifyCodeFragment
import app.login.account2.MailLoginBaseFragment
import app.login.account2.RetrievePasswordFragment
import g.m.d.f1.i.login.EmailLoginRequest
import g.m.d.f1.analytics.logSignUpNext
import app.net.retrofit.NetworkServices
import app.model.response.UserInfoUpdateResponse
import app.user.util.getAvatarUrl
import app.user.util.getBackgroundUrl
import app.user.util.getName
import app.user.util.getSex
import app.user.util.getUserId
import app.ui.loading.LoadingTransformer
import com.dalrario.kwik.login.R
import com.dalrario.kwik.model.response.LoginUserResponse
import com.dalrario.kwik.model.response.RegisterUserResponse
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.util.TextChecker
import app.network.scheduler.RxSchedulers
import io.reactivex.Observable
import java.util.Calendar

/**
 * 邮箱注册/登陆页
 */
public class EmailAccountActivity : BaseLoginActivity() {

    companion object {

        /**
         * Builds the launch intent; source is stored under the extra_source key and may be null.
         */
        fun newIntent(context: Context, source: String?): Intent {
            val intent = Intent(context, EmailAccountActivity::class.java)
            intent.putExtra("extra_source", source)
            return intent
        }
    }

    /** 账号 */
    private var mEmail: String = ""

    /**
     * Collects the visible fragment's input for the current step. A
     * TextChecker.InvalidTextException from buildResultBundle keeps the user on the step by
     * returning false; otherwise the fragment's handleBack with nextStepListener makes the final
     * decision.
     */
    override fun canProceed(): Boolean {
        val fragment = supportFragmentManager.findFragmentById(R.id.container) as BaseLoginFragment?
        val bundle = try {
            fragment!!.buildResultBundle()
        } catch (e: TextChecker.InvalidTextException) {
            e.printStackTrace()
            return false
        }

        when (currentStep) {
            1 -> {
                mEmail = bundle.getString("account").toString()
                flowType = bundle.getInt("account_type")
                AppSession.setEmail(mEmail)

                // flowType picks the final step: type 1 stops at 3, types 2 and 3 stop at 4, and
                // any other value leaves the flow unbounded through Integer.MAX_VALUE.
                maxStep = when (flowType) {
                    1 -> 3
                    2,
                    3 -> 4
                    else -> Integer.MAX_VALUE
                }

                // Type 3 passes stepCount 4 to EmailVerifyCodeFragment.newInstance and other types
                // pass 1. lastStep becomes 2 for type 2 and 3 otherwise, and the back history
                // restarts holding only that value.
                if (flowType == 3) stepCount = 4 else stepCount = 1
                if (flowType == 2) lastStep = 2 else lastStep = 3
                lastStepHistory.clear()
                lastStepHistory.push(lastStep)
                // Keeps only the entry at position 0 and drops every later cached fragment, so
                // steps after the first are rebuilt for the newly chosen flow type. With a single
                // cached fragment the count is 0 and nothing is removed.
                fragments.removeAtRange(1, fragments.size() - 1)
            }

            2 -> {
                val year = bundle.getInt("year")
                val month = bundle.getInt("month")
                val day = bundle.getInt("day")
                val calendar = Calendar.getInstance()
                // Calendar months are zero-based, so a picked month of 1 is set as 0. The time of
                // day keeps the current clock value because only year, month and day are
                // overwritten, and birthday stores epoch milliseconds.
                calendar.set(year, month - 1, day)
                birthday = calendar.time.time
            }

            3 -> {
                // Types 2 and 3 collect a verification code at step 3 and their password at step
                // 4; the other types enter the password here.
                if (flowType == 3 || flowType == 2) {
                    verifyCode = bundle.getString("verify_code")
                } else {
                    password = bundle.getString("password")
                }
            }

            4 -> password = bundle.getString("password")
            5 -> {
                // The last step gathers the profile fields that onFlowFinished later sends.
                gender = bundle.getString("user_gender")
                userName = bundle.getString("user_name")
            }
        }
        return fragment!!.handleBack(nextStepListener)
    }

    /**
     * Creates and caches fragments for steps 1 and 3 only, so any other step must already be
     * cached or the !! throws. Going back to step 1 resets lastStep to 3.
     */
    override fun createTypeOneStep(currentStep: Int, isNextStep: Boolean): BaseLoginFragment {
        if (fragments.get(currentStep) == null) {
            when (currentStep) {
                1 -> fragments.put(currentStep, EmailLoginFragment())
                3 -> fragments.put(currentStep, RetrievePasswordFragment())
            }
        }
        if (!isNextStep) {
            if (currentStep == 1) {
                lastStep = 3
            }
        }
        return fragments[currentStep]!!
    }

    /**
     * Can build up to five steps. On backward moves, steps 1 to 4 set lastStep to the following
     * step and make the toolbar action go back. Step 5 shows skip, which ends the flow through
     * finishWithSuccess.
     */
    override fun createTypeTwoStep(currentStep: Int, isNextStep: Boolean): BaseLoginFragment {
        if (fragments.get(currentStep) == null) {
            when (currentStep) {
                1 -> fragments.put(currentStep, EmailLoginFragment())
                2 -> fragments.put(currentStep, BirthdayFragment())
                3 -> fragments.put(currentStep, EmailVerifyCodeFragment.newInstance(stepCount))
                4 -> fragments.put(currentStep, RetrievePasswordFragment())
                5 -> fragments.put(currentStep, MailLoginBaseFragment())
            }
        }
        if (!isNextStep) {
            when (currentStep) {
                1, 2, 3, 4 -> {
                    lastStep = currentStep + 1
                    adapter.setShowSkip(false)
                    adapter.setClickListener(View.OnClickListener { onBackPressed() })
                }
                5 -> {
                    adapter.setShowSkip(true)
                    adapter.setClickListener(View.OnClickListener { finishWithSuccess() })
                }
            }
        }
        return fragments[currentStep]!!
    }

    /**
     * Caches steps 1, 3 and 4 only. Going back to step 1 sets lastStep to 3, and going back to
     * step 3 sets it to 4.
     */
    override fun createDefaultStep(currentStep: Int, isNextStep: Boolean): BaseLoginFragment {
        if (fragments.get(currentStep) == null) {
            when (currentStep) {
                1 -> fragments.put(currentStep, EmailLoginFragment())
                3 -> fragments.put(currentStep, EmailVerifyCodeFragment.newInstance(stepCount))
                4 -> fragments.put(currentStep, RetrievePasswordFragment())
            }
        }
        if (!isNextStep) {
            when (currentStep) {
                1 -> lastStep = 3
                3 -> lastStep = 4
            }
        }
        return fragments[currentStep]!!
    }

    /**
     * Uses the same five fragments as createTypeTwoStep, but the skip button and toolbar click are
     * set only when a step's fragment is first created, not on every backward move. Going back to
     * steps 1 to 4 still sets lastStep to the following step.
     */
    override fun createTypeEightStep(currentStep: Int, isNextStep: Boolean): BaseLoginFragment {
        if (fragments.get(currentStep) == null) {
            when (currentStep) {
                1 -> {
                    fragments.put(currentStep, EmailLoginFragment())
                    adapter.setShowSkip(false)
                    adapter.setClickListener(View.OnClickListener { onBackPressed() })
                }
                2 -> {
                    fragments.put(currentStep, BirthdayFragment())
                    adapter.setShowSkip(false)
                    adapter.setClickListener(View.OnClickListener { onBackPressed() })
                }
                3 -> {
                    fragments.put(currentStep, EmailVerifyCodeFragment.newInstance(stepCount))
                    adapter.setShowSkip(false)
                    adapter.setClickListener(View.OnClickListener { onBackPressed() })
                }
                4 -> {
                    fragments.put(currentStep, RetrievePasswordFragment())
                    adapter.setShowSkip(false)
                    adapter.setClickListener(View.OnClickListener { onBackPressed() })
                }
                5 -> {
                    fragments.put(currentStep, MailLoginBaseFragment())
                    adapter.setShowSkip(true)
                    adapter.setClickListener(View.OnClickListener { finishWithSuccess() })
                }
            }
        }
        if (!isNextStep && (currentStep in 1..4)) {
            lastStep = currentStep + 1
        }
        return fragments[currentStep]!!
    }

    /**
     * 登陆
     */
    @SuppressLint("CheckResult")
    override fun onSubmitValid() {
        // This is the login path. -1L is logged in place of a birthday, and buildLoginRequest
        // chooses between a reset and a plain login. On success the activity returns a true result
        // and closes; failures go to LoginErrorHandler.
        AppSession.setEmail(mEmail)
        logSignUpNext(-1L)

        buildLoginRequest()
                .compose(LoadingTransformer())
                .subscribe({
                    finishWithResult(true)
                    finish()

                }, LoginErrorHandler())
    }

    /**
     * 注册
     */
    @SuppressLint("CheckResult")
    override fun onSubmitDefault() {
        AppSession.setEmail(mEmail)
        // birthday is the birthday taken at step 2.
        logSignUpNext(birthday)
        Observable.fromCallable {
            // The password is sent as a lowercase SHA-256 hex digest from commons-codec, not as
            // plain text.
            val encodedPassword = org.apache.commons.codec.digest.DigestUtils.sha256Hex(password)
            val api = NetworkServices.getHttpsService()
            // blockingFirst waits for the first response inside the callable, which subscribeOn
            // places on RxSchedulers.IoScheduler.
            val model = api.registerByEmail(
                    "",
                    mEmail,
                    encodedPassword,
                    "U",
                    verifyCode,
                    birthday
            ).blockingFirst()
            val response: RegisterUserResponse = model.data
            val me = Me.getInstance()
            // The setters run between flushEdits and commitEdits, copying the server's tokens, sid
            // and user fields into Me.
            me.flushEdits()
            me.setServiceToken(response.mServiceToken)
            me.setRefreshToken(response.mRefreshToken)
            me.setTokenSecurity(response.mTokenSecurity)
            me.setSid(response.mSid)
            me.setId(getUserId(response.mUser))
            me.setName(getName(response.mUser))
            me.setSex(response.mUser.getSex())
            me.setAvatar(response.mUser.getAvatarUrl())
            me.setBackground(response.mUser.getBackgroundUrl())
            me.commitEdits()
            true
        }.subscribeOn(RxSchedulers.IoScheduler)
                .observeOn(RxSchedulers.AppSchedulers)
                .compose(LoadingTransformer())
                .subscribe({
                    // Success advances to the next step instead of finishing. Failures go to
                    // SignupErrorHandler, and the current step stays in place.
                    pushStep()
                    FirebaseTracker.getInstance().logEvent("SIGNUP_SUCCESS", null)
                }, SignupErrorHandler)
    }

    /**
     * Reports the entered email as the account name.
     */
    override fun getName(): String = mEmail

    override fun getToken(): String = ""

    /**
     * 修改昵称和性别(用户资料)
     */
    @SuppressLint("CheckResult")
    override fun onFlowFinished() {
        Observable.fromCallable {
            val api = NetworkServices.getApiService()
            // Sends the userName and gender collected at step 5. Afterwards it stores the sex and
            // name returned in UserInfoUpdateResponse, not the local values.
            val model = api.changeUserInfo(userName, gender, true).blockingFirst()

            val response: UserInfoUpdateResponse = model.data
            val me = Me.getInstance()
            me.flushEdits()
            me.setSex(response.mUserSex)
            me.setName(response.mUserName)
            me.commitEdits()
            true
        }.subscribeOn(RxSchedulers.IoScheduler)
                .observeOn(RxSchedulers.AppSchedulers)
                .compose(LoadingTransformer())
                .subscribe({
                    // Only a successful update closes the activity; ChangeInfoErrorHandler reports
                    // failures and leaves it open.
                    finishWithResult(true)
                    finish()
                }, ChangeInfoErrorHandler)
    }

    /**
     * 构建登陆请求
     */
    public fun buildLoginRequest(): Observable<LoginUserResponse> {
        // Both branches return Observable<LoginUserResponse>, so onSubmitValid handles a reset
        // using verifyCode and the new password exactly like an ordinary email and password login.
        return if (flowType == 3) {
            // 邮箱忘记密码 找回密码
            PasswordReset.resetEmail(mEmail, verifyCode, password)
        } else {
            EmailLoginRequest.emailLogin(mEmail, password)
        }
    }
}
