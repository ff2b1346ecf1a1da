/*
 * Runs a phone number entry screen: the user picks a country and types a number, the account
 * service checks the number, and the hosting activity is told the outcome. The country and number
 * can come from the saved session, a background country lookup, the Google Play services phone
 * hint picker, or a country picker activity. All of these write the shared countryCode,
 * countryName and phone field. Editing the number or switching to another country clears
 * phoneChecked, so the next tap re-runs checkMobile; once the number is checked, the tap replays
 * the last reported code and exception. notifyLoginListener reaches the activity only while it is
 * alive, implements LoginListener, and was stored in onActivityCreated.
 */
package login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.dalrario.kwik.account.MultiFunctionEditLayout;
import com.dalrario.kwik.account.R;
import com.dalrario.kwik.account.ScrollViewEx;
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.retrofit.model.KwaiException;
import com.xyz.library.inject.module.ModuleManager;

import app.core.AppSession;
import app.account.gms.GmsUtils;
import app.account.gms.KeyboardScroller;
import account.AccountServices;
import app.module.api.intent.IntentFactory;
import app.webview.data.WebViewIntentFactory;
import app.errorhandling.ErrorLogConsumer;
import app.webutil.WebUrls;
import app.fragment.BaseFragment;
import app.page.ThemedPageActivity;
import app.media.util.CountryCodeThread;
import app.ui.loading.LoadingTransformer;
import app.network.scheduler.RxSchedulers;
import app.util2.AttrUtils;
import app.util2.StringUtils2;
import app.config.DrawableBuilder;
import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;

import java.util.regex.Pattern;

public class PhoneNumberFragment extends BaseFragment {

  private static final Pattern NUMBER_ONLY_PATTERN = Pattern.compile("^[0-9]*$");

  public MultiFunctionEditLayout phoneEditText;

  public TextView countryCodeView;

  public String countryCode;

  public String countryName;

  public TextView policyView;

  public TextView nextButton;

  /**
   * Set by a success, 503 or 11000 response; cleared by text edits, by a different country code,
   * and on each view creation.
   */
  public boolean phoneChecked;

  public LoginListener loginListener;

  public LoginParams loginParams;

  /**
   * Outcome code sent in LoginParams: 0 before any check, 2 after success, 1 for server code 503,
   * 3 for 11000.
   */
  public int errorType = 0;

  public ScrollViewEx scrollWrapper;

  /**
   * Last code and exception passed to notifyLoginListener; the next button replays them once the
   * number is checked. They are 0 and null before any notification.
   */
  private int lastNotifiedCode;

  private KwaiException lastNotifiedException;

  /**
   * Most recent background country lookup; each new lookup replaces the reference, and
   * onDestroyView and openCountryPicker cancel it.
   */
  public CountryCodeThread hintTask;

  /**
   * 22dp converted to pixels once at class load and passed to the next button's background
   * builder.
   */
  public static final int SPACING = DensityUtils.dpToPx(22.0F);

  public static PhoneNumberFragment newInstance() {
    Bundle args = new Bundle();
    PhoneNumberFragment f = new PhoneNumberFragment();
    f.setArguments(args);
    return f;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    return inflater.inflate(R.layout.fragment_phone_number, container, false);
  }

