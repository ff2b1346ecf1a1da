/*
 * Supplies one shared ProfileHttpService, built with the holder idiom. The JVM initializes the
 * nested class's static field once, on its first use, using a Retrofit client for the API router
 * on the IO scheduler.
 */
package app.profile.api;

import com.dalrario.kwik.profile.api.ProfileHttpService;
import com.dalrario.router.RouterType;

import app.net.retrofit.ApiClient;
import app.network.RetrofitFactory;
import app.network.scheduler.RxSchedulers;

public final class ProfileServiceProvider {

    public static ProfileHttpService getService() {
        return ProfileServiceHolder.service;
    }

    // Holder class: the service is created on first access
    public static class ProfileServiceHolder {
        public static final ProfileHttpService service = RetrofitFactory.buildRetrofit(new ApiClient(RouterType.API, RxSchedulers.IoScheduler)).build().create(ProfileHttpService.class);
    }
}
