package com.dalrario.kwik.search;

import android.content.Intent;

import common.base.app.core.ActivityStack;

import com.dalrario.kwik.module.impl.search.SearchModuleBridge;

public class SearchModuleBridgeImpl implements SearchModuleBridge {
    @Override
    public Intent buildSearchIntent() {
        // Built on the application context, so callers need not pass a Context.
        return new Intent(ActivityStack.appContext, SearchActivity.class);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
