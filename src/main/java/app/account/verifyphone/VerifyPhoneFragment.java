/*
 * Confirms the user's current phone number with a verification code, then either opens the
 * phone-change screen or registers the device as trusted. The number comes from the arguments or,
 * if they have none, from the stored bound phone. The country layout is disabled for editing and
 * works out the country code from the number, so the number can be shown masked and sent without
 * the code. submitVerify picks one of two paths from arg_account_security_verify. One is
 * verifyMobile followed by startChangePhone; the other is verifyWithDevice, which ends in
 * onVerifySuccess returning a token to the caller. The change screen is started with request code
 * 2, and when it returns, onActivityResult finishes this activity.
 */
package app.account.verifyphone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.settings.R;
import com.dalrario.kwik.settings.account.phone.ChangePhoneActivity;
import com.dalrario.kwik.settings.account.phone.widget.CountryMessageLayout;
import com.dalrario.kwik.settings.account.phone.widget.verifycode.VerifyCodeView;
import com.dalrario.kwik.util.ToastUtil;
import com.xyz.library.inject.module.ModuleManager;

import app.common.ui.ResourceUtils;
import app.config.DrawableBuilder;
import app.core.DeviceInfo;
import app.core.ModelPreferenceHelper;
import app.errorhandling.ErrorLogConsumer;
import app.fragment.BaseFragment;
import app.media.util.CountryCodeThread;
import app.media.util.ErrorHandler;
import app.network.rx.ResponseMapper;
import app.network.scheduler.RxSchedulers;
import app.page.KeyPairProvider;
import app.page.ThemedPageActivity;
import com.app.main.settings.api.SettingsApi;
import app.settings.textwatch.FormWatcher;
import app.ui.loading.LoadingTransformer;
import app.util2.StringUtils2;
import app.util2.ViewUtils;
import app.webutil.WebUrls;
import app.webview.data.WebViewIntentFactory;

import color.state.ColorStateBuilder;

import java.util.HashMap;
import java.util.Map;

public class VerifyPhoneFragment extends BaseFragment implements View.OnClickListener {
    public EditText verifyEt;
    public VerifyCodeView verifyCodeView;
    public TextView phoneText;
    public TextView promptView;
    public TextView confirmView;
    public TextView linkView;
    /**
     * Holds the full stored number, including the country code. Each use strips the code with
     * String.replace, which removes every occurrence of the code in the string.
     */
    public String phoneNumber;
    /**
     * Selects the path in submitVerify and the verify type the code view sends: 11 when set, 6
     * otherwise.
     */
    public boolean accountSecurityVerify;

    public CountryMessageLayout countryLayout;

    @Override
    public String getPageTag() {
        return getArguments().getString("arg_page_uri");
    }

