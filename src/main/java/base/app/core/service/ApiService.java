package base.app.core.service;

import com.dalrario.kwik.retrofit.service.AppApiService;
import com.dalrario.router.RouterType;

import app.lazy.LazyValue;
import app.net.retrofit.ApiClient;
import app.network.RetrofitFactory;
import app.network.scheduler.RxSchedulers;

/**
 * The app's service of the API's general calls (startup dialog, global config, actions), built
 * once, on the API host, answering on the IO scheduler.
 */
public final class ApiService {
    private static final LazyValue<AppApiService> service = new LazyValue<>(
        () -> RetrofitFactory.buildRetrofit(new ApiClient(RouterType.API, RxSchedulers.IoScheduler)).build()
            .create(AppApiService.class));

    private ApiService() {
    }

    public static AppApiService getService() {
        return service.get();
    }
}
