/*
 * A module bridge contract for the home page. It builds home, hot and follow-tab Intents and
 * creates an RxJava request for hot feeds by cursor and page number. It also exposes bottom
 * margin, full-screen, long-screen and home-activity queries, the selected language from a
 * LanguageStore, and an InitModule.
 */
package com.dalrario.kwik.module.impl.home;

import android.content.Context;
import android.content.Intent;

import base.app.core.init.InitModule;
import shared.platform.core.model.LanguageStore;
import shared.platform.core.module.bridge.ModuleBridge;
import match.result.ApiResponse;

import com.dalrario.kwik.model.response.FeedResponse;

import io.reactivex.Observable;

public interface HomePageModuleBridge extends ModuleBridge {

    /**
     * Takes both a cursor string and an int page, and wraps the FeedResponse in ApiResponse inside
     * the Observable.
     */
    Observable<ApiResponse<FeedResponse>> createHotFeedsRequest(String cursor, int page);

    Intent buildHomeIntent(Context context);

    Intent buildHomeHotIntent(Context context);

    Intent buildHomeFollowTabIntent(Context context);

    boolean ifPlayerFullScreen();

    InitModule createHomeInitModule();

    int getRealBottomMargin();

    int getBottomMargin();

    String getCurrentSelectedLanguage(LanguageStore languageStore);

    boolean isScreenLong();

    boolean isHomeActivity(Context context);
}
