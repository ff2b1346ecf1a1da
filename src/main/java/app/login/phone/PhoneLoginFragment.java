/*
 * Collects a phone number and country for login and checks the number with the server before the
 * flow moves on. On view creation the fields are prefilled either from the Google phone-number
 * hint picker, when Play services and the store are installed, or from the saved session, or else
 * by a background CountryCodeThread lookup. countryCode and countryName are shared state written
 * by several paths (lookup callbacks, picker result, country chooser), and updateCountryLabel
 * shows them. handleBack sets mobileChecked and accountType from the check result, and
 * buildResultBundle validates the input and packs it with those values. PhoneTextWatcher and
 * HintResultCallback reach into the package-private fields.
 */
package app.login.phone;

import org.greenrobot.eventbus.EventBus;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.dalrario.kwik.account.MultiFunctionEditLayout;
import com.dalrario.kwik.account.ScrollViewEx;
import com.dalrario.kwik.login.R;
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.util.TextChecker;
import com.dalrario.retrofit.model.KwaiException;
import com.xyz.library.inject.module.ModuleManager;

import app.core.AppSession;
import app.login.account.BaseLoginActivity;
import app.account.gms.GmsUtils;
import app.account.gms.KeyboardScroller;
import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;
import app.config.DrawableBuilder;
import app.errorhandling.ErrorLogConsumer;
import app.login.account.BaseLoginActivity;
import app.login.account.BaseLoginFragment;
import g.m.d.f1.analytics.LoginEventReporter;
import g.m.d.f1.analytics.LoginFunnelStatistics;
import app.core.main.login.event.NextStepEvent;
import app.login.service.LoginServices;
import app.media.util.CountryCodeThread;
import app.module.api.intent.IntentFactory;
import app.page.ThemedPageActivity;
import app.network.scheduler.RxSchedulers;
import app.ui.loading.LoadingTransformer;
import app.util2.AttrUtils;
import app.util2.StringUtils2;
import app.webutil.WebUrls;
import app.webview.data.WebViewIntentFactory;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLoginFragment extends BaseLoginFragment {
    /**
     * Also matches the empty string, but buildResultBundle rejects an empty number before this
     * pattern is used.
     */
    public static final Pattern DIGITS_PATTERN = Pattern.compile("^[0-9]*$");

    private ScrollViewEx adjustWrapper;
    /**
     * Package-private so PhoneTextWatcher and HintResultCallback can write to it.
     */
    MultiFunctionEditLayout phoneEdit;
    private TextView countryCodeView;
    private TextView policyView;
    private TextView nextButton;
    /**
     * Set by the session, by lookup callbacks or by the country chooser; either may still be
     * empty, and updateCountryLabel shows both as "name code".
     */
    String countryCode;
    String countryName;
    /**
     * Holds at most one running lookup; every path that starts a new one or leaves the view
     * cancels the old one first.
     */
    private CountryCodeThread autoFillTask;
    /**
     * Once true, handleBack returns true at once without calling the server again; onViewCreated
     * resets it.
     */
    private boolean mobileChecked;
    /**
     * 0 until checked; handleBack sets 2 on success and 1 or 3 for the two handled error codes,
     * and the bundle carries the value.
     */
    private int accountType = 0;
    /**
     * Set true by PhoneTextWatcher on any text change and cleared after auto-fill; reported as "T"
     * or "F".
     */
    boolean userInput = false;

    /**
     * Fills the country only when none is set yet, so a late lookup result never overwrites a
     * choice already made.
     */
    public class PhoneNumberCallback implements CountryCodeThread.CountryListener {
        @Override
        public void onCountry(String name, String countryCode, String countryIso) {
            if (TextUtils.isEmpty(PhoneLoginFragment.this.countryCode)) {
                PhoneLoginFragment.this.countryName = name;
                PhoneLoginFragment.this.countryCode = countryCode;
                PhoneLoginFragment.this.updateCountryLabel();
            }
        }
    }

    /**
     * Tries three sources in order: fields already set in this fragment, then the country and
     * number saved in AppSession, and only if both are missing a background country lookup.
     */
    private void restoreAccount() {
        if (!(TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(countryName))) {
            updateCountryLabel();
        } else if (!(TextUtils.isEmpty(AppSession.getCountryCode()) || TextUtils.isEmpty(AppSession.getCountryName()))) {
            countryCode = AppSession.getCountryCode();
            countryName = AppSession.getCountryName();
            String number = StringUtils2.toStringOrEmpty(AppSession.getPhoneNumber());
            if (!(TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(countryName))) {
                updateCountryLabel();
                phoneEdit.setText(number);
                phoneEdit.setSelection(number.length());
            }
        } else {
            // The lookup reports through PhoneNumberCallback, which keeps any country set in the
            // meantime.
            autoFillTask = new CountryCodeThread(getActivity(), new PhoneNumberCallback());
            autoFillTask.start();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_phone_number_account_item, container, false);
    }

    @Override
    public void onDestroyView() {
        // Stops a pending lookup, whose callbacks write into the views being destroyed.
        if (autoFillTask != null) {
            autoFillTask.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        adjustWrapper = (ScrollViewEx) rootView.findViewById(R.id.adjust_wrapper);
        phoneEdit = (MultiFunctionEditLayout) rootView.findViewById(R.id.et_content);
        countryCodeView = (TextView) rootView.findViewById(R.id.tv_country_code);
        rootView.findViewById(R.id.iv_counttry_code_icon).setOnClickListener(v -> chooseCountryCode());
        policyView = (TextView) rootView.findViewById(R.id.login_phone_policy);
        nextButton = (TextView) rootView.findViewById(R.id.next_btn);
        this.countryCodeView.setOnClickListener(v -> chooseCountryCode());
        // Next starts disabled; PhoneTextWatcher enables it once the field holds at least one
        // character.
        setNextEnabled(false);
        mobileChecked = false;
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // Requires the host activity to implement OnEditorActionListener, otherwise this cast
        // throws.
        phoneEdit.setOnEditorActionListener((TextView.OnEditorActionListener) getActivity());
        phoneEdit.setHint(R.string.phone_hint);
        phoneEdit.addTextWatcher(new PhoneTextWatcher(this));
        // With the hint picker available, saved session values are not read; requestPhoneHint does
        // its own country lookup instead.
        if (GmsUtils.isGmsAndVendingInstalled()) {
            requestPhoneHint();
        } else {
            restoreAccount();
        }
        new KeyboardScroller(adjustWrapper).watchLayoutChange(phoneEdit);
        this.nextButton.setBackground(DrawableBuilder.roundRect(R.color.color_7547ff, DensityUtils.dpToPx(22.0f)).build());
        // Next does not act here; it posts a NextStepEvent for a subscriber elsewhere to handle.
        nextButton.setOnClickListener(view -> EventBus.getDefault().post(new NextStepEvent()));
        setupPolicyText();
    }

    @Override
    public Bundle buildResultBundle() throws TextChecker.InvalidTextException {
        String phone = phoneEdit.getText().toString();
        // Checks run in order and the first failure throws with its message: empty number, empty
        // country, then any non-digit, so "12a" or "+44" fails on the third.
        TextChecker.checkText(phone, R.string.phone_empty_prompt);
        TextChecker.checkText(countryCode, R.string.country_code_empty_prompt);
        // The predicate reports an illegal value: anything that is not only digits
        TextChecker.check(value -> !DIGITS_PATTERN.matcher(value).find(), phone, R.string.phone_illegal_prompt);
        // The keys here form the contract with whatever reads the result bundle.
        Bundle bundle = new Bundle();
        bundle.putString("account", phone);
        bundle.putString("country_name", countryName);
        bundle.putString("country_code", countryCode);
        bundle.putInt("account_type", accountType);
        return bundle;
    }

    /**
     * Returns true only when a successful result carries a Credential with a non-empty id; any
     * other case, including an exception while reading it, returns false so the caller treats the
     * result as a country choice.
     */
    private boolean handleCredentialResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                try {
                    Credential credential = (Credential) data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                    if (credential != null && !TextUtils.isEmpty(credential.getId())) {
                        String phone = credential.getId();
                        // A number with a leading "+" carries its country code, which is resolved first
                        if (phone.startsWith("+")) {
                            // The old lookup is cancelled so only this number's resolution can
                            // write to the fields.
                            if (this.autoFillTask != null) {
                                this.autoFillTask.cancel();
                            }
                            // Resolves the country from the "+"-prefixed number;
                            // HintResultCallback then strips the code and fills the field.
                            this.autoFillTask = new CountryCodeThread(getActivity(), phone, new HintResultCallback(this, phone));
                            this.autoFillTask.start();
                        } else {
                            this.phoneEdit.setText(phone);
                            this.phoneEdit.setSelection(phone.length());
                            // A number without "+" goes into the field as-is with the current
                            // country, and the step advances at once if the activity is still
                            // alive.
                            if (!(getActivity() == null || getActivity().isFinishing())) {
                                if (getActivity() instanceof BaseLoginActivity) {
                                    ((BaseLoginActivity) getActivity()).clickNextStep(null);
                                }
                            }
                        }
                        // Returned in both branches, though in the "+" case the field is filled
                        // later by the callback.
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Any unhandled result ends up here and is handled as a country choice.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Focus returns to the phone field only on the country path, not after a hint was taken.
        if (!handleCredentialResult(requestCode, resultCode, data)) {
            handleCountryResult(resultCode, data);
            this.phoneEdit.requestFocus();
        }
    }

    private void handleCountryResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                try {
                    // A missing extra yields null here.
                    this.countryCode = data.getStringExtra("COUNTRY_CODE");
                    this.countryName = data.getStringExtra("COUNTRY_NAME");
                    updateCountryLabel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void setupPolicyText() {
        String privicyTitle = ResourceUtils.getString3(R.string.setting_privacy_policy);
        String userAgreementTitle = ResourceUtils.getString3(R.string.login_dialog_use_policy);
        String formatText = ResourceUtils.getString3(R.string.login_dialog_policy);
        // indexOf finds the first occurrence; -1 when a title is not in the format text, in which
        // case that link is skipped.
        int pstart = formatText.indexOf(privicyTitle);
        int ustart = formatText.indexOf(userAgreementTitle);
        SpannableString text = new SpannableString(formatText);
        if (pstart != -1) {
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    PhoneLoginFragment.this.openPrivacyPolicy();
                }
            }, pstart, privicyTitle.length() + pstart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new TypefaceSpan(ResourceUtils.getString3(R.string.font_family_medium)), pstart, privicyTitle.length() + pstart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(ResourceUtils.getColor2(AttrUtils.getResourceId(getActivity(), R.attr.policy_link_text_color))), pstart, privicyTitle.length() + pstart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (ustart != -1) {
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    PhoneLoginFragment.this.openUserAgreement();
                }
            }, ustart, userAgreementTitle.length() + ustart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new TypefaceSpan(ResourceUtils.getString3(R.string.font_family_medium)), ustart, userAgreementTitle.length() + ustart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(ResourceUtils.getColor2(AttrUtils.getResourceId(getActivity(), R.attr.policy_link_text_color))), ustart, userAgreementTitle.length() + ustart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        this.policyView.setText(text);
        // Highlight colour 0 is fully transparent, so tapping a link leaves no coloured flash.
        this.policyView.setHighlightColor(0);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        this.policyView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void openPrivacyPolicy() {
        LoginEventReporter.logPrivacyPolicyClick();
        getContext().startActivity(ModuleManager.getModule(WebViewIntentFactory.class).createWebViewIntent(new WebViewIntentParams(WebUrls.privacyUrl, "ks://protocol")));
    }

    private void openUserAgreement() {
        LoginEventReporter.logPrivacyPolicyClick();
        getContext().startActivity(ModuleManager.getModule(WebViewIntentFactory.class).createWebViewIntent(new WebViewIntentParams(WebUrls.serviceUrl)));
    }

    /**
     * The button state and its text colour are switched together so a disabled Next looks dimmed.
     */
    void setNextEnabled(boolean enabled) {
        if (enabled) {
            this.nextButton.setEnabled(true);
            this.nextButton.setTextColor(getResources().getColor(R.color.color_ffffff));
            return;
        }
        this.nextButton.setEnabled(false);
        this.nextButton.setTextColor(getResources().getColor(R.color.color_45ffffff));
    }

    private void requestPhoneHint() {
        // A country lookup runs alongside the hint picker unless both country fields are already
        // set.
        if (TextUtils.isEmpty(this.countryCode) || TextUtils.isEmpty(this.countryName)) {
            this.autoFillTask = new CountryCodeThread(getActivity(), new PhoneNumberCallback());
            this.autoFillTask.start();
        } else {
            updateCountryLabel();
        }
        try {
            if (getContext() != null) {
                HintRequest.Builder builder = new HintRequest.Builder();
                // Asks only for phone numbers, not email addresses.
                builder.setPhoneNumberIdentifierSupported(true);
                builder.setEmailAddressIdentifierSupported(false);
                HintRequest hintRequest = builder.build();
                com.google.android.gms.common.api.GoogleApiClient.Builder clientBuilder = new com.google.android.gms.common.api.GoogleApiClient.Builder(getContext());
                clientBuilder.addApi(com.google.android.gms.auth.api.Auth.CREDENTIALS_API);
                // The picker's answer comes back through onActivityResult and is handled by
                // handleCredentialResult.
                startIntentSenderForResult(com.google.android.gms.auth.api.Auth.CredentialsApi.getHintPickerIntent(clientBuilder.build(), hintRequest).getIntentSender(), 3423, null, 0, 0, 0, null);
            }
        } catch (Exception ex) {
            // A failure here is only logged; restoreAccount is not used as a fallback on this
            // path.
            ex.printStackTrace();
        }
    }

    public void chooseCountryCode() {
        // Stops a pending lookup before the chooser opens.
        if (this.autoFillTask != null) {
            this.autoFillTask.cancel();
        }
        ((ThemedPageActivity) getActivity()).startResultActivity(ModuleManager.getModule(IntentFactory.class).createIntent(getContext()), 2, (requestCode, resultCode, data) -> {
            // The chooser's answer is delivered to this lambda, which applies the country and
            // refocuses the number field.
            handleCountryResult(resultCode, data);
            phoneEdit.requestFocus();
        });
        getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.scale_down);
    }

    void updateCountryLabel() {
        // With an empty name and code the label is just a space; a null field shows as "null".
        this.countryCodeView.setText(this.countryName + " " + this.countryCode);
    }

    @Override
    @SuppressLint({"CheckResult"})
    public boolean handleBack(final NextStepListener nextStepListener) {
        // A number already checked once lets the step proceed without another request.
        if (this.mobileChecked) {
            return true;
        }
        // Returns false right away; the listener is called later, only after the server call ends
        // with success or one of the handled error codes.
        LoginServices.getHttpService().checkMobile(this.countryCode, this.phoneEdit.getText().toString()).observeOn(RxSchedulers.AppSchedulers).compose(new LoadingTransformer<>()).subscribe(response -> {
            PhoneLoginFragment.this.mobileChecked = true;
            // Success means type 2; the error handler below maps codes 503 and 11000 to types 1
            // and 3.
            PhoneLoginFragment.this.accountType = 2;
            nextStepListener.onNextStep();
        }, new ErrorLogConsumer() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (throwable instanceof KwaiException) {
                    KwaiException exception = (KwaiException) throwable;
                    if (exception.mErrorCode == 503) {
                        PhoneLoginFragment.this.mobileChecked = true;
                        PhoneLoginFragment.this.accountType = 1;
                        nextStepListener.onNextStep();
                        return;
                    } else if (exception.mErrorCode == 11000) {
                        PhoneLoginFragment.this.mobileChecked = true;
                        PhoneLoginFragment.this.accountType = 3;
                        nextStepListener.onNextStep();
                        return;
                    } else if (exception.mErrorCode == 1044 || exception.mErrorCode == 1045) {
                        // For codes 1044 and 1045 the base handler runs first and then the host
                        // activity is closed.
                        super.accept(throwable);
                        Activity activity = PhoneLoginFragment.this.getActivity();
                        if (activity != null) {
                            activity.finish();
                            return;
                        }
                        return;
                    }
                }
                // Any other error leaves mobileChecked false, so the next attempt calls the server
                // again.
                PhoneLoginFragment.this.phoneEdit.requestFocus();
                super.accept(throwable);
            }
        });
        return false;
    }

    @Override
    public void reportPageDuration(int step, boolean isExit) {
        BaseLoginActivity activity = (BaseLoginActivity) getActivity();
        String log = "";
        try {
            JSONObject object = new JSONObject();
            // Records whether the hint picker could have been shown, judged by the same check used
            // in onViewCreated.
            object.put("auto_is_showed", GmsUtils.isGmsAndVendingInstalled() ? "T" : "F");
            object.put("input", this.userInput ? "T" : "F");
            // Joins the label text with the typed number, so a label "Name +1" and input "555"
            // give "Name +1555".
            object.put("phone_number", this.countryCodeView.getText() + this.phoneEdit.getText().toString());
            log = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If building the JSON failed, the event is still sent with an empty log string.
        LoginFunnelStatistics.logStepEvent(activity, 1, "PHONE", isExit, step, log);
    }

    @Override
    public String getPageName() {
        return "PHONE_ACCOUNT";
    }

    @Override
    public String getStepName() {
        return "NUMBER_INPUT";
    }
}
