/*
 * Drives a step-by-step phone login, sign-up and password-reset flow on top of BaseLoginActivity.
 * canProceed reads the page in R.id.container through buildResultBundle and stores that step's
 * values in fields here and in the base class. It then lets the page's handleBack decide whether
 * to advance. The create*Step methods build one fragment per step and cache it in fragments, set
 * lastStep on forward moves and set up the title-bar skip button. Step 1 fixes flowType, maxStep,
 * verifyType and lastStep and clears the page cache, so the later pages reflect that choice. The
 * submit and finish hooks save the phone data to AppSession and send the login, reset, register or
 * profile-update requests.
 */
package com.dalrario.kwik.login.phone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.core.AppSession;
import app.log.StackTraceLogger;
import app.login.account.BaseLoginActivity;
import app.login.account.BaseLoginFragment;
import app.login.reset.PasswordReset;
import app.login.phone.BirthdayVerifyStep;
import app.login.phone.PhoneAccountFragment;
import app.login.phone.PhoneLoginFragment;
import app.login.phone.PhoneVerifyFragment;
import app.login.phone.RetrievePasswordFragment;
import app.login.phone2.PhoneLogin;
import g.m.d.f1.analytics.LoginStatistics;
import app.model.response.UserInfoUpdateResponse;
import app.user.util.UserPropertiesKt;
import app.share.intent.IntentFactory;
import app.net.retrofit.NetworkServices;
import app.errorhandling.ErrorLogConsumer;
import analytics.event.FirebaseTracker;
import app.media.util.ErrorHandler;
import app.ui.loading.LoadingTransformer;
import match.result.ApiResponse;
import app.network.scheduler.RxSchedulers;

import com.dalrario.kwik.login.R;
import com.dalrario.kwik.model.response.LoginUserResponse;
import com.dalrario.kwik.model.response.RegisterUserResponse;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.util.TextChecker;
import com.dalrario.retrofit.model.KwaiException;
import com.xyz.library.inject.module.ModuleManager;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

import java.util.Calendar;

public class PhoneAccountActivity extends BaseLoginActivity {
    /**
     * The phone number as entered at step 1; getName returns it, and every request here sends it.
     */
    public String account;
    /**
     * Set at step 1 together with countryName; getToken returns this value.
     */
    public String countryCode;
    public String countryName;
    /** The purpose of the code sent at the verify step: 834 for flow type 3, else 833. */
    public int verifyType;

    /**
     * Stores source under the same "extra_source" key that LoginEntryActivity reads.
     */
    public static Intent newIntent(@NonNull Context context, String source) {
        Intent intent = new Intent(context, PhoneAccountActivity.class);
        intent.putExtra("extra_source", source);
        return intent;
    }

    @Override
    public String getToken() {
        return countryCode;
    }

    @Override
    public String getName() {
        return account;
    }

