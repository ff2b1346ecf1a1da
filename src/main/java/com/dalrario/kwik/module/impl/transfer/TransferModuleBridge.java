/*
 * Declares one conversion from a Uri to an Intent, with a flag choosing whether the launch uses a
 * transition.
 */
package com.dalrario.kwik.module.impl.transfer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import shared.platform.core.module.bridge.ModuleBridge;

public interface TransferModuleBridge extends ModuleBridge {

  Intent createIntentViaUri(Context context, Uri uri, boolean withTransition);
}
