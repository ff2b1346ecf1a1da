package com.dalrario.kwik.search;

import android.content.Intent;

import app.common.ui.AppContext;

import com.dalrario.kwik.module.impl.search.SearchModuleBridge;

public class SearchModuleBridgeImpl implements SearchModuleBridge {
    @Override
    public Intent buildSearchIntent() {
        // Built on the application context, so callers need not pass a Context.
        return new Intent(AppContext.getApplication(), SearchActivity.class);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
