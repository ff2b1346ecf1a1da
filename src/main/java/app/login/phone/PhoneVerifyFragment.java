/*
 * Runs the phone code check step. It requests an SMS code as soon as its activity is ready, counts
 * down before a resend is allowed, and offers a voice-call code after a confirmation. Before
 * moving on, it checks the entered code with the server. The host activity supplies the country
 * code, phone number and account type through Token. It must also implement the editor-action,
 * field-state and Account interfaces that it is cast to. An SMS Retriever broadcast receiver is
 * registered in onCreateView and unregistered in onDestroyView, and it fills in the code by
 * itself. Counters and timestamps gathered along the way are reported as JSON in
 * reportPageDuration.
 */
package app.login.phone;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.gms.common.api.Status;
import com.dalrario.kwik.account.ScrollViewEx;
import com.dalrario.kwik.account.VerificationCodeLayout;
import com.dalrario.kwik.login.R;
import com.dalrario.kwik.util.TextChecker;

import androidx.fragment.app.DialogFragment;

import app.core.ModelPreferenceHelper;
import auth.Account;
import auth.Token;
import app.account.gms.GmsUtils;
import app.account.gms.KeyboardScroller;
import app.account.verify.VerifyCodeManager;
import app.design.bottomdialog.ThemedDialogFragment;
import app.errorhandling.ErrorLogConsumer;
import app.login.account.BaseLoginFragment;
import g.m.d.f1.analytics.LoginFunnelStatistics;
import g.m.d.f1.analytics.SmsCodeStatistics;
import app.login.service.LoginServices;
import app.ui.loading.LoadingTransformer;
import app.network.scheduler.RxSchedulers;
import app.util2.AttrUtils;
import app.util2.KeyboardUtils;
import app.common.ui.ResourceUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneVerifyFragment extends BaseLoginFragment implements View.OnClickListener {

  public VerificationCodeLayout codeLayout;
  public TextView phoneNumText;
  /**
   * Keeps the typed code across view recreation. handleBack stores it here and onActivityCreated
   * puts it back into codeLayout.
   */
  public String code;

  public TextView verifyButton;
  public TextView voiceButton;
  /**
   * Created in onViewCreated. It sends the code requests and owns the countdown timer that
   * requestCode, requestVoiceCode and CountdownCallback share.
   */
  public VerifyCodeManager countdownHelper;
  public ScrollViewEx scrollWrapper;
  public int accountType;
  public boolean verified; //local check success, only one time
  //report
  public boolean firstRequest = true; //auto request code with first time
  /**
   * Both values come from SystemClock.elapsedRealtime, so their difference is not affected by
   * wall-clock changes. Each stays 0 until it is first set.
   */
  public long requestStartTime, smsReceivedTime;
  /**
   * resendCount counts code requests after the first automatic one. autoCount counts successful
   * retriever broadcasts, whether or not a code was found in the message.
   */
  public int resendCount = 0, autoCount = 0;
  public boolean autoFilled = false;
  /**
   * Defaults to 833. onCreateView replaces it from the arguments, and handleBack runs the server
   * check only for 833.
   */
  public int verifyCodeType = 833;


  /**
   * Handles SMS Retriever results and acts only on status code 0. Any exception, such as missing
   * extras or a null message reaching the matcher, is printed and swallowed, so a bad broadcast
   * cannot crash the page.
   */
  public BroadcastReceiver smsReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // A broadcast can arrive while the activity is finishing or after the fragment is detached,
      // and then codeLayout is left alone.
      if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
        return;
      }
      try {
        if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED".equals(intent.getAction())) {
          Bundle extras = intent.getExtras();
          Status status = (Status) extras.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS");
          switch (status.getStatusCode()) {
            case 0:
              autoCount++;
              String message = (String) extras.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
              // message starts with <#> or [#], the first 4 digits after it are the code
              Pattern pattern = Pattern.compile("^[<\\[]#[>\\]].*?(\\d{4})");
              // For example, "<#> Your code is 482913" yields 4829, because the lazy .*? stops at
              // the first four digits in a row. A message without the prefix at its very start
              // never matches and leaves the field unchanged.
              Matcher matcher = pattern.matcher(message);
              if (matcher.find()) {
                String code = matcher.group(1);
                codeLayout.setText(code);
                autoFilled = true;
              }
              // Recorded even when no code matched, so auto_cost measures when the broadcast
              // arrived, not when the field was filled.
              smsReceivedTime = SystemClock.elapsedRealtime();
              break;
            default:
              break;
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  @Override
  public String getPageName() {
    return "PHONE_ACCOUNT";
  }

  @Override
  public String getStepName() {
    return "CODE_VERIFICATION";
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The view returned by super is discarded, and the fragment inflates its own layout below.
    super.onCreateView(inflater, container, savedInstanceState);
    Bundle args = getArguments();
    if (args != null) {
      verifyCodeType = args.getInt("VerifyCodeType");
    } else {
      verifyCodeType = 833;
    }
    // Bundle.getInt returns 0 for a missing key, so an explicit 0 and an absent argument both end
    // up as 833.
    if (verifyCodeType == 0) {
      verifyCodeType = 833;
    }
    // Registration is skipped when there is no context. The unregister call in onDestroyView then
    // throws, and its try block absorbs that.
    if (getContext() != null) {
      getContext().registerReceiver(smsReceiver, new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"));
    }
    View view = inflater.inflate(R.layout.fragment_phone_verify_account_item, container, false);
    return view;
  }

  @Override public void onDestroyView() {
    // The keyboard and receiver cleanup share one try block, so a failure there still lets the
    // timer be cancelled and super run. Cancelling the timer stops CountdownCallback ticks after
    // the view is gone.
    try {
      KeyboardUtils.hideKeyboard(getActivity());
      if (getContext() != null) {
        getContext().unregisterReceiver(smsReceiver);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    countdownHelper.cancelTimer();
    super.onDestroyView();

  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    bindViews(view);
    // Reset for each new view, so handleBack checks the code with the server again.
    verified = false;
    countdownHelper = new VerifyCodeManager();
  }

  public final void bindViews(View root) {
    codeLayout = root.findViewById(R.id.verify_code_layout);
    verifyButton = root.findViewById(R.id.verify_button);
    phoneNumText = root.findViewById(R.id.verify_phone_num);
    scrollWrapper = root.findViewById(R.id.adjust_wrapper);
    voiceButton = root.findViewById(R.id.verify_voice_button);

    verifyButton.setOnClickListener(this);
    // Only the first part of the voice label gets the themed sub-title color. The span covers 0 up
    // to the length of part1: with parts of 10 and 8 characters, characters 0 to 9 of 18 are
    // colored.
    final String totalText = getString(R.string.voice_btn_text_part1) + getString(R.string.voice_btn_text_part2);
    SpannableString textSpan = new SpannableString(totalText);
    textSpan.setSpan(new ForegroundColorSpan(AttrUtils.getColor(root.getContext(),
        R.attr.login_account_sub_title_text_color)), 0,
        getString(R.string.voice_btn_text_part1).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    voiceButton.setText(textSpan);
    voiceButton.setOnClickListener(this);
  }

  /**
   * The key must match the one read in onCreateView. Passing 0 is turned into 833 there.
   */
  public static PhoneVerifyFragment newInstance(int verifyCodeType) {
    Bundle args = new Bundle();
    args.putInt("VerifyCodeType", verifyCodeType);
    PhoneVerifyFragment fragment = new PhoneVerifyFragment();
    fragment.setArguments(args);
    return fragment;
  }


  @SuppressLint("CheckResult")
  public void requestCode() {
    // The host's Token getters are read as country code and phone number. The cast throws if the
    // activity does not implement Token.
    String countryCode = ((Token) getActivity()).getToken();
    String phone = ((Token) getActivity()).getName();
    // On success, the SMS Retriever is started first, then CountdownCallback drives the countdown.
    // The retriever starts only with up-to-date Play services, and a failure there is swallowed so
    // the countdown still starts. On error, the button shows resend again and is enabled.
    countdownHelper.requestMobileCodeWithCheck(countryCode, phone, verifyCodeType, false).subscribe(response -> {
      try {
        if (GmsUtils.isGmsUpToDate()) {
          requestStartTime = SystemClock.elapsedRealtime();
          com.google.android.gms.auth.api.phone.SmsRetriever.getClient(getActivity()).startSmsRetriever();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      verifyButton.setEnabled(false);
      countdownHelper.startTimer(ModelPreferenceHelper.getPhonecodeInterval(), new CountdownCallback(this));
    }, new ErrorLogConsumer() {
      @Override public void accept(Throwable throwable) throws Exception {
        super.accept(throwable);
        verifyButton.setText(R.string.pro_resend);
        verifyButton.setEnabled(true);
      }
    });
    codeLayout.setText("");
    verifyButton.setEnabled(false);
    // Example: onActivityCreated calls this while firstRequest is still true, so the automatic
    // request is not counted. Two later taps leave resendCount at 2.
    if (!firstRequest) {
      resendCount++;
    }
  }

  @Override public void onClick(View v) {
    final int id = v.getId();
    if (id == R.id.verify_button) {
      requestCode();
    } else if (id == R.id.verify_voice_button) {
      String countryCode = ((Token) getActivity()).getToken();
      String phone = ((Token) getActivity()).getName();
      ThemedDialogFragment.DialogBuilder builder = new ThemedDialogFragment.DialogBuilder();
      builder.setCancelable(true);
      builder.setPositiveButton(getString(R.string.ok), dialog -> {
        requestVoiceCode();
        dialog.dismiss();
      });
      builder.setNegativeButton(getString(R.string.cancel), DialogFragment::dismiss);
      builder.setMessage(ResourceUtils.getString3(R.string.voice_confirm_msg, new Object[]{countryCode + phone}));
      ThemedDialogFragment dialog = builder.create();
      dialog.show(getChildFragmentManager(), "confirm_voice_dialog");
    }
  }

  @SuppressLint("CheckResult")
  public final void requestVoiceCode() {
    String countryCode = ((Token) getActivity()).getToken();
    String phone = ((Token) getActivity()).getName();
    // Passing true selects the voice variant of the same request. Success records the request time
    // but starts no countdown and leaves any running one as it is.
    countdownHelper.requestMobileCodeWithCheck(countryCode, phone,
        verifyCodeType, true).subscribe(response -> {
          requestStartTime = SystemClock.elapsedRealtime();
          verifyButton.setEnabled(false);
        }, new ErrorLogConsumer() {
          @Override public void accept(Throwable throwable) throws Exception {
            super.accept(throwable);
            // A running countdown re-enables the button in its onFinish.
            if (countdownHelper.timer == null || !countdownHelper.timer.isRunning()) {
              verifyButton.setText(R.string.pro_resend);
              verifyButton.setEnabled(true);
            }
          }
        });
    // As in requestCode, it clears the field, disables the verify button and counts a resend once
    // the first request has been made.
    codeLayout.setText("");
    verifyButton.setEnabled(false);
    if (!firstRequest) {
      resendCount++;
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The views are already bound because onViewCreated ran first. The host activity must
    // implement Token and the editor-action and field-state listeners, or these casts throw.
    accountType = ((Token) getActivity()).getType();
    String phoneNum = ((Token) getActivity()).getToken() + " "
        + ((Token) getActivity()).getName();
    phoneNumText.setText(phoneNum);
    // Four cells, matching the four digits that the receiver takes from the SMS.
    codeLayout.setVerificationCodeCount(4);
    codeLayout.setText(code);
    codeLayout.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    codeLayout.setOnEditorActionListener((TextView.OnEditorActionListener) getActivity());
    codeLayout.setOnFieldStateChangeListener((VerificationCodeLayout.FieldStateChangeListener) getActivity());
    // A restored partial code such as "12" tells the activity that the field is incomplete. An
    // empty code or one of four or more characters does not.
    if (!TextUtils.isEmpty(code) && code.length() < 4) {
      ((VerificationCodeLayout.FieldStateChangeListener) getActivity()).onFieldIncomplete();
    }
    //auto send
    if (firstRequest) {
      // Only the first call on this instance sends a code by itself. Later calls on the same
      // instance only offer resend.
      requestCode();
      firstRequest = false;
    } else {
      verifyButton.setText(R.string.pro_resend);
      verifyButton.setEnabled(true);
    }
    new KeyboardScroller(scrollWrapper).watchLayoutChange(verifyButton);
  }

  @Override
  @SuppressLint("CheckResult")
  public boolean handleBack(NextStepListener listener) {
    // Returns true without a server call once a code is verified, or for any type other than 833.
    // Otherwise it starts the check and returns false at once, and only a successful check calls
    // listener.onNextStep.
    if (verified || verifyCodeType != 833) {
      return true;
    }
    code = codeLayout.getText();
    String countryCode = ((Token) getActivity()).getToken();
    String phone = ((Token) getActivity()).getName();
    LoginServices.getHttpService().checkMobileCode(countryCode, phone, code)
        .observeOn(RxSchedulers.AppSchedulers).compose(new LoadingTransformer<>())
        .subscribe(response -> {
          verified = true;
          listener.onNextStep();
          SmsCodeStatistics.logSmsCodeRetry(7);
        }, new ErrorLogConsumer() {
          @Override public void accept(Throwable throwable) throws Exception {
            super.accept(throwable);
            // On a rejected or failed check, the code field gets focus back. verified stays false,
            // so the next back press checks again.
            codeLayout.requestFocus();
            SmsCodeStatistics.logSmsCodeRetry(8);
          }
        });
    return false;
  }

  @Override public Bundle buildResultBundle() throws TextChecker.InvalidTextException {
    String inputCode = codeLayout.getText().toString();
    // The check runs first, so when it throws no bundle is built.
    TextChecker.checkText(inputCode, R.string.verification_code_empty_prompt);

    Bundle resultBundle = new Bundle();
    resultBundle.putString("verify_code", inputCode);
    resultBundle.putInt("account_type", accountType);
    return resultBundle;
  }

  /**
   * auto_cost is the time from the last recorded request to the last retrieved SMS: a request at
   * 12000 and an SMS at 15500 give 3500 ms. requestCode sets the start time only with up-to-date
   * Play services, while requestVoiceCode always sets it.
   */
  @Override public void reportPageDuration(int duration, boolean success) {
    String extra;
    try {
      JSONObject inner = new JSONObject();
      // "F" when the code was filled in from the SMS
      inner.put("input", autoFilled ? "F" : "T");
      inner.put("resend", resendCount);
      inner.put("auto", autoCount);
      inner.put("auto_cost", smsReceivedTime - requestStartTime);
      extra = inner.toString();
    } catch (JSONException e) {
      e.printStackTrace();
      // The step event is still logged, with an empty extra.
      extra = "";
    }
    LoginFunnelStatistics.logStepEvent((Account) getActivity(), 2, "PHONE", success, duration, extra);
  }

  /**
   * Assigns the value and returns it, so a caller can use the assignment inline.
   */
  public static long setSmsReceivedTime(PhoneVerifyFragment fragment, long smsReceivedTime) {
    fragment.smsReceivedTime = smsReceivedTime;
    return smsReceivedTime;
  }

  /**
   * This is a post-increment: with a count of 2, it returns 2 and the field becomes 3.
   */
  public static int incrementAutoCount(PhoneVerifyFragment fragment) {
    return fragment.autoCount++;
  }

  public static boolean setAutoFilled(PhoneVerifyFragment fragment, boolean autoFilled) {
    fragment.autoFilled = autoFilled;
    return autoFilled;
  }

  public static VerificationCodeLayout getCodeLayout(PhoneVerifyFragment fragment) {
    return fragment.codeLayout;
  }

  /**
   * CountdownCallback uses this and getVoiceButton to reach the views from timer callbacks.
   */
  public static TextView getVerifyButton(PhoneVerifyFragment fragment) {
    return fragment.verifyButton;
  }

  public static TextView getVoiceButton(PhoneVerifyFragment fragment) {
    return fragment.voiceButton;
  }

}
