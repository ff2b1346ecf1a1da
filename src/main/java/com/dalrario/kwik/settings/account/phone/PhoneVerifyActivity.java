/*
 * Hosts VerifyPhoneFragment for phone verification. PhoneVerifyIntentBuilder builds the launch
 * intent, and createFragment passes that intent's extras to the fragment as its arguments.
 * getPrevUrl reports the current fragment's page tag and falls back to a fixed URL when the tag
 * cannot be read.
 */
package com.dalrario.kwik.settings.account.phone;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.account.verifyphone.VerifyPhoneFragment;
import app.page.FragmentHostActivity;
import app.fragment.BaseFragment;

public class PhoneVerifyActivity extends FragmentHostActivity {

    public static final class PhoneVerifyIntentBuilder {

        public final Context context;
        public final String pageUri;
        public String prompt;
        public String phoneNumber;
        public boolean accountSecurityVerify;

        public PhoneVerifyIntentBuilder(@NonNull Context context) {
            // When no page URI is given, the builder uses this default, so arg_page_uri is never
            // left unset by this constructor.
            this(context, "ks://verify_account_by_phone");
        }

        public PhoneVerifyIntentBuilder(Context context, String pageUri) {
            this.context = context;
            this.pageUri = pageUri;
        }

        public Intent build() {
            Intent intent = new Intent(context, PhoneVerifyActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("prompt", prompt);
            intent.putExtra("arg_phone_number", phoneNumber);
            intent.putExtra("arg_account_security_verify", accountSecurityVerify);
            // The prompt is stored under the plain key "prompt", not an arg_ key, so readers must
            // use that exact key. Every extra is written even when unset.
            intent.putExtra("arg_page_uri", pageUri);
            return intent;
        }

        public PhoneVerifyIntentBuilder setAccountSecurityVerify(boolean accountSecurityVerify) {
            this.accountSecurityVerify = accountSecurityVerify;
            return this;
        }

        public PhoneVerifyIntentBuilder setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public PhoneVerifyIntentBuilder setPrompt(String prompt) {
            this.prompt = prompt;
            return this;
        }
    }

    @Override
    public String getPrevUrl() {
        try {
            // The cast throws ClassCastException if the current fragment is not a BaseFragment,
            // and the call throws NullPointerException if there is no fragment yet. Catching
            // Throwable covers both cases and returns the fixed URL.
            return ((BaseFragment) getCurrentFragment()).getPageTag();
        } catch (Throwable e) {
            e.printStackTrace();
            return "ks://phone/verify";
        }
    }

    @Override
    public Fragment createFragment() {
        Fragment fragment = new VerifyPhoneFragment();
        // Builder extras such as arg_phone_number and arg_page_uri reach the fragment here.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    @NonNull
    public String getPageName() {
        return "PHONE_VERIFY";
    }
}
