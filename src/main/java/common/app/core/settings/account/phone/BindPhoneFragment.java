package common.app.core.settings.account.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrario.kwik.settings.R;
import com.dalrario.kwik.settings.account.phone.widget.CountryMessageLayout;
import com.dalrario.kwik.settings.account.phone.widget.verifycode.VerifyCodeView;
import com.dalrario.kwik.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import account.mobile.PhoneConstants;
import app.core.ModelPreferenceHelper;
import app.errorhandling.ErrorLogConsumer;
import app.fragment.BaseFragment;
import app.network.rx.ResponseMapper;
import app.network.scheduler.RxSchedulers;
import app.settings.textwatch.FormWatcher;
import app.util2.StringUtils2;
import app.util2.ViewUtils;
import com.app.main.settings.api.SettingsApi;

/**
 * Binds a phone number to the signed-in account: the number, a code sent to it and one request.
 * BindPhoneActivity hands its intent extras in as the arguments; the bind reason, when given, is
 * the prompt above the form. On success the host closes with RESULT_OK.
 */
public class BindPhoneFragment extends BaseFragment {
    /** The verify code type of a phone bind, as the settings' number bind screen sends it. */
    public static final int VERIFY_TYPE_BIND = 837;

    public CountryMessageLayout countryLayout;
    public EditText phoneEt;
    public EditText verifyEt;
    public VerifyCodeView verifyCodeView;
    public TextView confirmView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return ViewUtils.inflate3(container, R.layout.change_phone);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        countryLayout = view.findViewById(R.id.country_code_layout);
        phoneEt = view.findViewById(R.id.phone_et);
        verifyEt = view.findViewById(R.id.verify_et);
        verifyCodeView = view.findViewById(R.id.verify_tv);
        confirmView = view.findViewById(R.id.verify_phone_confirm_tv);
        view.findViewById(R.id.clear_layout).setOnClickListener(v -> phoneEt.setText(""));

        String bindReason = getArguments() != null ? getArguments().getString("arg_bind_reason") : null;
        TextView promptView = view.findViewById(R.id.verify_phone_prompt_tv);
        promptView.setText(TextUtils.isEmpty(bindReason) ? getString(R.string.bind_phone_prompt) : bindReason);

        // The number typed when the code is requested is the one the code goes to.
        verifyCodeView.setOnBlockPreparedListener(() -> {
            verifyCodeView.setCountryCode(countryLayout.getCountryMessage().countryCode);
            verifyCodeView.setPhoneNumber(StringUtils2.toStringOrEmpty(phoneEt.getText()));
            verifyCodeView.setVerifyType(VERIFY_TYPE_BIND);
        });

        confirmView.setEnabled(false);
        confirmView.setOnClickListener(v -> submitBind());
        new FormWatcher(phoneEt, verifyEt).setListener(new FormWatcher.FormStateListener() {
            @Override
            public void onFilled() {
                confirmView.setEnabled(true);
            }

            @Override
            public void onNotFilled() {
                confirmView.setEnabled(false);
            }
        });
    }

    @SuppressLint("CheckResult")
    public final void submitBind() {
        final String countryCode = countryLayout.getCountryMessage().countryCode;
        final String phone = StringUtils2.toStringOrEmpty(phoneEt.getText());
        Map<String, String> params = new HashMap<>();
        params.put("mobile_country_code", countryCode);
        params.put("mobile", phone);
        params.put("mobile_code", StringUtils2.toStringOrEmpty(verifyEt.getText()));
        SettingsApi.getHttpsService().bindPhone(params)
                .map(new ResponseMapper<>())
                .observeOn(RxSchedulers.AppSchedulers)
                .subscribe(response -> {
                    // Saved as country code followed by number, as the phone screens read it back.
                    ModelPreferenceHelper.setBindPhone(countryCode + phone);
                    EventBus.getDefault().post(new PhoneConstants());
                    ToastUtil.normal(R.string.bind_phone_success);
                    if (isAdded()) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                }, new ErrorLogConsumer());
    }
}