    // Hides the four digits that precede the last four.
    public static String maskPhoneNumber(String phoneNumber) {
        // Example: "13812345678" (11 characters) has characters 3 to 6 replaced, giving
        // "138****5678". An 8-character number is masked from the start, so "12345678" becomes
        // "****5678". Anything shorter comes back unchanged. A null argument throws
        // NullPointerException.
        if (phoneNumber.length() < 8) {
            return phoneNumber;
        }
        StringBuilder builder = new StringBuilder(phoneNumber);
        builder.replace(builder.length() - 8, builder.length() - 4, "****");
        return builder.toString();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onViewCreated has already run bindViews by this point, so promptView is assigned.
        // Without a "prompt" argument the view keeps its layout state.
        if (!TextUtils.isEmpty(getArguments().getString("prompt"))) {
            promptView.setText(getArguments().getString("prompt"));
            promptView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2 is the request code that startChangePhone passes to ChangePhoneActivity. This activity
        // finishes whatever result the change screen returned, including a cancel.
        if (requestCode == 2) {
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.link) {
            // Opens the account reset page in a web view built by the WebViewIntentFactory module.
            // The link is shown only when the rebind appeal preference is on.
            WebViewIntentParams params = new WebViewIntentParams(WebUrls.accountResetMobileUrl);
            getActivity().startActivity(ModuleManager.getModule(WebViewIntentFactory.class).createWebViewIntent(params));
        } else if (id == R.id.verify_phone_confirm_tv) {
            submitVerify();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read here, before the view exists, because onViewCreated passes it straight to the
        // country layout. The fallback is the stored bound phone, which ChangePhoneFragment saves
        // as country code plus number.
        phoneNumber = getArguments().getString("arg_phone_number");
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = ModelPreferenceHelper.getBindPhone();
        }
        accountSecurityVerify = getArguments().getBoolean("arg_account_security_verify", false);
        return ViewUtils.inflate3(container, R.layout.fragment_verify_phone);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews();

        if (ModelPreferenceHelper.isRebindAppealOn()) {
            linkView.setVisibility(View.VISIBLE);
        }

        countryLayout.setPhoneNumber(phoneNumber);
        // The country cannot be changed here; it is resolved from the number. onCountry then shows
        // the local part masked, e.g. code "86" on "8613812345678" shows "138****5678".
        countryLayout.setEnabled(false);
        countryLayout.setOnCountryCodeFetchedListener(new CountryCodeThread.CountryListener() {
            @Override
            public void onCountry(String iso, String code, String name) {
                phoneText.setText(maskPhoneNumber(phoneNumber.replace(code, "")));
            }
        });

        confirmView.setBackground(DrawableBuilder.rounded(R.color.color_177fe2_alpha_87, ResourceUtils.getDimensionPixelSize2(R.dimen.kwai_dimen_20dp)).build());

        verifyCodeView.setBackground(DrawableBuilder.solid(R.color.color_177fe2).build());
        ColorStateBuilder textColorBuilder = DrawableBuilder.colorState(R.color.color_ffffff);
        textColorBuilder.withSelectedColorRes(R.color.color_ffffff);
        textColorBuilder.withDisabledColorRes(R.color.color_000000_alpha_82);
        verifyCodeView.setTextColor(textColorBuilder.build());
        // Before a code is requested, this passes the resolved country code and the number with
        // that code removed. It also picks the verify type from accountSecurityVerify and empties
        // the code field.
        verifyCodeView.setOnBlockPreparedListener(new VerifyCodeView.BlockPreparedListener() {
            @Override
            public void onBlockPrepared() {
                verifyCodeView.setCountryCode(countryLayout.getCountryMessage().countryCode);
                verifyCodeView.setPhoneNumber(phoneNumber.replace(countryLayout.getCountryMessage().countryCode, ""));
                verifyCodeView.setVerifyType(accountSecurityVerify ? 11 : 6);
                verifyEt.setText("");
            }
        });

        // Only the code field is watched. The confirm button is enabled once FormWatcher reports
        // it filled.
        new FormWatcher(verifyEt)
                .setListener(new FormWatcher.FormStateListener() {
                    @Override
                    public void onNotFilled() {
                        confirmView.setEnabled(false);
                    }

                    @Override
                    public void onFilled() {
                        confirmView.setEnabled(true);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public final void submitVerify() {
        // Both paths send the country code as mobileCountryCode and the local number as mobile.
        // Only the key for the typed code differs: mobileCode for device verification, verifyCode
        // otherwise.
        String countryCode = countryLayout.getCountryMessage().countryCode;
        final String phone = phoneNumber.replace(countryCode, "");
        String verifyCode = StringUtils2.toStringOrEmpty(verifyEt.getText());
        Map<String, String> formParams = new HashMap<>();
        formParams.put("mobileCountryCode", countryCode);
        formParams.put("mobile", phone);
        LoadingTransformer.Builder builder = new LoadingTransformer.Builder((ThemedPageActivity) getActivity());
        builder.setMessageRes(R.string.processing_and_wait);
        if (accountSecurityVerify) {
            formParams.put("mobileCode", verifyCode);
            verifyWithDevice(countryCode, phone, formParams, builder);
        } else {
            formParams.put("verifyCode", verifyCode);
            // On success, startChangePhone forwards the same typed code to the change screen. On
            // error, ErrorLogConsumer logs it first and handleError then shows it to the user.
            SettingsApi.getApiService().verifyMobile(formParams)
                    .compose(new LoadingTransformer<>(builder))
                    .map(new ResponseMapper<>())
                    .observeOn(RxSchedulers.AppSchedulers)
                    .subscribe(
                            response -> startChangePhone(), new ErrorLogConsumer() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    super.accept(throwable);
                                    handleError(throwable);
                                }
                            });
        }
    }

    // Registers this device as trusted by signing the current time with a new key pair.
    @SuppressLint("CheckResult")
    public final void verifyWithDevice(String countryCode, String phone, Map<String, String> formParams, LoadingTransformer.Builder builder) {
        // flatMap runs key generation and the request in sequence, so the form is sent only after
        // a key pair exists. formParams is filled in place, adding to the map that submitVerify
        // built.
        KeyPairProvider.generateKeyPair()
                .flatMap(keyPair -> {
                    // One timestamp string is sent as raw and is also the input to encryptSecret
                    // with the private key, so both fields carry the same millisecond value.
                    String time = String.valueOf(System.currentTimeMillis());
                    // Base64.NO_WRAP encodes the public key without line breaks, so it travels as
                    // a single-line form value.
                    formParams.put("publicKey", Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP));
                    formParams.put("deviceName", DeviceInfo.getDeviceName());
                    formParams.put("deviceMod", DeviceInfo.getDeviceName());
                    formParams.put("raw", time);
                    formParams.put("secret", KeyPairProvider.encryptSecret(keyPair.getPrivate(), time));
                    return SettingsApi.getHttpsService().verifyTrustDevice(formParams);
                })
                .map(new ResponseMapper<>())
                .observeOn(RxSchedulers.AppSchedulers)
                .compose(new LoadingTransformer<>(builder))
                .subscribe(response -> onVerifySuccess(response.mServiceToken), error -> handleError(error));
    }

    public void handleError(Throwable error) {
        ErrorHandler.showError(error);
    }

    /**
     * An empty or null token gives RESULT_OK with no data; any other token is returned under
     * "arg_token". The toast is shown before the activity finishes.
     */
    public void onVerifySuccess(String serviceToken) {
        ToastUtil.normal(R.string.verify_success);
        if (TextUtils.isEmpty(serviceToken)) {
            getActivity().setResult(Activity.RESULT_OK);
        } else {
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("arg_token", serviceToken));
        }
        getActivity().finish();
    }

    /**
     * Rereads the code field rather than taking a value from the response, so the change screen
     * receives the code that verifyMobile accepted.
     */
    public void startChangePhone() {
        String countryCode = countryLayout.getCountryMessage().countryCode;
        String countryName = countryLayout.getCountryMessage().countryName;
        String verifyCode = StringUtils2.toStringOrEmpty(verifyEt.getText());
        ChangePhoneActivity.startForResult(getActivity(), verifyCode, phoneNumber.replace(countryCode, ""), countryCode, countryName, 2);
    }

    /**
     * Called from onViewCreated before any view field is used. The link and confirm views share
     * onClick, which dispatches by view id.
     */
    public final void bindViews() {
        verifyEt = getView().findViewById(R.id.verify_et);
        verifyCodeView = getView().findViewById(R.id.verify_tv);
        phoneText = getView().findViewById(R.id.phone_et);
        promptView = getView().findViewById(R.id.verify_phone_prompt_tv);
        confirmView = getView().findViewById(R.id.verify_phone_confirm_tv);
        linkView = getView().findViewById(R.id.link);
        countryLayout = getView().findViewById(R.id.country_code_layout);

        linkView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }
}
