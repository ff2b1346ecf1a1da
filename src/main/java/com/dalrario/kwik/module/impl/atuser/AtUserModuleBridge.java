/*
 * A module bridge contract with one method, which builds an Intent from a Context and
 * AtUserParams.
 */
package com.dalrario.kwik.module.impl.atuser;

import android.content.Context;
import android.content.Intent;

import shared.platform.core.module.bridge.ModuleBridge;

public interface AtUserModuleBridge extends ModuleBridge {

    Intent buildAtUserIntent(Context context, AtUserParams extrasBundle);
}
