/*
 * Lets the user enter a new phone number and a verification code, then sends both through
 * rebindMobile together with the number and code received in the fragment arguments. newInstance
 * attaches the arguments and onCreate copies them into fields. onViewCreated binds the views
 * through bindViews and wires up the code button, the country layout and a form watcher that
 * enables the confirm button. Tapping confirm runs submitChange. On success the activity returns
 * RESULT_OK and finishes, and the stored bound phone becomes the selected country code joined to
 * the typed number.
 */
package app.account.verifyphone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.settings.R;
import com.dalrario.kwik.settings.account.phone.widget.CountryMessageLayout;
import com.dalrario.kwik.settings.account.phone.widget.verifycode.VerifyCodeView;
import com.dalrario.kwik.util.ToastUtil;

import app.common.ui.ResourceUtils;
import app.config.DrawableBuilder;
import app.core.ModelPreferenceHelper;
import app.fragment.BaseFragment;
import app.model.response.NoopResponse;
import app.network.scheduler.RxSchedulers;
import app.network.rx.ResponseMapper;
import com.app.main.settings.api.SettingsApi;
import app.settings.textwatch.FormWatcher;
import app.util2.StringUtils2;
import app.util2.ViewUtils;

import color.state.ColorStateBuilder;

import io.reactivex.functions.Consumer;

import app.errorhandling.ErrorLogConsumer;

public class ChangePhoneFragment extends BaseFragment implements View.OnClickListener {
    public ImageView clearImage;
    public VerifyCodeView verifyCodeView;
    public TextView promptView;
    public TextView confirmView;
    public EditText phoneEt;
    public EditText verifyEt;

    public CountryMessageLayout countryLayout;

    public View clearLayout;

    /**
     * Filled from the arguments in onCreate. submitChange sends countryCode, phoneNumber and
     * verifyCode as the first three rebindMobile values, and the typed values go last. countryCode
     * and countryName also seed the country layout.
     */
    public String verifyCode, phoneNumber, countryCode, countryName;

