/*
 * Bridge interface for settings. It builds intents to bind a phone with a reason, to verify a
 * phone number with a prompt, and to open settings, and it supplies a bind-phone prompt init
 * module.
 */
package com.dalrario.kwik.module.impl.settings;

import android.content.Context;
import android.content.Intent;

import base.app.core.init.InitModule;
import shared.platform.core.module.bridge.ModuleBridge;

public interface SettingsModuleBridge extends ModuleBridge {
    Intent buildBindPhoneIntent(Context context, String bindReason);

    Intent buildPhoneVerifyIntent(Context context, boolean accountSecurityVerify, String phoneNumber, String prompt);

    Intent buildSettingsIntent(Context context);

    InitModule createBindPhonePromptModule();
}
