/*
 * Drives a code-verification screen for a phone number or an email address. Creation runs in
 * order: onCreateView registers the SMS-retrieved receiver, and onViewCreated binds views and
 * creates a VerifyCodeManager. onActivityCreated then reads the arguments, sends the first code
 * and takes the host activity as VerifyCallback. A sent code starts a countdown on the send button
 * through ResendListener. The user or a received SMS fills the four-cell field, and its completion
 * or the editor action calls verifyCode. With checking on, the server confirms the code before the
 * host gets a VerifyResponse; with checking off, the host gets it at once.
 */
package app.account.verify;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.gms.common.api.Status;
import com.dalrario.kwik.account.R;
import com.dalrario.kwik.account.ScrollViewEx;
import com.dalrario.kwik.account.VerificationCodeLayout;

import androidx.fragment.app.DialogFragment;

import app.core.ModelPreferenceHelper;
import account.AccountServices;
import app.account.gms.GmsUtils;
import app.account.gms.KeyboardScroller;
import app.fragment.BaseFragment;
import app.login.service.LoginServices;
import app.design.bottomdialog.ThemedDialogFragment;
import app.model.response.NoopResponse;
import app.errorhandling.ErrorLogConsumer;
import app.ui.loading.LoadingTransformer;
import app.common.ui.ResourceUtils;
import app.network.scheduler.RxSchedulers;
import app.util2.KeyboardUtils;

import io.reactivex.Observable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证手机号码或邮箱：显示号码并发送验证码，可选地校验验证码是否正确
 */
