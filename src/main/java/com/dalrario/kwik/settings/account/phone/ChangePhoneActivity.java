/*
 * Hosts ChangePhoneFragment and is started only for a result. startForResult packs the verify
 * code, phone number, country code and country name into one Bundle of extras. createFragment
 * hands that Bundle to ChangePhoneFragment.newInstance.
 */
package com.dalrario.kwik.settings.account.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.account.verifyphone.ChangePhoneFragment;
import app.page.FragmentHostActivity;

public class ChangePhoneActivity extends FragmentHostActivity {
    public static void startForResult(Activity activity, String verifyCode, String phoneNumber, String countryCode, String countryName, int requestCode) {
        Intent intent = new Intent(activity, ChangePhoneActivity.class);
        Bundle arguments = new Bundle();
        arguments.putString("arg_verify_code", verifyCode);
        arguments.putString("arg_phone_number", phoneNumber);
        arguments.putString("arg_country_code", countryCode);
        arguments.putString("arg_country_name", countryName);
        intent.putExtras(arguments);
        // The outcome comes back to the calling activity's onActivityResult with the given
        // requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public Fragment createFragment() {
        // The fragment receives the same extras that startForResult stored under the arg_ keys.
        return ChangePhoneFragment.newInstance(getIntent().getExtras());
    }

    @Override
    public String getPrevUrl() {
        return "ks://bind/changephone";
    }

    @Override
    @NonNull
    public String getPageName() {
        return "CHANGE_PHONE";
    }
}
