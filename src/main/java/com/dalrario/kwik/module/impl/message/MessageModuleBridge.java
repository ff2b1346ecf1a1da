/*
 * A module bridge contract for messaging. It builds a message detail Intent for a uid, clears
 * message push, and creates the message fragment and an InitModule.
 */
package com.dalrario.kwik.module.impl.message;

import android.content.Context;
import android.content.Intent;

import base.app.core.init.InitModule;
import shared.platform.core.module.bridge.ModuleBridge;
import shared.platform.core.module.bridge.message.MessageFragment;

public interface MessageModuleBridge extends ModuleBridge {

    Intent buildMessageDetailIntent(Context context, String uid);

    void clearMessagePush();

    MessageFragment createMessageFragment();

    InitModule createMessageInitModule();
}
