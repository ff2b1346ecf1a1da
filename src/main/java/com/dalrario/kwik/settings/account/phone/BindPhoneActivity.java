/*
 * Hosts a BindPhoneFragment inside a FragmentHostActivity and gives the host the page URL and page
 * name it asks for. BindPhoneIntentBuilder writes its fields into the launch intent's extras.
 * createFragment copies those extras into the fragment's arguments, so the fragment reads the
 * builder's values under the same keys.
 */
package com.dalrario.kwik.settings.account.phone;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import common.app.core.settings.account.phone.BindPhoneFragment;
import app.page.FragmentHostActivity;

public class BindPhoneActivity extends FragmentHostActivity {
    @Override
    public Fragment createFragment() {
        Fragment fragment = new BindPhoneFragment();
        // The launching intent's extras become the fragment's arguments unchanged. An intent
        // started without any extras gives null arguments.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    public String getPrevUrl() {
        return "ks://bindphone";
    }

    @Override
    @NonNull
    public String getPageName() {
        return "BIND_PHONE";
    }

    public static final class BindPhoneIntentBuilder {
        public String bindReason;
        /**
         * bindForAccountReason and logTrigger have no setters, so they stay false and 0 unless a
         * caller assigns the public fields directly.
         */
        public boolean bindForAccountReason;
        public boolean readContactsAfterBind;
        public int logTrigger;

        public final Context context;

        public BindPhoneIntentBuilder(@NonNull Context context) {
            this.context = context;
        }

        public Intent build() {
            Intent intent = new Intent(context, BindPhoneActivity.class);
            // FLAG_ACTIVITY_SINGLE_TOP
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // All four extras are always written, so unset fields arrive as null, false or 0
            // rather than being absent.
            intent.putExtra("arg_log_trigger", this.logTrigger);
            intent.putExtra("arg_bind_reason", this.bindReason);
            intent.putExtra("arg_read_contacts_after_bind", this.readContactsAfterBind);
            intent.putExtra("arg_bind_for_account_reason", this.bindForAccountReason);
            return intent;
        }

        public BindPhoneIntentBuilder setBindReason(String reason) {
            this.bindReason = reason;
            return this;
        }

        public BindPhoneIntentBuilder setReadContactsAfterBind(boolean readContactsAfterBind) {
            this.readContactsAfterBind = readContactsAfterBind;
            return this;
        }
    }
}