    @Override
    public boolean canProceed() {
        // The cast assumes the container holds a BaseLoginFragment.
        BaseLoginFragment frag = (BaseLoginFragment) getSupportFragmentManager().findFragmentById(R.id.container);

        Bundle params;
        // If the page throws InvalidTextException, no field changes and false is returned, so the
        // step does not advance.
        try {
            params = frag.buildResultBundle();
        } catch (TextChecker.InvalidTextException e) {
            e.printStackTrace();
            return false;
        }

        // A flowType other than 1, 2 or 3 leaves maxStep at Integer.MAX_VALUE.
        int maxStep = Integer.MAX_VALUE;
        switch (currentStep) {
            case 1:
                account = params.getString("account");
                countryName = params.getString("country_name");
                countryCode = params.getString("country_code");
                flowType = params.getInt("account_type");

                // 保存国家
                AppSession.saveCountryCode(countryCode);
                AppSession.saveCountryName(countryName);
                // 保存账号
                AppSession.savePhone(account);

                // Worked values: flowType 1 gives maxStep 3, verifyType 833 and lastStep 3;
                // flowType 2 gives 4, 833 and 2; flowType 3 gives 4, 834 and 3.
                if (flowType == 1) {
                    maxStep = 3;
                } else if (flowType == 2 || flowType == 3) {
                    maxStep = 4;
                }
                this.maxStep = maxStep;
                verifyType = flowType == 3 ? 834 : 833;
                lastStep = flowType == 2 ? 2 : 3;
                // 重新开始步骤栈，并丢弃第一步之后缓存的页面
                lastStepHistory.clear();
                lastStepHistory.push(lastStep);
                // The create*Step methods reuse cached pages. Without this, a page built for an
                // earlier flow or verifyType would come back, such as the PhoneVerifyFragment that
                // createDefaultStep builds with verifyType.
                fragments.removeAtRange(1, fragments.size() - 1);
                break;
            case 2:
                int year = params.getInt("year");
                int month = params.getInt("month");
                int day = params.getInt("day");

                Calendar calendar = Calendar.getInstance();
                // Calendar months are 0-based, so month 3 from the page becomes index 2. Only
                // year, month and day are set, so the millisecond birthday keeps the current time
                // of day from getInstance.
                calendar.set(year, month - 1, day);
                birthday = calendar.getTime().getTime();
                break;
            case 3:
                // Flows 2 and 3 collect a code at step 3 and the password at step 4; every other
                // flow takes the password at step 3.
                if (flowType == 2 || flowType == 3) {
                    verifyCode = params.getString("verify_code");
                } else {
                    password = params.getString("password");
                }
                break;
            case 4:
                password = params.getString("password");
                break;
            case 5:
                // onFlowFinished sends these two values.
                gender = params.getString("user_gender");
                userName = params.getString("user_name");
                break;
        }

        // Whether to advance is left to the page. It receives nextStepListener, and its return
        // value becomes the result of canProceed.
        return frag.handleBack(nextStepListener);
    }

    @Override
    public BaseLoginFragment createTypeOneStep(int step, boolean isBackStep) {
        // A page is built once per step and then reused on back and forward moves until step 1
        // clears the cache.
        if (fragments.get(step) == null) {
            switch (step) {
                case 1:
                    fragments.put(step, new PhoneLoginFragment());
                    break;
                case 3:
                    fragments.put(step, new RetrievePasswordFragment());
                    break;
            }
        }
        // Only forward moves change lastStep here; entering step 1 sets it to 3.
        if (!isBackStep) {
            switch (step) {
                case 1:
                    lastStep = 3;
                    break;
            }
        }

        return fragments.get(step);
    }

