/*
 * Receives the per-second ticks and the finish signal of the resend timer that
 * PhoneVerifyFragment.requestCode starts, and updates that fragment's buttons through its static
 * accessors.
 */
package app.login.phone;

import android.view.View;

import com.dalrario.kwik.login.R;

import app.account.verify.VerifyCodeManager;
import app.common.ui.ResourceUtils;

/**
 * Resend countdown of the phone verify page; shows the voice button once 50 seconds or less remain.
 */
public class CountdownCallback implements VerifyCodeManager.CodeTimerListener {

  public final PhoneVerifyFragment fragment;

  public CountdownCallback(PhoneVerifyFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onTick(int second) {
    // Both callbacks do nothing once the fragment is no longer attached.
    if (!fragment.isAdded()) {
      return;
    }
    if (second <= 50 && PhoneVerifyFragment.getVoiceButton(fragment).getVisibility() != View.VISIBLE) {
      PhoneVerifyFragment.getVoiceButton(fragment).setVisibility(View.VISIBLE);
    }
    // With 45 seconds left, for example, the button shows the resend prompt formatted with 45. It
    // stays disabled until onFinish enables it.
    String msg = ResourceUtils.getString3(R.string.pro_resend_verification_code_prompt, second);
    PhoneVerifyFragment.getVerifyButton(fragment).setText(msg);
  }

  @Override
  public void onFinish() {
    if (!fragment.isAdded()) {
      return;
    }
    PhoneVerifyFragment.getVerifyButton(fragment).setText(R.string.pro_resend);
    PhoneVerifyFragment.getVerifyButton(fragment).setEnabled(true);
  }
}
