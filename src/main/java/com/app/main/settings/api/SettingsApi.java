/*
 * Gives the settings network interfaces as process-wide singletons: one built on the API route and
 * one on the HTTPS route, both using the IO scheduler.
 */
package com.app.main.settings.api;

import com.dalrario.kwik.settings.api.SettingsHttpService;
import com.dalrario.kwik.settings.api.SettingsHttpsService;
import com.dalrario.router.RouterType;

import app.net.retrofit.ApiClient;
import app.network.RetrofitFactory;
import app.network.scheduler.RxSchedulers;

public final class SettingsApi {

    public static SettingsHttpService getApiService() {
        return ApiHolder.service;
    }

    // Holder classes create each service on first use.
    public static class ApiHolder {
        /**
         * The JVM runs class initialization once and makes it thread-safe, so callers that arrive
         * at the same time on first use share one instance.
         */
        public static final SettingsHttpService service = RetrofitFactory.buildRetrofit(new ApiClient(RouterType.API, RxSchedulers.IoScheduler))
                .build().create(SettingsHttpService.class);
    }


    public static SettingsHttpsService getHttpsService() {
        return HttpsHolder.service;
    }

    public static class HttpsHolder {
        /**
         * A separate holder means that using one route never builds the other's Retrofit client.
         */
        public static final SettingsHttpsService service = RetrofitFactory.buildRetrofit(new ApiClient(RouterType.HTTPS, RxSchedulers.IoScheduler))
                .build().create(SettingsHttpsService.class);
    }

}
