/*
 * Fills the phone field from a hint-picked number once its country has been resolved, then
 * advances the login step.
 */
package app.login.phone;

import app.login.account.BaseLoginActivity;

public class HintResultCallback extends PhoneLoginFragment.PhoneNumberCallback {
    private final PhoneLoginFragment fragment;
    private final String fullNumber;

    public HintResultCallback(PhoneLoginFragment fragment, String fullNumber) {
        // The qualified super call binds the inherited inner callback to the given fragment as its
        // enclosing instance.
        fragment.super();
        this.fragment = fragment;
        this.fullNumber = fullNumber;
    }

    @Override
    public void onCountry(String name, String countryCode, String countryIso) {
        super.onCountry(name, countryCode, countryIso);
        // Removes each occurrence of the resolved countryCode text from the full number, leaving
        // the local part for the field.
        String number = this.fullNumber.replace(countryCode, "");
        this.fragment.phoneEdit.setText(number);
        this.fragment.phoneEdit.setSelection(number.length());
        this.fragment.countryCode = countryCode;
        this.fragment.countryName = name;
        this.fragment.updateCountryLabel();
        // setText above fires PhoneTextWatcher, which sets userInput to true; clearing it
        // afterwards marks the number as auto-filled.
        this.fragment.userInput = false;
        if (!(this.fragment.getActivity() == null || this.fragment.getActivity().isFinishing())) {
            if (this.fragment.getActivity() instanceof BaseLoginActivity) {
                ((BaseLoginActivity) this.fragment.getActivity()).clickNextStep(null);
            }
        }
    }
}