    /**
     * Use this to create the fragment, or set the arguments some other way, because onCreate calls
     * getArguments() without a null check.
     */
    public static Fragment newInstance(Bundle arguments) {
        Fragment fragment = new ChangePhoneFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.clear_layout) {
            clearPhone();
        } else if (id == R.id.verify_phone_confirm_tv) {
            submitChange();
        }
    }

    @Override
    public void onCreate(Bundle arguments) {
        super.onCreate(arguments);
        // If a key is missing from the bundle, the matching field is left null.
        verifyCode = getArguments().getString("arg_verify_code");
        phoneNumber = getArguments().getString("arg_phone_number");
        countryCode = getArguments().getString("arg_country_code");
        countryName = getArguments().getString("arg_country_name");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return ViewUtils.inflate3(container, R.layout.change_phone);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must run first, because every view field used below is assigned there.
        bindViews();

        // The prompt joins the argument country code and number with no separator, e.g. "86" and
        // "13812345678" show as "8613812345678".
        promptView.setText(ResourceUtils.getString3(R.string.change_phone_new_tip, countryCode + phoneNumber));

        confirmView.setBackground(DrawableBuilder.rounded(R.color.color_177fe2_alpha_87, ResourceUtils.getDimensionPixelSize2(R.dimen.kwai_dimen_20dp)).build());

        // Runs when the code view gets ready to request a code. It copies the country code
        // currently in the layout and the typed number into the view, so the code is requested for
        // the number the user entered. It also clears any code already typed.
        verifyCodeView.setOnBlockPreparedListener(new VerifyCodeView.BlockPreparedListener() {
            @Override
            public void onBlockPrepared() throws Exception {
                verifyCodeView.setCountryCode(countryLayout.getCountryMessage().countryCode);
                verifyCodeView.setPhoneNumber(StringUtils2.toStringOrEmpty(phoneEt.getText()));
                verifyCodeView.setVerifyType(7);
                verifyEt.setText("");
            }
        });

        ColorStateBuilder textColorBuilder = DrawableBuilder.colorState(R.color.color_ffffff);
        textColorBuilder.withSelectedColorRes(R.color.color_ffffff);
        textColorBuilder.withDisabledColorRes(R.color.color_000000_alpha_82);
        verifyCodeView.setTextColor(textColorBuilder.build());
        verifyCodeView.setBackground(DrawableBuilder.solid(R.color.color_177fe2).build());

        clearImage.setImageDrawable(DrawableBuilder.drawable(R.drawable.inputbox_btn_clear_normal).build());

        // Seeds the layout with the argument country. Both the code request and submitChange read
        // the country back from the layout, not from the countryCode field.
        CountryMessageLayout.CountryMessage countryMessage = new CountryMessageLayout.CountryMessage();
        countryMessage.countryCode = countryCode;
        countryMessage.countryName = countryName;
        countryLayout.setCountryMessage(countryMessage);

        // Watches both the number field and the code field. The confirm button stays disabled
        // until FormWatcher reports the form filled, so a tap can reach submitChange only after
        // that.
        new FormWatcher(phoneEt, verifyEt)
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

    /**
     * Called after every edit of the number field, including the empty text set by clearPhone, so
     * the clear button disappears once the field is empty. INVISIBLE is used instead of GONE so
     * the button keeps its space and the row does not shift.
     */
    public final void updateClearVisibility(Editable s) {
        if (s != null && !TextUtils.isEmpty(s.toString())) {
            ViewUtils.setVisibilityAnimated(clearLayout, View.VISIBLE, true);
        } else {
            ViewUtils.setVisibilityAnimated(clearLayout, View.INVISIBLE, true);
        }
    }

    @SuppressLint("CheckResult")
    public final void submitChange() {
        final String editPhoneNumber = StringUtils2.toStringOrEmpty(phoneEt.getText());
        // This local shadows the field of the same name. It holds the newly typed code, while
        // this.verifyCode is the code from the arguments.
        String verifyCode = StringUtils2.toStringOrEmpty(verifyEt.getText());
        final String layoutCountryCode = countryLayout.getCountryMessage().countryCode;
        // The subscription is not kept, so the request is not cancelled when the fragment goes
        // away. Errors only reach ErrorLogConsumer and leave the screen unchanged.
        SettingsApi.getApiService().rebindMobile(countryCode, phoneNumber, this.verifyCode, layoutCountryCode, editPhoneNumber, verifyCode)
                .map(new ResponseMapper<>())
                .observeOn(RxSchedulers.AppSchedulers)
                .subscribe(
                        new Consumer<NoopResponse>() {
                            @Override
                            public void accept(NoopResponse response) {
                                // The response can arrive after the fragment is detached, when
                                // getActivity() would be null. Returning here also skips saving
                                // the phone and showing the toast.
                                if (!isAdded()) {
                                    return;
                                }

                                // The result is set before finish so the caller receives
                                // RESULT_OK. The Intent carries no extras.
                                getActivity().setResult(Activity.RESULT_OK, new Intent());
                                getActivity().finish();
                                // Saved as country code plus number with no separator, e.g. "86"
                                // and "13812345678" become "8613812345678". VerifyPhoneFragment
                                // falls back to this stored value and strips the country code from
                                // it.
                                ModelPreferenceHelper.setBindPhone(layoutCountryCode + editPhoneNumber);
                                ToastUtil.normal(R.string.change_phone_success);
                            }
                        }, new ErrorLogConsumer());
    }

    public final void clearPhone() {
        phoneEt.setText("");
    }

    /**
     * getView() is used for every lookup, so this can only run after onCreateView has returned a
     * view. onViewCreated calls it before touching any view field.
     */
    public final void bindViews() {
        verifyEt = getView().findViewById(R.id.verify_et);
        verifyCodeView = getView().findViewById(R.id.verify_tv);
        phoneEt = getView().findViewById(R.id.phone_et);
        promptView = getView().findViewById(R.id.verify_phone_prompt_tv);
        confirmView = getView().findViewById(R.id.verify_phone_confirm_tv);
        clearLayout = getView().findViewById(R.id.clear_layout);
        clearImage = getView().findViewById(R.id.clear_img);
        countryLayout = getView().findViewById(R.id.country_code_layout);

        clearLayout.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        // Only afterTextChanged does any work: it keeps the clear button in step with the field's
        // content.
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearVisibility(s);
            }
        });
    }
}