public class PhoneVerifyFragment extends BaseFragment
    implements View.OnClickListener, VerificationCodeLayout.FieldStateChangeListener,
    TextView.OnEditorActionListener {
  public VerificationCodeLayout codeLayout;
  public TextView sendButton;
  public ScrollViewEx scrollView;
  public TextView voiceButton;
  /**
   * Replaced on every onViewCreated, so a recreated view gets a fresh manager with no running
   * timer.
   */
  public VerifyCodeManager codeManager;
  public VerifyResponse verifyResponse;
  public VerifyCallback callback;
  /**
   * Last text read from the code field by verifyCode; also restored into the field when the
   * activity is recreated.
   */
  public String code;
  public String mobile;
  /**
   * When false, any entered code is reported as success without a server check.
   */
  public boolean checkCode;
  /**
   * Set after the server accepts a code, so later completions or editor actions skip another
   * check.
   */
  public boolean codeVerified;
  public TextView phoneText;
  public String email;
  /**
   * 1 requests the code by SMS to the mobile number, 0 by email; the default matches the mobile
   * factory.
   */
  public int fetchType = 1;
  public int bizType = 6;
  /**
   * True only until the first sendCode in onActivityCreated, so a recreated view restores the
   * resend button instead of sending again.
   */
  public boolean firstSend = true;
  // 重试次数。
  public int resendCount = 0;
  /**
   * Set when the receiver fills the field from an SMS.
   */
  public boolean smsFilled;
  public long lastSmsTime;
  /**
   * Counts successful SMS retrievals, whether or not a code was found in them.
   */
  public int autoFillCount = 0;
  public String countryCode;

  /**
   * Sets fetch type 1 and leaves the Email argument unset, so email is null.
   */
  public static PhoneVerifyFragment newMobileInstance(String countryCode,
          String mobileName, int currentBizType, boolean verifySwitch) {
    PhoneVerifyFragment fragment = new PhoneVerifyFragment();
    Bundle args = new Bundle();
    args.putInt("VerifyCodeFetchType", 1);
    args.putInt("VerifyCodeBizType", currentBizType);
    args.putString("MobileCountryCode", countryCode);
    args.putString("Mobile", mobileName);
    args.putBoolean("CheckVerifyCode", verifySwitch);
    fragment.setArguments(args);
    return fragment;
  }


  /**
   * Sets fetch type 0 and leaves the country code and mobile unset, so a later VerifyResponse has
   * null number fields.
   */
  public static PhoneVerifyFragment newEmailInstance(String emiles,
      int currentBizType, boolean verifySwitch) {
    PhoneVerifyFragment fragment = new PhoneVerifyFragment();
    Bundle args = new Bundle();
    args.putInt("VerifyCodeFetchType", 0);
    args.putInt("VerifyCodeBizType", currentBizType);
    args.putString("Email", emiles);
    args.putBoolean("CheckVerifyCode", verifySwitch);
    fragment.setArguments(args);
    return fragment;
  }

  @SuppressLint("CheckResult")
  public void sendCode() {
    // Runs asynchronously; the field clear and the button disable below happen before any answer
    // arrives.
    buildCodeRequest().subscribe(response -> {
      try {
        // gms 可用且主版本号大于 11 时，开启短信验证码自动读取
        if (GmsUtils.isGmsUpToDate()) {
          SystemClock.elapsedRealtime();
          // Starts listening for one incoming verification SMS, which arrives through smsReceiver.
          com.google.android.gms.auth.api.phone.SmsRetriever.getClient(getActivity()).startSmsRetriever();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      // The countdown starts only after the server accepts the request; a failed request instead
      // re-enables the button with the resend label.
      sendButton.setEnabled(false);
      codeManager.startTimer(ModelPreferenceHelper.getPhonecodeInterval(), new ResendListener(PhoneVerifyFragment.this));
    }, new ErrorLogConsumer() {
      @Override
      public void accept(Throwable throwable) throws Exception {
        super.accept(throwable);
        sendButton.setText(R.string.pro_resend);
        sendButton.setEnabled(true);
      }
    });
    // Counts sends after the first; the initial send runs while firstSend is still true and is not
    // counted.
    codeLayout.setText("");
    sendButton.setEnabled(false);
    if (!firstSend) {
      resendCount++;
    }
  }

  public Observable<NoopResponse> buildCodeRequest() {
    // Email codes go to the address; every other fetch type requests a text message with the check
    // flag false.
    if (fetchType == 0) {
      return codeManager.requestEmailCode2(email, bizType);
    } else {
      return codeManager.requestMobileCodeWithCheck(countryCode, mobile, bizType, false);
    }
  }

  public final void initViews(View view) {
    codeLayout = view.findViewById(R.id.verify_code_layout);
    sendButton = view.findViewById(R.id.verify_button);
    phoneText = view.findViewById(R.id.verify_phone_num);
    scrollView = view.findViewById(R.id.adjust_wrapper);
    voiceButton = view.findViewById(R.id.verify_voice_button);
    sendButton.setOnClickListener(this);
    // Joins the two voice-button strings and greys only the first; for parts "AB" and "CD",
    // indices 0 to 2 get the color.
    String voiceBtnText = getString(R.string.voice_btn_text_part1) + getString(R.string
        .voice_btn_text_part2);
    SpannableString ss = new SpannableString(voiceBtnText);
    int grayEnd = getString(R.string.voice_btn_text_part1).length();
    int color = getResources().getColor(R.color.color_767676);
    ss.setSpan(new ForegroundColorSpan(color), 0, grayEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    voiceButton.setText(ss);
    voiceButton.setOnClickListener(this);
  }

  @SuppressLint("CheckResult")
  public final void requestVoiceCode() {
    // The number comes from the arguments, as for the text message.
    codeManager.requestMobileCodeWithCheck(countryCode, mobile, bizType, true).subscribe(response -> {
      SystemClock.elapsedRealtime();
      sendButton.setEnabled(false);
    }, new ErrorLogConsumer() {
      @Override
      public void accept(Throwable throwable) throws Exception {
        super.accept(throwable);
        sendButton.setText(R.string.pro_resend);
        sendButton.setEnabled(true);
      }
    });
    codeLayout.setText("");
    sendButton.setEnabled(false);
    if (!firstSend) {
      resendCount++;
    }
  }

  public final VerifyResponse buildVerifyResponse() {
    // Reuses one instance per fragment, so every success delivers the same object with updated
    // fields; type carries bizType.
    if (verifyResponse == null) {
      verifyResponse = new VerifyResponse();
    }
    verifyResponse.code = code;
    verifyResponse.type = bizType;
    verifyResponse.countryCode = countryCode;
    verifyResponse.phoneNumber = mobile;
    return verifyResponse;
  }

  @Override
  public void onFieldIncomplete() {
  }

  @Override
  public void onFieldComplete() {
    // Fires when all four cells are filled, by typing or by the SMS receiver.
    verifyCode();
  }

  @Override
  @SuppressLint("SetTextI18n")
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Bundle data = getArguments();
    // Arguments come only from the factories; without them the screen cannot know what to verify,
    // so it closes.
    if (data == null) {
      getActivity().finish();
      return;
    }
    bizType = data.getInt("VerifyCodeBizType");
    countryCode = data.getString("MobileCountryCode");
    mobile = data.getString("Mobile");
    checkCode = data.getBoolean("CheckVerifyCode");
    email = data.getString("Email");
    // A missing fetch type falls back to 1, the SMS path.
    fetchType = data.getInt("VerifyCodeFetchType", 1);

    String phoneCcMobile = countryCode + " " + mobile;
    // 0 => 邮箱
    String show = (fetchType == 0) ? email : phoneCcMobile;
    phoneText.setText(show);
    // Four cells match the four digits that the SMS pattern extracts.
    codeLayout.setVerificationCodeCount(4);
    codeLayout.setText(code);
    codeLayout.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    codeLayout.setOnEditorActionListener(this);
    codeLayout.setOnFieldStateChangeListener(this);
    if (!TextUtils.isEmpty(code) && code.length() > 4) {
      ((VerificationCodeLayout.FieldStateChangeListener) getActivity()).onFieldIncomplete();
    }
    // On the first creation this sends a code immediately. On a later creation of the same
    // instance it just offers a manual resend.
    if (firstSend) {
      sendCode();
      firstSend = false;
    } else {
      sendButton.setText(R.string.pro_resend);
      sendButton.setEnabled(true);
    }
    // Keeps the send button above the bottom edge when the container is resized.
    KeyboardScroller scroller = new KeyboardScroller(scrollView);
    scroller.watchLayoutChange(sendButton);
    // The host must implement VerifyCallback or this cast throws; canCallback rechecks the type
    // before every call.
    callback = (VerifyCallback)getActivity();
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.verify_button) {
      sendCode();
    } else if (id == R.id.verify_voice_button) {
      // A voice call is requested only after the user confirms the displayed number in this
      // dialog.
      ThemedDialogFragment.DialogBuilder builder = new ThemedDialogFragment.DialogBuilder();
      builder.setCancelable(true);
      builder.setPositiveButton(getString(R.string.ok), dialog -> {
        requestVoiceCode();
        dialog.dismiss();
      });
      builder.setPositiveBackground(R.color.color_7547ff);
      builder.setNegativeButton(getString(R.string.cancel), DialogFragment::dismiss);
      builder.setMessage(ResourceUtils.getString3(R.string.voice_confirm_msg, (countryCode + mobile)));
      builder.create().show(getChildFragmentManager(), "confirm_voice_dialog");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    if (getContext() != null) {
      // The broadcast is accepted only from senders holding this permission. onDestroyView
      // unregisters it, so each view registers exactly once.
      getContext().registerReceiver(smsReceiver,
          new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"),
          "com.google.android.gms.auth.api.phone.permission.SEND", null);
    }
    return inflater.inflate(R.layout.fragment_phone_verify, container, false);
  }

  @Override
  public void onDestroyView() {
    try {
      // Unregistering a receiver that is not registered throws IllegalArgumentException; the catch
      // keeps that from stopping the timer cancel below.
      KeyboardUtils.hideKeyboard(getActivity());
      if (getContext() != null) {
        getContext().unregisterReceiver(smsReceiver);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Stops ticks that would otherwise update buttons of a destroyed view.
    codeManager.cancelTimer();
    super.onDestroyView();
  }

  @Override
  public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
    // Both DONE and NEXT submit the code; other actions go to the default handling.
    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
      verifyCode();
      return true;
    }
    return false;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initViews(view);
    codeVerified = false;
    codeManager = new VerifyCodeManager();
  }

  public final void notifyError(String message) {
    if (canCallback()) {
      callback.onVerifyError(message);
    }
  }

  public final void notifySuccess() {
    if (canCallback()) {
      callback.onVerifySuccess(buildVerifyResponse());
    }
  }

  /**
   * All four conditions must hold; a finishing host or a null callback silently drops the result.
   */
  public final boolean canCallback() {
    return getActivity() != null
           && !getActivity().isFinishing()
           && getActivity() instanceof VerifyCallback
           && callback != null;
  }

  @SuppressLint("CheckResult")
  public final void verifyCode() {
    // Reads the field each time, so a manual submit with fewer than four digits is still sent for
    // checking.
    code = codeLayout.getText();
    if (!checkCode) {
      notifySuccess();
      return;
    }
    if (codeVerified) {
      return;
    }

    // An email code (fetch type 0) is checked against the address, a mobile code against the number.
    (fetchType == 0 ? LoginServices.getHttpService().checkEmailCode(email, code)
        : AccountServices.getAccountService().checkMobileCode(countryCode, mobile, code, "" + bizType))
        .observeOn(RxSchedulers.AppSchedulers).compose(new LoadingTransformer<>()).subscribe(response -> {
      // Marks success before notifying, so a second submit during the callback returns early.
      codeVerified = true;
      notifySuccess();
    }, new ErrorLogConsumer() {
      @Override
      public void accept(Throwable throwable) throws Exception {
        super.accept(throwable);
        // Passes the server's message to the host and returns focus to the field for another
        // attempt.
        notifyError(throwable.getMessage());
        codeLayout.requestFocus();
      }
    });
  }

  public BroadcastReceiver smsReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // A broadcast reaching a detached or finishing fragment is ignored, which avoids touching
      // views that are gone.
      if (getActivity() == null || getActivity().isFinishing()
          || !isAdded()) {
        return;
      }
      try {
        if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED".equals(intent.getAction())) {
          Bundle extras = intent.getExtras();
          Status status = (Status) extras.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS");
          // Status code 0 is success; a timeout or other status leaves the field and counters
          // unchanged.
          if (status.getStatusCode() == 0) {
            autoFillCount++;
            String message = (String) extras.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
            // 取出以 <#> 或 [#] 开头的短信中的 4 位验证码
            Pattern pattern = Pattern.compile("^[<\\[]#[>\\]].*?(\\d{4})");
            Matcher matcher = pattern.matcher(message);
            if (matcher.find()) {
              String code = matcher.group(1);
              // Filling all four cells fires onFieldComplete, which verifies the code with no
              // further tap.
              codeLayout.setText(code);
              smsFilled = true;
            }
            // Recorded for every successful retrieval, including messages with no code.
            lastSmsTime = SystemClock.elapsedRealtime();
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

}