    @Override
    public BaseLoginFragment createTypeTwoStep(int step, boolean isBackStep) {
        if (fragments.get(step) == null) {
            switch (step) {
                case 1:
                    fragments.put(step, new PhoneLoginFragment());
                    break;
                case 2:
                    fragments.put(step, new BirthdayVerifyStep());
                    break;
                case 3:
                    fragments.put(step, new PhoneVerifyFragment());
                    break;
                case 4:
                    fragments.put(step, new RetrievePasswordFragment());
                    break;
                case 5:
                    fragments.put(step, new PhoneAccountFragment());
                    break;
            }
        }
        // The title bar is set only on forward moves. Steps 1 to 4 hide skip and send a click to
        // onBackPressed. Step 5 shows skip, and a click finishes with success.
        if (!isBackStep) {
            switch (step) {
                case 5:
                    adapter.setShowSkip(true);
                    adapter.setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finishWithSuccess();
                        }
                    });
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                    // Example: entering step 2 going forward sets lastStep to 3.
                    lastStep = step + 1;
                    adapter.setShowSkip(false);
                    adapter.setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
                    break;
            }
        }
        return fragments.get(step);
    }

    @Override
    public BaseLoginFragment createTypeEightStep(int step, boolean isBackStep) {
        // Unlike createTypeTwoStep, this sets up the title bar only when a step's page is first
        // built. Revisiting a cached page keeps the bar as the most recent build left it.
        if (fragments.get(step) == null) {
            switch (step) {
                case 1:
                    fragments.put(step, new PhoneLoginFragment());
                    adapter.setShowSkip(false);
                    adapter.setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
                    break;
                case 2:
                    fragments.put(step, new BirthdayVerifyStep());
                    adapter.setShowSkip(false);
                    adapter.setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
                    break;
                case 3:
                    fragments.put(step, new PhoneVerifyFragment());
                    adapter.setShowSkip(false);
                    adapter.setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
                    break;
                case 4:
                    fragments.put(step, new RetrievePasswordFragment());
                    adapter.setShowSkip(false);
                    adapter.setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
                    break;
                case 5:
                    fragments.put(step, new PhoneAccountFragment());
                    adapter.setShowSkip(true);
                    adapter.setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finishWithSuccess();
                        }
                    });
                    break;
            }
        }
        // Forward moves to steps 1 to 4 set lastStep to the following step; step 5 leaves it
        // unchanged.
        if (!isBackStep) {
            switch (step) {
                case 1:
                case 2:
                case 3:
                case 4:
                    lastStep = step + 1;
                    break;
            }
        }
        return fragments.get(step);
    }

    @Override
    public BaseLoginFragment createDefaultStep(int step, boolean isBackStep) {
        // No case for step 2, so no birthday page is built here.
        if (fragments.get(step) == null) {
            switch (step) {
                case 1:
                    fragments.put(step, new PhoneLoginFragment());
                    break;
                case 3:
                    // verifyType comes from step 1 and is read only when this page is built, so a
                    // flow change depends on step 1 having cleared the cache.
                    fragments.put(step, PhoneVerifyFragment.newInstance(verifyType));
                    break;
                case 4:
                    fragments.put(step, new RetrievePasswordFragment());
                    break;
            }
        }
        // Going forward to step 1 sets lastStep to 3, and going forward to step 3 sets it to 4;
        // the other steps leave it unchanged.
        if (!isBackStep) {
            switch (step) {
                case 1:
                    lastStep = 3;
                    break;
                case 3:
                    lastStep = 4;
                    break;
            }
        }
        return fragments.get(step);
    }

    @Override
    @SuppressLint("CheckResult")
    public void onSubmitValid() {
        // 保存国家
        AppSession.saveCountryCode(countryCode);
        AppSession.saveCountryName(countryName);
        // 保存手机号
        AppSession.savePhone(account);

        // Logs -1 here, whereas onSubmitDefault logs the step-2 birthday.
        LoginStatistics.logSignUpNext(-1L);

        // No observeOn here, unlike onSubmitDefault and onFlowFinished; the threads the callbacks
        // run on depend on the Observable that createLoginRequest returns.
        createLoginRequest().compose(new LoadingTransformer<>())
                .subscribe(user -> {
                    finishWithResult(true);
                    finish();
                }, new ErrorLogConsumer() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        if (e instanceof KwaiException) {
                            final KwaiException kwaiException = (KwaiException) e;
                            // Only a KwaiException with error code 1190 gets special handling;
                            // every other error goes to the default ErrorLogConsumer handling.
                            int code = kwaiException.mErrorCode;
                            final LoginUserResponse userResponse =
                                    (LoginUserResponse) kwaiException.mResponse.body();

                            if (code == 1190) {
                                // Prefers the number from the error response. When that is empty,
                                // it joins the local countryCode and account with no separator.
                                String phone = TextUtils.isEmpty(userResponse.mMobile) ?
                                        countryCode + account :
                                        userResponse.mMobileCountryCode + userResponse.mMobile;
                                Intent intent = ModuleManager.getModule(IntentFactory.class).createIntent(PhoneAccountActivity.this, true, phone, kwaiException.mErrorMessage);
                                // Request code 4. A RESULT_OK from the started page calls
                                // onSubmitValid again, which repeats the saves and the request.
                                // Any other result leaves this page open.
                                startResultActivity(intent, 4, (requestCode, resultCode, data) -> {
                                    if (resultCode == RESULT_OK) {
                                        onSubmitValid();
                                    }
                                });
                            } else {
                                super.accept(e);
                            }
                        } else {
                            super.accept(e);
                        }
                    }
                });
    }

    @Override
    @SuppressLint("CheckResult")
    public void onSubmitDefault() {
        // 保存国家
        AppSession.saveCountryCode(countryCode);
        AppSession.saveCountryName(countryName);
        // 保存手机号
        AppSession.savePhone(account);

        // Logs the millisecond birthday stored at step 2.
        LoginStatistics.logSignUpNext(birthday);

        // The registration runs synchronously through blockingFirst inside fromCallable, on the IO
        // scheduler set below. A failure throws out of the callable and reaches the error lambda.
        Observable.fromCallable(() -> {
            // The password is sent as its SHA-256 hex digest rather than as typed.
            String encodedPassword = org.apache.commons.codec.digest.DigestUtils.sha256Hex(password);
            RegisterUserResponse registerUserResponse =
                    (RegisterUserResponse) ((ApiResponse) NetworkServices.getHttpsService().registerByPhone(
                                    "",
                                    countryCode, account,
                                    verifyCode, encodedPassword,
                                    "U", birthday)
                            .blockingFirst()).body();

            // Writes the new tokens, sid and profile fields to the Me singleton, the same one
            // LoginEntryActivity checks with isLogin.
            Me me = Me.getInstance();
            me.flushEdits();
            me.setServiceToken(registerUserResponse.mServiceToken);
            me.setRefreshToken(registerUserResponse.mRefreshToken);
            me.setTokenSecurity(registerUserResponse.mTokenSecurity);
            me.setSid(registerUserResponse.mSid);
            me.setId(UserPropertiesKt.getUserId(registerUserResponse.mUser));
            me.setName(UserPropertiesKt.getName(registerUserResponse.mUser));
            me.setSex(UserPropertiesKt.getSex(registerUserResponse.mUser));
            me.setAvatar(UserPropertiesKt.getAvatarUrl(registerUserResponse.mUser));
            me.setBackground(UserPropertiesKt.getBackgroundUrl(registerUserResponse.mUser));
            me.commitEdits();

            return Boolean.TRUE;
        }).subscribeOn(RxSchedulers.IoScheduler)
                .observeOn(RxSchedulers.AppSchedulers)
                .compose(new LoadingTransformer<>())
                .subscribe(result -> {
                    // pushStep runs only after the Me fields have been committed and the result
                    // has come back on the app scheduler.
                    pushStep();
                    FirebaseTracker.getInstance().logEvent("SIGNUP_SUCCESS", null);
                }, throwable -> {
                    StackTraceLogger.logStackTrace(throwable);
                    throwable.printStackTrace();
                    ErrorHandler.showError(throwable);
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void onFlowFinished() {
        Observable.fromCallable(() -> {
            // Sends the step-5 name and gender. The values in the response, not the ones typed,
            // are written back to Me.
            UserInfoUpdateResponse userInfo = (UserInfoUpdateResponse) ((ApiResponse) NetworkServices.getApiService()
                    .changeUserInfo(userName, gender, true)
                    .blockingFirst()).body();

            Me.getInstance()
                    .flushEdits()
                    .setSex(userInfo.mUserSex)
                    .setName(userInfo.mUserName)
                    .commitEdits();

            return Boolean.TRUE;
        }).subscribeOn(RxSchedulers.IoScheduler)
                .observeOn(RxSchedulers.AppSchedulers)
                .compose(new LoadingTransformer<>())
                .subscribe(result -> {
                    // The same closing sequence as a successful onSubmitValid.
                    finishWithResult(true);
                    finish();
                }, throwable -> {
                    StackTraceLogger.logStackTrace(throwable);
                    throwable.printStackTrace();
                    ErrorHandler.showError(throwable);
                });
    }

    public final Observable<LoginUserResponse> createLoginRequest() {
        // flowType 3 resets the password using the step-3 code and step-4 password; every other
        // flow logs in with the number and password alone.
        if (flowType == 3) {
            return PasswordReset.resetMobile(countryCode, account, verifyCode, password);
        } else {
            return PhoneLogin.loginWithPhone(countryCode, account, password);
        }
    }

    @Override
    @NonNull
    public String getPageName() {
        return "PHONE_ACCOUNT";
    }

    @Override
    public String getPrevUrl() {
        return "ks://overseaLogin/signupPhone";
    }
}