  // Returns true once the number has been checked; otherwise starts the check and returns false.
  @SuppressLint("CheckResult")
  public boolean checkMobile() {
    // The request is asynchronous, so false only means a check has started; the outcome arrives
    // later through notifyLoginListener.
    if (!phoneChecked) {
      final String mobile = phoneEditText.getText().toString();
      // Responses are delivered on RxSchedulers.AppSchedulers, and both callbacks below change
      // fields and views.
      AccountServices.getAccountService()
              .checkMobile(countryCode, mobile)
              .observeOn(RxSchedulers.AppSchedulers)
              .compose(new LoadingTransformer<>())
              .subscribe(actionResponse -> {
                // Success marks the number checked and reports code 1 with no exception.
                phoneChecked = true;
                errorType = 2;
                notifyLoginListener(1, null);
              }, new ErrorLogConsumer() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                  // Other codes and other throwable types fall through to refocusing the field and
                  // the base consumer, leaving phoneChecked false so the next tap retries.
                  KwaiException exception = null;
                  if (throwable instanceof KwaiException) {
                    exception = (KwaiException)throwable;
                    int errorCode = exception.mErrorCode;
                    // Codes 503 and 11000 count as checked outcomes: they set errorType and go to
                    // the activity instead of ordinary error handling.
                    if (errorCode == 503) {
                      phoneChecked = true;
                      errorType = 1;
                      notifyLoginListener(503, exception);
                      return;
                    } else if (errorCode == 11000) {
                      phoneChecked = true;
                      errorType = 3;
                      notifyLoginListener(11000, exception);
                      return;
                    } else if (errorCode == 1044 || errorCode == 1045) {
                      super.accept(throwable);
                      if (getActivity() != null) {
                        getActivity().finish();
                      }
                      return;
                    }

                  }

                  phoneEditText.requestFocus();
                  super.accept(throwable);
                }
              });
      return false;
    }

    return true;
  }

  /**
   * getContext() is used without a null check, so this must run while the fragment is attached, as
   * the policy link clicks do.
   */
  public final void openPrivacyPolicy() {
    Intent intent = ModuleManager.getModule(WebViewIntentFactory.class)
            .createWebViewIntent(new WebViewIntentParams(WebUrls.privacyUrl, "ks://protocol"));
    getContext().startActivity(intent);
  }

  public final void openUsePolicy() {
    Intent intent = ModuleManager.getModule(WebViewIntentFactory.class)
            .createWebViewIntent(new WebViewIntentParams(WebUrls.serviceUrl));
    getContext().startActivity(intent);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The cast throws ClassCastException if the host activity does not implement LoginListener.
    loginListener = (LoginListener) getActivity();
  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Any OK result carrying a credential with a non-empty id counts as a phone hint, whatever the
    // request code. Otherwise the data is read as a country pick and the number field regains
    // focus.
    if (handleCredentialResult(requestCode, resultCode, data)) {
      return;
    }

    handleCountryResult(resultCode, data);
    phoneEditText.requestFocus();
  }

  /**
   * Returns true only for an OK result with a credential whose id is non-empty. It returns false
   * otherwise, or if reading the extra throws.
   */
  public final boolean handleCredentialResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK && data != null) {
      try {
        Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
        if (credential != null && !TextUtils.isEmpty(credential.getId())) {
          String number = credential.getId();
          // A number with a country prefix is split into country code and local number first.
          if (number.startsWith("+")) {
            hintTask = new CountryCodeThread(getActivity(), number, new CredentialHintCallback(number));
            hintTask.start();
          } else {
            // A number without "+" is taken as local: it fills the field with the cursor at the
            // end and is checked at once against the current country.
            phoneEditText.setText(number);
            phoneEditText.setSelection(number.length());
            checkMobile();
          }

          return true;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return false;
  }

  /**
   * Only an OK result with data is applied. A different code clears phoneChecked; the name is
   * replaced even when the code is the same, and a missing code extra sets countryCode to null.
   */
  public final void handleCountryResult(int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK && data != null) {
      try {
        String newCountryCode = data.getStringExtra("COUNTRY_CODE");
        if (!TextUtils.equals(newCountryCode, countryCode)) {
          phoneChecked = false;
        }
        countryCode = newCountryCode;
        countryName = data.getStringExtra("COUNTRY_NAME");
        updateCountryText();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onDestroyView() {
    // Cancels any pending country lookup before the views go away, since its callbacks set text on
    // the country and phone views.
    if (hintTask != null) {
      hintTask.cancel();
    }
    super.onDestroyView();
  }

  /**
   * Binds the views and wires the input. When GmsUtils reports its check true the hint picker path
   * runs; otherwise the saved session fills the country and number.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    scrollWrapper = (ScrollViewEx) view.findViewById(R.id.adjust_wrapper);
    phoneEditText = view.findViewById(R.id.et_content);
    countryCodeView = view.findViewById(R.id.tv_country_code);
    // Both the country icon and the country text open the picker.
    view.findViewById(R.id.iv_counttry_code_icon).setOnClickListener(new OnClickListener() {
      public void onClick(View v) {
        openCountryPicker();
      }
    });
    policyView = view.findViewById(R.id.login_phone_policy);
    nextButton = view.findViewById(R.id.next_btn);
    countryCodeView.setOnClickListener(new OnClickListener() {

      public void onClick(View v) {
        openCountryPicker();
      }
    });

    // The button starts disabled until the watcher sees text, and phoneChecked is reset on each
    // view creation, so a recreated view checks again.
    setNextEnabled(false);
    phoneChecked = false;
    phoneEditText.setInputType(InputType.TYPE_CLASS_PHONE);
    phoneEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    phoneEditText.setHint(R.string.phone_hint);
    phoneEditText.addTextWatcher(new PhoneTextWatcher(this));

    if (GmsUtils.isGmsAndVendingInstalled()) {
      requestPhoneHint();
    } else {
      fillSavedPhone();
    }
    new KeyboardScroller(scrollWrapper).watchLayoutChange(phoneEditText);

    nextButton.setBackground(DrawableBuilder
            .ofColor(R.color.color_7547ff, SPACING)
            .build());
    nextButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Before a checked outcome the tap only starts the check; afterwards it replays the last
        // reported code and exception to the activity.
        if (checkMobile()) {
          notifyLoginListener(lastNotifiedCode, lastNotifiedException);
        }
      }
    });

    setupPolicyText();
  }

  /**
   * Finds the privacy and terms phrases inside the full policy sentence and makes each clickable;
   * a phrase not found (-1) stays plain text. For example, a phrase at index 10 with length 6 gets
   * spans over 10 to 16.
   */
  public final void setupPolicyText() {
    String privacy = ResourceUtils.getString(R.string.setting_privacy_policy);
    String use = ResourceUtils.getString(R.string.login_dialog_use_policy);
    String policy = ResourceUtils.getString(R.string.login_dialog_policy);
    int privacyStart = policy.indexOf(privacy);
    int useSatrt = policy.indexOf(use);

    SpannableString text = new SpannableString(policy);
    if (privacyStart != -1) {
      setClickableSpan(text, privacyStart, privacy.length(), new Runnable() {
        @Override
        public void run() {
          openPrivacyPolicy();
        }
      });
    }
    if (useSatrt != -1) {
      setClickableSpan(text, useSatrt, use.length(), new Runnable() {
        @Override
        public void run() {
          openUsePolicy();
        }
      });
    }
    policyView.setText(text);
    // Highlight color 0 is transparent, so a tapped link shows no highlight; LinkMovementMethod is
    // needed for ClickableSpan clicks to fire.
    policyView.setHighlightColor(0);
    policyView.setMovementMethod(LinkMovementMethod.getInstance());
  }

  /**
   * Keeps an already known country. Otherwise it restores the saved country and number from
   * AppSession; if either saved country value is empty, it starts a background lookup instead and
   * leaves the number empty.
   */
  public final void fillSavedPhone() {
    if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(countryName)) {
      updateCountryText();
      return;
    }
    if (TextUtils.isEmpty(AppSession.getSavedCountryCode()) || TextUtils.isEmpty(AppSession.getSavedCountryName())) {
      hintTask = new CountryCodeThread(getActivity(), new HintCallback());
      hintTask.start();
    } else {
      countryCode = AppSession.getSavedCountryCode();
      countryName = AppSession.getSavedCountryName();
      String mobile = StringUtils2.toStringOrEmpty(AppSession.getSavedPhone());
      if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(countryName)) {
        updateCountryText();
        phoneEditText.setText(mobile);
        phoneEditText.setSelection(mobile.length());
      }
    }
  }

  // Shows the phone number hint picker of Google Play services.
  public final void requestPhoneHint() {
    // The country is resolved alongside the picker: kept if already known, otherwise looked up in
    // the background, where HintCallback fills it only if it is still empty.
    if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(countryName)) {
      updateCountryText();
    } else {
      hintTask = new CountryCodeThread(getActivity(), new HintCallback());
      hintTask.start();
    }

    try {
      // A detached fragment has no context, so no picker is shown, although the country lookup
      // above has already started.
      if (getContext() == null) {
        return;
      }
      HintRequest.Builder hintBuilder = new HintRequest.Builder();
      hintBuilder.setPhoneNumberIdentifierSupported(true);
      hintBuilder.setEmailAddressIdentifierSupported(false);
      HintRequest hintRequest = hintBuilder.build();
      com.google.android.gms.common.api.GoogleApiClient.Builder clientBuilder = new com.google.android.gms.common.api.GoogleApiClient.Builder(getContext());
      clientBuilder.addApi(com.google.android.gms.auth.api.Auth.CREDENTIALS_API);
      com.google.android.gms.common.api.GoogleApiClient googleApiClient = clientBuilder.build();
      PendingIntent intent = com.google.android.gms.auth.api.Auth.CredentialsApi.getHintPickerIntent(googleApiClient, hintRequest);
      // onActivityResult does not match request code 3423; the result is recognised by its
      // credential extra instead. Any exception while building or starting the picker is printed
      // and ignored, leaving manual entry.
      startIntentSenderForResult(intent.getIntentSender(), 3423, null, 0, 0, 0, null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Puts three spans over start to start+length: the click handler, the medium font family, and
   * the link color taken from the theme attribute. EXCLUSIVE_EXCLUSIVE keeps them from growing
   * over text inserted at their edges.
   */
  public final void setClickableSpan(SpannableString text, int start, int length, Runnable onClickCallBack) {
    ClickableSpan span = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        onClickCallBack.run();
      }
    };
    int end = start + length;
    text.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    TypefaceSpan typeface = new TypefaceSpan(ResourceUtils.getString(R.string.font_family_medium));
    text.setSpan(typeface, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourceUtils.getColor(
            AttrUtils.getResourceId(getActivity(), R.attr.manage_account_policy_link_text_color)));
    text.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
  }

  /**
   * Enabled state and text color change together: white when enabled, the other color resource
   * when disabled.
   */
  public final void setNextEnabled(boolean enable) {
    if (enable) {
      nextButton.setEnabled(true);
      nextButton.setTextColor(getResources().getColor(R.color.color_ffffff));
    } else {
      nextButton.setEnabled(false);
      nextButton.setTextColor(getResources().getColor(R.color.color_45ffffff));
    }
  }

  /**
   * Shows the name, a space, then the code; for example "Spain" and "+34" give "Spain +34". A null
   * value prints as "null".
   */
  public final void updateCountryText() {
    countryCodeView.setText(countryName + " " + countryCode);
  }

  /**
   * Cancels any pending lookup, then opens the picker with request code 2. Its result goes to
   * handleCountryResult through the ThemedPageActivity callback instead of onActivityResult, and
   * the cast requires that host type.
   */
  public void openCountryPicker() {
    if (hintTask != null) {
      hintTask.cancel();
    }
    Intent intent = ModuleManager.getModule(IntentFactory.class)
            .createIntent(getContext());
    intent.putExtra("start_enter_page_animation", R.anim.slide_in_from_bottom);
    intent.putExtra("start_exit_page_animation", R.anim.scale_down);

    ((ThemedPageActivity) getActivity()).startResultActivity(intent, 2, (requestCode, resultCode, data) -> {
      handleCountryResult(resultCode, data);
      phoneEditText.requestFocus();
    });
  }

  /**
   * Stores the code and exception even when the activity cannot be told, so the next button can
   * replay them later.
   */
  public final void notifyLoginListener(int errorType, KwaiException exception) {
    lastNotifiedCode = errorType;
    lastNotifiedException = exception;
    if (canNotify()) {
      loginListener.onLoginError(errorType, exception, buildLoginParams());
    }
  }

  /**
   * Reuses one LoginParams object and overwrites it on each call, so any reference handed out
   * earlier sees the new values. phone keeps its old value when the view is gone.
   */
  public final LoginParams buildLoginParams() {
    if (loginParams == null) {
      loginParams = new LoginParams();
    }
    loginParams.countryCode = countryCode;
    loginParams.countryName = countryName;
    loginParams.errorType = errorType;
    if (phoneEditText != null) {
      String phone = phoneEditText.getText().toString();
      loginParams.phone = phone;
    }

    return loginParams;
  }

  /**
   * All four checks must pass: an attached activity, not finishing, implementing LoginListener,
   * and a stored listener.
   */
  public final boolean canNotify() {
    return getActivity() != null
            && !getActivity().isFinishing()
            && getActivity() instanceof LoginListener
            && loginListener != null;
  }

  /**
   * Fills the country from the lookup only while no code is set, so a country the user already
   * picked is kept.
   */
  public class HintCallback implements CountryCodeThread.CountryListener {
    public void onCountry(String name, String code, String numericCodeString) {
      if (TextUtils.isEmpty(PhoneNumberFragment.this.countryCode)) {
        PhoneNumberFragment.this.countryName = name;
        PhoneNumberFragment.this.countryCode = code;
        updateCountryText();
      }
    }
  }

  /**
   * After the base step, it always takes the looked-up country and removes the code from the
   * hinted number, then checks it. For example, code "+44" in "+44123" leaves "123"; a number that
   * does not contain the code is used whole.
   */
  private class CredentialHintCallback extends HintCallback {
    private String selectedNum;

    public CredentialHintCallback(String selectedNum) {
      this.selectedNum = selectedNum;
    }

    public void onCountry(String name, String code, String numericCodeString) {
      super.onCountry(name, code, numericCodeString);

      int index = this.selectedNum.indexOf(code);
      String number;
      if (index != -1) {
        number = this.selectedNum.replace(code, "");
      } else {
        number = this.selectedNum;
      }

      PhoneNumberFragment.this.phoneEditText.setText(number);
      PhoneNumberFragment.this.phoneEditText.setSelection(number.length());
      PhoneNumberFragment.this.countryCode = code;
      PhoneNumberFragment.this.countryName = name;
      PhoneNumberFragment.this.updateCountryText();
      PhoneNumberFragment.this.checkMobile();
    }
  }

  /**
   * Any edit clears phoneChecked so the next tap re-checks the new text, and the button is enabled
   * only while the field is non-empty.
   */
  private class PhoneTextWatcher implements TextWatcher {
    private final PhoneNumberFragment fragment;

    public PhoneTextWatcher(PhoneNumberFragment $outer) {
      this.fragment = $outer;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
      fragment.phoneChecked = false;
    }

    public void afterTextChanged(Editable s) {
      fragment.setNextEnabled(s.length() > 0);
    }
  }
}
