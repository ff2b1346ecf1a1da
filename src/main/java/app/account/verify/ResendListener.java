/*
 * Drives the send button's label during the resend countdown. Each tick shows the remaining count
 * in the resend prompt, and finish restores the resend text and re-enables the button. Ticks are
 * ignored once the fragment is detached.
 */
package app.account.verify;

import com.dalrario.kwik.account.R;

import app.common.ui.ResourceUtils;

public class ResendListener implements VerifyCodeManager.CodeTimerListener {
  public final PhoneVerifyFragment fragment;

  public ResendListener(PhoneVerifyFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onTick(int remaining) {
    if (!fragment.isAdded()) {
      return;
    }
    String resendString;
    if (50 >= remaining) {
      fragment.voiceButton.getVisibility();
    }
    resendString = ResourceUtils.getString3(R
        .string.pro_resend_verification_code_prompt, remaining);
    fragment.sendButton.setText(resendString);
  }

  @Override
  public void onFinish() {
    fragment.sendButton.setText(R.string.pro_resend);
    fragment.sendButton.setEnabled(true);
  }
}
