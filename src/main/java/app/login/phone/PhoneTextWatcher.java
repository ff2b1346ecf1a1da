/*
 * Marks the phone field as typed by the user and enables Next only while the field is non-empty.
 */
package app.login.phone;

import android.text.Editable;
import android.text.TextWatcher;

public class PhoneTextWatcher implements TextWatcher {
    private final PhoneLoginFragment fragment;

    public PhoneTextWatcher(PhoneLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int position, int deleted, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int position, int deleted, int added) {
        // Fires on programmatic setText too, so auto-fill paths clear the flag afterwards.
        this.fragment.userInput = true;
    }

    @Override
    public void afterTextChanged(Editable text) {
        this.fragment.setNextEnabled(text.length() > 0);
    }
}
