package com.dalrario.kwik.module.impl.home;

import android.content.Context;
import android.content.Intent;

import base.app.core.init.InitModule;
import shared.platform.core.model.LanguageStore;
import shared.platform.core.module.bridge.ModuleBridge;
import shared.platform.network.response.ApiResponse;

import com.dalrario.kwik.model.response.FeedResponse;

import i.a.k_2;

public interface HomePageModuleBridge extends ModuleBridge {

    /**
     * Requests one page of hot feeds; cursor and page select the position to load.
     */
    k_2<ApiResponse<FeedResponse>> createHotFeedsRequest(String cursor, int page);

    Intent buildHomeIntent(Context context);

    Intent buildHomeHotIntent(Context context);

    Intent buildHomeFollowTabIntent(Context context);

    boolean ifPlayerFullScreen();

    InitModule createHomeInitModule();

    /**
     * Two bottom margins are exposed, real and plain; callers pick one.
     */
    int getRealBottomMargin();

    int getBottomMargin();

    /**
     * Resolves the selected language through the supplied LanguageStore.
     */
    String getCurrentSelectedLanguage(LanguageStore languageStore);

    boolean isScreenLong();

    boolean isHomeActivity(Context context);
}
