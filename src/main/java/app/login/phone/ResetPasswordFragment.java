/*
 * Runs the phone password reset form. The user picks a country and enters a phone number, then
 * requests a code by SMS or, after a confirmation, by voice call. Last, the user types the code
 * and a new password. The country comes from AppSession when both its code and name are stored,
 * and otherwise from a background CountryCodeThread. The picker activity can replace it later. A
 * successful send starts a countdown on the send button. The Done button only posts a
 * RetrieveEvent, and buildResultBundle checks the fields and packs them into a bundle.
 * onDestroyView stops the lookup thread and the timer, then logs which fields were filled.
 */
package app.login.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrario.kwik.login.R;
import com.dalrario.kwik.util.TextChecker;
import com.dalrario.widget.SafeEditText;
import com.xyz.library.inject.module.ModuleManager;

import androidx.fragment.app.DialogFragment;

import app.core.AppSession;
import app.core.ModelPreferenceHelper;
import app.account.verify.VerifyCodeManager;
import app.design.bottomdialog.ThemedDialogFragment;
import app.errorhandling.ErrorLogConsumer;
import app.login.account.BaseLoginFragment;
import g.m.d.f1.analytics.LoginEventReporter;
import app.common.core.login.event.RetrieveEvent;
import app.model.response.NoopResponse;
import app.module.api.intent.IntentFactory;
import app.page.ThemedPageActivity;
import app.media.util.CountryCodeThread;
import app.util2.AttrUtils;
import app.util2.KeyboardUtils;
import app.util2.StringUtils2;
import app.config.DrawableBuilder;
import drawable.state.GradientBuilder;
import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class ResetPasswordFragment extends BaseLoginFragment implements View.OnClickListener {
  public SafeEditText phoneEdit;
  public SafeEditText passwordEdit;
  public EditText verifyCodeEdit;
  public TextView doneButton;
  public TextView sendCodeButton;
  public TextView countryCodeText;
  public TextView voiceButton;
  /**
   * Set only when the background lookup is started. openCountryPicker and onDestroyView cancel it.
   */
  public CountryCodeThread countryPicker;
  /**
   * Read by sendCode, requestVoiceCode and buildResultBundle. It stays empty until the session,
   * the lookup thread or the picker supplies a value.
   */
  public String countryCode;
  public String countryName;
  /**
   * Created in onViewCreated. It runs the code requests and the resend countdown.
   */
  public VerifyCodeManager countdownHelper;
  /**
   * Error path of sendCode. It re-enables the send button, which sendCode disabled, so the user
   * can try again.
   */
  public final Consumer<Throwable> errorHandler = new ErrorLogConsumer() {
    @Override public void accept(Throwable throwable) throws Exception {
      super.accept(throwable);
      verifyCodeEdit.setEnabled(true);
      sendCodeButton.setEnabled(true);
    }
  };


  @Override
  public String getPageName() {
    return "PHONE_ACCOUNT";
  }

  @Override
  public String getStepName() {
    return "RESET_PASSWORD";
  }

  @Override
  public void reportPageDuration(int duration, boolean success) {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View root = inflater.inflate(R.layout.fragment_reset_phone_password_layout, container, false);
    return root;
  }

  @Override
  public void onClick(View v) {
    final int id = v.getId();
    if (id == R.id.send_code_btn) {
      sendCode();
    } else if (id == R.id.tv_country_code) {
      openCountryPicker();
    } else if (id == R.id.verify_voice_button) {
      // The voice code is requested only after the user confirms. The dialog shows the phone field
      // text as typed, without the country code.
      ThemedDialogFragment.DialogBuilder builder = new ThemedDialogFragment.DialogBuilder();
      builder.setCancelable(true);
      builder.setPositiveButton(getString(R.string.ok), dialog -> {
        requestVoiceCode();
        dialog.dismiss();
      });
      builder.setNegativeButton(getString(R.string.cancel), DialogFragment::dismiss);
      builder.setMessage(ResourceUtils.getString3(R.string.voice_confirm_msg, new Object[]{phoneEdit.getText().toString()}));
      ThemedDialogFragment dialog = builder.create();
      dialog.show(getChildFragmentManager(), "confirm_voice_dialog");
    }
  }

  @SuppressLint("CheckResult")
  public final void requestVoiceCode() {
    // Uses type 834, as sendCode does. subscribe() gets no callbacks, so neither the countdown nor
    // the send button changes here.
    String countryCode = this.countryCode;
    String phone = StringUtils2.toStringOrEmpty(phoneEdit.getText());
    countdownHelper.requestMobileCodeWithCheck(countryCode, phone, 834, true).subscribe();
    verifyCodeEdit.setText("");
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    bindViews(view);
    // Must exist before sendCode, requestVoiceCode or onDestroyView use it.
    countdownHelper = new VerifyCodeManager();
    phoneEdit.requestFocus();
    phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
    passwordEdit.setTransformationMethod(new PasswordTransformationMethod());
    KeyboardUtils.showSoftInputMaybeDelayed(phoneEdit, true);
    // Runs last, so phoneEdit and countryCodeText are bound before the country is shown.
    initCountry();
  }

  public final void initCountry() {
    // Session values are used only when both are non-empty. Otherwise the lookup thread supplies
    // the country through CountryPickCallback.
    if (TextUtils.isEmpty(AppSession.getCountryCode()) || TextUtils.isEmpty(AppSession.getCountryName())) {
      countryPicker = new CountryCodeThread(getActivity(), new CountryPickCallback());
      countryPicker.start();
    } else { //already have
      countryCode = AppSession.getCountryCode();
      countryName = AppSession.getCountryName();
      String account = StringUtils2.toStringOrEmpty(AppSession.getPhoneNumber());
      if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(countryName)) {
        showCountry();
        // Pre-fills the stored phone number, or an empty string, and puts the cursor after it: a
        // 10-digit number gives selection 10.
        phoneEdit.setText(account);
        phoneEdit.setSelection(account.length());
      }
    }
  }

  @SuppressLint("NewApi")
  public final void bindViews(View root) {
    doneButton = root.findViewById(R.id.done_btn);
    // Solid background with 22dp corners. The send button below gets a 100dp radius, a translucent
    // fill and a 1dp stroke whose color resource comes from a theme attribute.
    doneButton.setBackground(DrawableBuilder.roundedSolid(R.color.color_7547ff, DensityUtils.dpToPx(22.0F)).build());
    // Done is not handled here: it posts a RetrieveEvent.
    doneButton.setOnClickListener(v -> EventBus.getDefault().post(new RetrieveEvent()));
    phoneEdit = root.findViewById(R.id.phone_edit);
    passwordEdit = root.findViewById(R.id.password_edit);
    verifyCodeEdit = root.findViewById(R.id.verify_code);
    sendCodeButton = root.findViewById(R.id.send_code_btn);
    countryCodeText = root.findViewById(R.id.tv_country_code);
    GradientBuilder grad = DrawableBuilder.roundedSolid(R.color.color_1affffff, DensityUtils.dpToPx(100.0F));
    grad.withStrokeResWidth(AttrUtils.getResourceId(root.getContext(),
        R.attr.login_account_send_border_color), DensityUtils.dpToPx(1.0F));
    sendCodeButton.setBackground(grad.build());
    voiceButton = root.findViewById(R.id.verify_voice_button);
    // Same two-part label as on the verify page, with only part1 in the themed color.
    final String totalText = getString(R.string.voice_btn_text_part1) + getString(R.string.voice_btn_text_part2);
    SpannableString textSpan = new SpannableString(totalText);
    textSpan.setSpan(new ForegroundColorSpan(AttrUtils.getColor(root.getContext(),
        R.attr.login_account_sub_title_text_color)), 0,
        getString(R.string.voice_btn_text_part1).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    voiceButton.setText(textSpan);
    voiceButton.setOnClickListener(this);
    // These three views share onClick, which picks the action by view id.
    sendCodeButton.setOnClickListener(this);
    countryCodeText.setOnClickListener(this);
  }

  @Override
  public Bundle buildResultBundle() throws TextChecker.InvalidTextException {
    // The checks run in this order and the first one that throws stops the rest. With both phone
    // and code empty, only the phone prompt comes up.
    String account = phoneEdit.getText().toString();
    TextChecker.checkText(account, R.string.phone_empty_prompt);
    String password = passwordEdit.getText().toString();
    TextChecker.checkText(password, R.string.password_empty_prompt);
    String verifyCode = verifyCodeEdit.getText().toString();
    TextChecker.checkText(verifyCode, R.string.verification_code_empty_prompt);
    String countryCode = this.countryCode;
    TextChecker.checkText(countryCode, R.string.country_code_empty_prompt);

    // Password length is checked last: 5 characters are rejected and 6 pass.
    TextChecker.check(new TextChecker.Checker<Integer>() {
      @Override
      public boolean isInvalid(Integer integer) {
        return integer < 6;
      }
    }, password.length(), R.string.pro_check_password_illegal_prompt);

    // The phone number and country code are stored as separate entries, not joined.
    Bundle bundle = new Bundle();
    bundle.putString("account", account);
    bundle.putString("password", password);
    bundle.putString("verify_code", verifyCode);
    bundle.putString("country_code", countryCode);

    return bundle;
  }

  @Override public void onDestroyView() {
    // Inputs are reported before super, while the view fields still refer to the views.
    if (countryPicker != null) {
      countryPicker.cancel();
    }
    countdownHelper.cancelTimer();
    reportInputs();
    super.onDestroyView();
  }

  /**
   * Result of the background lookup. It is ignored once a country code is set, so a country taken
   * from the picker is not overwritten.
   */
  public class CountryPickCallback implements CountryCodeThread.CountryListener {
    @Override public void onCountry(String country, String countryCode, String mobiPrefix) {
      if (!TextUtils.isEmpty(ResetPasswordFragment.this.countryCode)) {
        return;
      }
      countryName = country;
      ResetPasswordFragment.this.countryCode = countryCode;
      // Shows the new country. Unlike the session path, this path does not pre-fill the phone
      // field.
      onCountryReady(ResetPasswordFragment.this);
    }
  }

  public static EditText getVerifyCodeEdit(ResetPasswordFragment fragment) {
    return fragment.verifyCodeEdit;
  }

  /**
   * Assigns the value and returns it for inline use. It does not refresh countryCodeText.
   */
  public static String setCountryCode(ResetPasswordFragment fragment, String countryCode) {
    fragment.countryCode = countryCode;
    return countryCode;
  }

  public static String setCountryName(ResetPasswordFragment fragment, String countryName) {
    fragment.countryName = countryName;
    return countryName;
  }

  /**
   * Only calls showCountry, so countryName and countryCode must be set first.
   */
  public static void onCountryReady(ResetPasswordFragment fragment) {
    fragment.showCountry();
  }

  public static VerifyCodeManager getCountdownHelper(ResetPasswordFragment fragment) {
    return fragment.countdownHelper;
  }

  public static TextView getVoiceButton(ResetPasswordFragment fragment) {
    return fragment.voiceButton;
  }

  public static String getCountryCode(ResetPasswordFragment fragment) {
    return fragment.countryCode;
  }

  @SuppressLint("CheckResult")
  public void sendCode() {
    try {
      // An empty country code or phone number makes checkText throw. The catch below absorbs it,
      // so the tap sends nothing and the button stays enabled.
      String countryCode = this.countryCode;
      TextChecker.checkText(countryCode, R.string.country_code_empty_prompt);
      String account = StringUtils2.toStringOrEmpty(phoneEdit.getText());
      TextChecker.checkText(account, R.string.phone_empty_prompt);

      countdownHelper.requestMobileCode2(countryCode, account, 834).subscribe(sendCodeHandler, errorHandler);

      // Resends are logged only after the first send that passed the checks. The first tap logs
      // nothing and clears firstSend, and a tap after the countdown ends logs a resend event.
      if (sendCodeButton.isEnabled() && !firstSend) {
        LoginEventReporter.logRetrieveResend(172);
      }
      firstSend = false;
      verifyCodeEdit.setText("");
      // Disabled at once. errorHandler re-enables it on failure, and the countdown's onFinish does
      // so on success.
      sendCodeButton.setEnabled(false);
    } catch (TextChecker.InvalidTextException e) {
      e.printStackTrace();
    }
  }


  public boolean firstSend = true;

  /**
   * Success path of sendCode. It starts the countdown on the send button with the configured
   * interval.
   */
  public final Consumer<NoopResponse> sendCodeHandler = new Consumer<NoopResponse>() {
    @Override
    public void accept(NoopResponse user) throws Exception {
      sendCodeButton.setEnabled(false);
      countdownHelper.startTimer(ModelPreferenceHelper.getPhonecodeInterval(), new VerifyCodeManager.CodeTimerListener() {
        @Override
        public void onTick(int second) {
          // Each tick shows the seconds left, so 45 shows "45s". From 50 seconds left, the voice
          // button becomes visible.
          sendCodeButton.setText(second + "s");
          if (second <= 50 && getVoiceButton(ResetPasswordFragment.this).getVisibility() != View.VISIBLE) {
            getVoiceButton(ResetPasswordFragment.this).setVisibility(View.VISIBLE);
          }
        }

        @Override
        public void onFinish() {
          // Once the countdown ends, the button offers the code again and is enabled.
          sendCodeButton.setText(R.string.reget);
          sendCodeButton.setEnabled(true);
        }
      });
    }
  };


  public void openCountryPicker() {
    // A picked country replaces whatever is set. The background lookup, if it was started, is
    // cancelled first.
    if (null != countryPicker) {
      countryPicker.cancel();
    }
    IntentFactory intentFactory = ModuleManager.getModule(IntentFactory.class);
    // The host activity must be a ThemedPageActivity. Its result callback passes resultCode and
    // data to onCountryResult, which does not check request code 2.
    Intent countryPickIntent = intentFactory.createIntent(getContext());
    ((ThemedPageActivity) getActivity()).startResultActivity(countryPickIntent, 0X2,
        (requestCode, resultCode, data) -> onCountryResult(resultCode, data));
    getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.scale_down);
  }

  public final void onCountryResult(int resultCode, Intent data) {
    // A cancelled picker or missing data keeps the current country.
    if (resultCode != Activity.RESULT_OK || data == null) {
      return;
    }
    try {
      countryCode = data.getStringExtra("COUNTRY_CODE");
      countryName = data.getStringExtra("COUNTRY_NAME");
      showCountry();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void showCountry() {
    // Shows the name, a space, then the code: France and +33 appear as "France +33".
    countryCodeText.setText(countryName + " " + countryCode);
  }

  public final void reportInputs() {
    // Each non-empty field logs one event, and empty fields log nothing.
    if (phoneEdit.length() > 0) {
      LoginEventReporter.logRetrievePhoneInput(172);
    }
    if (passwordEdit.length() > 0) {
      LoginEventReporter.logRetrieveAuthCodeInput(172);
    }
    if (verifyCodeEdit.length() > 0) {
      LoginEventReporter.logRetrieveAuthCodeInputAgain(172);
    }
  }
}
