/*
 * Hosts a password-reset page, either the email version or the phone version, picked by the
 * "isEmail" extra. A reset starts when a RetrieveEvent arrives on the main thread, or when the
 * page invokes retrieveCallback. The activity then reads account, code and password from the
 * fragment's bundle, stores the account details in AppSession and calls PasswordReset. On success
 * it shows a toast, logs the result, sets RESULT_OK and finishes. EventBus registration and the
 * title-bar presenter both last from onCreate to onDestroy.
 */
package com.dalrario.kwik.login.base.password;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.core.AppSession;
import app.page.ThemedPageActivity;
import app.activity.callback.ResultCallback;
import app.login.account.BaseLoginFragment;
import app.feedback.FeedbackTitleBarPresenter;
import app.login.reset.PasswordReset;
import app.login.account.widget.TitleBarProvider;
import app.common.core.login.event.RetrieveEvent;
import g.m.d.f1.analytics.SmsCodeStatistics;
import app.errorhandling.ErrorLogConsumer;
import app.ui.loading.LoadingTransformer;
import app.network.scheduler.RxSchedulers;

import com.dalrario.kwik.init.util.skin.SkinManager;
import com.dalrario.kwik.login.R;
import com.dalrario.kwik.login.widget.titlebar.TitleBarView;
import com.dalrario.kwik.util.TextChecker;
import com.dalrario.kwik.util.ToastUtil;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RetrievePasswordActivity extends ThemedPageActivity {
    /**
     * Assigned in onCreate; retrieve reads it directly, so a RetrieveEvent can only be handled
     * after onCreate has run.
     */
    public BaseLoginFragment fragment;
    /**
     * Attached to the title bar in onCreate and destroyed in onDestroy.
     */
    public FeedbackTitleBarPresenter presenter = new FeedbackTitleBarPresenter();

    /**
     * Passed to handleBack. When invoked, it runs retrieve again with a null event, which works
     * because retrieve never reads the event.
     */
    public final BaseLoginFragment.NextStepListener retrieveCallback = () -> retrieve(null);
    public boolean isEmail = false;

    /**
     * The email and phone starters differ only in the isEmail extra, which onCreate reads with
     * false as the default.
     */
    public static void startEmailRetrieve(ThemedPageActivity activity, int request, ResultCallback callback) {
        Intent intent = new Intent(activity, RetrievePasswordActivity.class);
        intent.putExtra("isEmail", true);
        activity.startResultActivity(intent, request, callback);
    }

    public static void startPhoneRetrieve(ThemedPageActivity activity, int request, ResultCallback callback) {
        Intent intent = new Intent(activity, RetrievePasswordActivity.class);
        activity.startResultActivity(intent, request, callback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rest_password_layout);

        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.retrieve_title_bar);
        TitleBarProvider provider = new TitleBarProvider(this);
        titleBarView.setAdapter(provider);

        provider.setTitle(getString(R.string.login_password_reset_password));

        // A title-bar click closes the page without setting any result.
        provider.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The extra picks between two ResetPasswordFragment classes from different packages; both
        // are used through the BaseLoginFragment type.
        isEmail = getIntent().getBooleanExtra("isEmail", false);
        if (isEmail) {
            fragment = new app.login.account2.ResetPasswordFragment();
        } else {
            fragment = new app.login.phone.ResetPasswordFragment();
        }

        // commitAllowingStateLoss lets the replace go through even after state has been saved, at
        // the cost of the change possibly being lost on restore.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .commitAllowingStateLoss();

        // From this point a posted RetrieveEvent reaches retrieve.
        EventBus.getDefault().register(this);
        presenter.attachView(titleBarView);
        presenter.bindModel(new Object(), new Object());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.destroy();
    }

    @Override
    public int getThemeResId() {
        return SkinManager.instance.isBlackMode() ?
                R.style.login_account_activity_black_theme : R.style.login_account_activity_white_theme;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void retrieve(RetrieveEvent event) {
        try {
            // The bundle is read before handleBack. If buildResultBundle throws
            // InvalidTextException, the catch at the end only prints it, and nothing is saved or
            // sent.
            Bundle params = fragment.buildResultBundle();

            String account = params.getString("account");
            String password = params.getString("password");
            String code = params.getString("verify_code");

            // When handleBack returns false, nothing is saved or sent; retrieveCallback, handed
            // over here, re-enters this method if the page invokes it.
            if (!fragment.handleBack(retrieveCallback)) {
                return;
            }

            // The email is saved before the request, so it stays stored even when the reset fails.
            if (isEmail) {
                // 保存用户邮箱
                AppSession.saveEmail(account);

                // 邮箱重置密码
                PasswordReset.resetEmail(account, code, password)
                        .observeOn(RxSchedulers.AppSchedulers)
                        .compose(new LoadingTransformer<>())
                        .subscribe(user -> onRetrieveSuccess(), new ErrorLogConsumer() {
                            // Runs the default error logging first, then records retry value 8;
                            // onRetrieveSuccess records 7 instead.
                            @Override
                            public void accept(Throwable t) throws Exception {
                                super.accept(t);
                                SmsCodeStatistics.logSmsCodeRetry(8);
                            }
                        });
            } else {
                // 获取国家和区号
                String countryCode = params.getString("country_code");
                // The country code, country name and number are all saved before the request, so
                // they persist even when the reset fails.
                String country = params.getString("country_name");

                // 保存国家
                AppSession.saveCountryCode(countryCode);
                AppSession.saveCountryName(country);
                // 保存手机号
                AppSession.savePhone(account);

                // 手机重置密码
                PasswordReset.resetMobile(countryCode, account, code, password)
                        .observeOn(RxSchedulers.AppSchedulers)
                        .compose(new LoadingTransformer<>())
                        .subscribe(user -> onRetrieveSuccess(), new ErrorLogConsumer() {
                            // Same failure handling as the email branch.
                            @Override
                            public void accept(Throwable t) throws Exception {
                                super.accept(t);
                                SmsCodeStatistics.logSmsCodeRetry(8);
                            }
                        });
            }
        } catch (TextChecker.InvalidTextException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by both branches: toast, retry value 7, then RESULT_OK to whoever started the page
     * through startResultActivity.
     */
    public final void onRetrieveSuccess() {
        ToastUtil.normal(R.string.retrieve_success_prompt);
        SmsCodeStatistics.logSmsCodeRetry(7);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    @NonNull
    public String getPageName() {
        // The page name and getPrevUrl both depend on isEmail, which stays false until onCreate
        // reads the extra.
        if (isEmail) {
            return "RETRIEVE_EMAIL";
        }
        return "RETRIEVE_PHONE";
    }

    @Override
    public boolean isSwipeEnabled() {
        // Swipe-to-close is turned off for this page.
        return false;
    }

    @Override
    public String getPrevUrl() {
        if (isEmail) {
            return "ks://overseaLogin/retrieveEmail";
        }
        return "ks://overseaLogin/retrievePhone";
    }
}
