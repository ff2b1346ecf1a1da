/*
 * Provides one lazily created Retrofit-backed SearchHttpService shared by every caller.
 */
package search.service;

import com.dalrario.kwik.search.api.SearchHttpService;
import com.dalrario.router.RouterType;

import app.net.retrofit.ApiClient;
import app.network.RetrofitFactory;
import app.network.scheduler.RxSchedulers;

public final class SearchApi {
    /**
     * The JVM initializes this nested class on the first getService call, so the service is built
     * once and thread-safely.
     */
    public static class ServiceHolder {
        public static final SearchHttpService service = RetrofitFactory.buildRetrofit(new ApiClient(RouterType.API, RxSchedulers.IoScheduler)).build().create(SearchHttpService.class);
    }

    public static SearchHttpService getService() {
        return ServiceHolder.service;
    }
}
