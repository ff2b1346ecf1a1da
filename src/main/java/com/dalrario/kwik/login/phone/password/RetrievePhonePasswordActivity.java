/*
 * Password reset by phone. The screen hosts a PhoneInputFragment, and both the confirm button and
 * the fragment's callback run resetPassword. That method reads the fragment's fields, validates
 * them, and saves country and phone to LoginStore. It then fetches a key pair, sends the reset
 * request with it, and maps the response. Success shows a toast, logs status 7 and finishes with
 * RESULT_OK; failure goes through ErrorConsumer and logs status 8.
 */
package com.dalrario.kwik.login.phone.password;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import shared.core.feature.account.passport.helper.PassportHelper;
import shared.core.feature.login.step.InputFragment;
import shared.core.feature.login.step.phone.PhoneInputFragment;
import shared.core.feature.page.base.BaseActivity;
import app.page.KeyPairProvider;
import shared.core.feature.rx.error.ErrorConsumer;
import shared.core.network.mapper.ResponseMapper;
import app.network.scheduler.RxSchedulers;
import shared.core.store.LoginStore;
import shared.core.ui.UiUtils;

import com.dalrario.kwik.login.R;
import com.dalrario.kwik.util.TextChecker;
import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.kwik.util.rx.RxLoadingTransformer;

public class RetrievePhonePasswordActivity extends BaseActivity {
    public TextView confirmButton;
    public InputFragment inputFragment;
    /**
     * Passed to validate, so the fragment can run the whole reset again by itself.
     */
    public final InputFragment.Callback inputCallback = () -> resetPassword();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_retrieve_phone_psd);

        confirmButton = findViewById(R.id.tv_confirm);
        confirmButton.setBackground(UiUtils.createBackground(R.color.color_ff8000, UiUtils.dp(R.dimen.kwai_dimen_20dp), true));
        confirmButton.setOnClickListener(v -> resetPassword());

        // resetPassword reads this field, so it must be set before the button or callback can
        // fire.
        inputFragment = new PhoneInputFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, inputFragment)
                .commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getPageMode() {
        return 1;
    }

    @Override
    public int getPageId() {
        return 172;
    }

    @Override
    public boolean isLoginRequired() {
        // The page can be opened without a logged-in user.
        return false;
    }

    @Override
    public String getPageUrl() {
        return "ks://overseaLogin/retrievePhone";
    }

    /**
     * The subscription returned by subscribe is discarded, which is what the lint suppression
     * covers.
     */
    @SuppressLint("CheckResult")
    public void resetPassword() {
        try {
            // The values are read before validation, but nothing uses them unless validate passes.
            Bundle collectParams = inputFragment.collectInput();
            String phoneNum = collectParams.getString("phone");
            String pwd = collectParams.getString("password");
            String code = collectParams.getString("verify_code");
            String countryCode = collectParams.getString("country_code");
            String countryName = collectParams.getString("country_name");
            // On failure, validate returns false and nothing is stored or sent.
            if (!inputFragment.validate(inputCallback)) {
                return;
            }
            // Stored before the request, so these values persist even when the reset later fails.
            LoginStore.setCountryCode(countryCode);
            LoginStore.setCountryName(countryName);
            LoginStore.setPhone(phoneNum);
            // The key pair is fetched first and handed to requestReset. The response is then
            // mapped, passed to onResetResult as a side effect, and wrapped in the loading
            // transformer before subscribing.
            KeyPairProvider.getKeyPair()
                    .flatMap(p -> PassportHelper.requestReset(countryCode, phoneNum, code, pwd, p))
                    .map(new ResponseMapper<>())
                    .observeOn(RxSchedulers.AppSchedulers)
                    .doOnNext(PassportHelper::onResetResult)
                    .observeOn(RxSchedulers.AppSchedulers)
                    .compose(new RxLoadingTransformer<>())
                    .subscribe(response -> {
                                ToastUtil.normal(R.string.retrieve_success_prompt);
                                PassportHelper.logStatus(7);
                                setResult(RESULT_OK);
                                finish();
                            }, new ErrorConsumer() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // Runs the base error handling first, then logs the failure
                                    // status.
                                    super.accept(throwable);
                                    PassportHelper.logStatus(8);
                                }
                            }
                    );


        } catch (TextChecker.InvalidTextException e) {
            // Invalid input only prints the stack trace, and no request is made.
            e.printStackTrace();
        }
    }
}
