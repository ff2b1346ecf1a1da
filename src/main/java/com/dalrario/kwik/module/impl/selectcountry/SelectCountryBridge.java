/*
 * Bridge interface that builds the intent for the country selection screen from a context.
 */
package com.dalrario.kwik.module.impl.selectcountry;

import android.content.Context;
import android.content.Intent;

import shared.platform.core.module.bridge.ModuleBridge;

public interface SelectCountryBridge extends ModuleBridge {
    Intent buildSelectCountryIntent(Context context);
}
