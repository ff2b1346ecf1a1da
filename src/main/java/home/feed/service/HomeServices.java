/*
 * Hands out one shared HomeHttpService created by RetrofitFactory with an ApiClient for
 * RouterType.API on the IO scheduler.
 */
package home.feed.service;

import app.net.retrofit.ApiClient;
import app.network.RetrofitFactory;
import com.dalrario.kwik.homepage.feed.api.HomeHttpService;
import com.dalrario.router.RouterType;
import app.network.scheduler.RxSchedulers;

public final class HomeServices {
    // Holder class so the service is only built on first access.
    public static class ServiceHolder {
        public static final HomeHttpService service = RetrofitFactory.buildRetrofit(new ApiClient(RouterType.API, RxSchedulers.IoScheduler)).build().create(HomeHttpService.class);
    }

    /**
     * Class initialization of ServiceHolder runs once, even when first calls happen concurrently.
     */
    public static HomeHttpService getService() {
        return ServiceHolder.service;
    }
}
