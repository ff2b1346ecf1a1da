/*
 * Lazily builds one FilterHttpService on the first getHttpService call and returns that same
 * instance afterwards. It is created by Retrofit from an ApiClient made with RouterType.API and
 * RxSchedulers.IoScheduler.
 */
package app.filter.service;

import com.dalrario.kwik.filter.api.FilterHttpService;
import com.dalrario.router.RouterType;

import app.net.retrofit.ApiClient;
import app.network.RetrofitFactory;
import app.network.scheduler.RxSchedulers;

public final class FilterServiceHolder {
    private static FilterHttpService httpService;

    public static FilterHttpService getHttpService() {
        if (httpService == null) {
            httpService = RetrofitFactory.buildRetrofit(new ApiClient(RouterType.API, RxSchedulers.IoScheduler)).build().create(FilterHttpService.class);
        }
        return httpService;
    }
}
