/*
 * Bridge interface for push. It supplies the push init module and handles a push that arrives in
 * the background as an Intent. It also holds three shared string key constants.
 */
package com.dalrario.kwik.module.impl.push;

import android.content.Intent;

import base.app.core.init.InitModule;
import shared.platform.core.module.bridge.ModuleBridge;

public interface PushModuleBridge extends ModuleBridge {
    public static final String MESSAGE_ID = "zynn_push_message_id";
    public static final String PROVIDER = "zynn_push_provider";
    public static final String SERVER_KEY = "zynn_push_server_key";

    InitModule createPushInitModule();

    void processBackgroundPush(Intent intent);
}
