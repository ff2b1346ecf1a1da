package com.dalrario.kwik.selectcountry;

import android.content.Context;
import android.content.Intent;

import com.dalrario.kwik.module.impl.selectcountry.SelectCountryBridge;

public class SelectCountryBridgeImpl implements SelectCountryBridge {
    @Override
    public Intent buildSelectCountryIntent(Context context) {
        // Uses the caller's context, unlike the search bridge, which uses the application context.
        return new Intent(context, SelectCountryActivity.class);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
