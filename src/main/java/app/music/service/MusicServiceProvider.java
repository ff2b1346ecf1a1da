package app.music.service;

import com.dalrario.kwik.music.api.MusicHttpService;
import com.dalrario.router.RouterType;

import app.network.RetrofitFactory;
import app.network.scheduler.RxSchedulers;
import app.net.retrofit.ApiClient;

public final class MusicServiceProvider {
    /**
     * Returns one shared MusicHttpService. Under JVM class-initialization rules, ServiceHolder is
     * initialized on first access, which builds the Retrofit client for the API router with the IO
     * scheduler exactly once, thread-safely.
     */
    public static MusicHttpService getService() {
        return MusicServiceProvider.ServiceHolder.service;
    }

    public static class ServiceHolder {
        public static final MusicHttpService service =
            RetrofitFactory.buildRetrofit(
                new ApiClient(RouterType.API, RxSchedulers.IoScheduler))
                    .build().create(MusicHttpService.class);
    }
}
