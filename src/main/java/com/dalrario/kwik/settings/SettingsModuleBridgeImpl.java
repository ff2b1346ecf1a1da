package com.dalrario.kwik.settings;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import base.app.core.init.InitModule;
import common.base.app.bindphone.BindPhonePromptModuleImpl;

import com.dalrario.kwik.module.impl.settings.SettingsModuleBridge;
import com.dalrario.kwik.settings.account.phone.BindPhoneActivity;
import com.dalrario.kwik.settings.account.phone.PhoneVerifyActivity;

public class SettingsModuleBridgeImpl implements SettingsModuleBridge {
    @Override
    public Intent buildBindPhoneIntent(Context context, String bindReason) {
        // A null or empty reason is sent as OTHER, so this extra is never empty.
        if (TextUtils.isEmpty(bindReason)) {
            bindReason = "OTHER";
        }
        Intent intent = new Intent(context, BindPhoneActivity.class);
        // FLAG_ACTIVITY_SINGLE_TOP reuses the activity if it is already on top instead of stacking
        // a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // These extras are fixed for this entry point; only the reason varies per caller.
        intent.putExtra("arg_log_trigger", 0);
        intent.putExtra("arg_bind_reason", bindReason);
        intent.putExtra("arg_read_contacts_after_bind", false);
        intent.putExtra("arg_bind_for_account_reason", false);
        return intent;
    }

    @Override
    public Intent buildPhoneVerifyIntent(Context context, boolean accountSecurityVerify, String phoneNumber, String prompt) {
        Intent intent = new Intent(context, PhoneVerifyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("prompt", prompt);
        intent.putExtra("arg_phone_number", phoneNumber);
        intent.putExtra("arg_account_security_verify", accountSecurityVerify);
        // The page URI is fixed, while prompt and phone number are passed through unchanged, even
        // when null.
        intent.putExtra("arg_page_uri", "ks://verify_account_by_phone");
        return intent;
    }

    @Override
    public Intent buildSettingsIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    @Override
    public InitModule createBindPhonePromptModule() {
        return new BindPhonePromptModuleImpl();
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
