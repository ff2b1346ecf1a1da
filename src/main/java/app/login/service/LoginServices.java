/*
 * Gives static access to three Retrofit-built login service clients, each created once, on first
 * use, by its own holder class. The two HTTPS clients share the LoginHttpsService interface but
 * use different base URLs. The API client uses LoginHttpService. All three schedule work on the IO
 * scheduler.
 */
package app.login.service;

import com.dalrario.kwik.login.api.LoginHttpService;
import com.dalrario.kwik.login.api.LoginHttpsService;
import com.dalrario.router.RouterType;

import app.net.retrofit.ApiClient;
import app.network.RetrofitFactory;
import app.network.scheduler.RxSchedulers;

public final class LoginServices {

    public static LoginHttpsService getIdHttpsService() {
        return IdHttpsHolder.service;
    }

    public static LoginHttpService getHttpService() {
        return HttpHolder.service;
    }

    public static LoginHttpsService getHttpsService() {
        return HttpsHolder.service;
    }

    /**
     * The JVM initializes a holder class on its first access, so each client is built lazily and
     * only once, with no explicit locking.
     */
    public static class IdHttpsHolder {
        /**
         * Overrides getBaseUrl to use a fixed account host instead of the ApiClient default.
         */
        public static final LoginHttpsService service = RetrofitFactory.buildRetrofit(new ApiClient(RouterType.HTTPS, RxSchedulers.IoScheduler) {
            @Override public String getBaseUrl() {
                return "https://account.service.example";
            }
        }).build().create(LoginHttpsService.class);
    }

    public static class HttpsHolder {
        public static final LoginHttpsService service = RetrofitFactory.buildRetrofit(new ApiClient(RouterType.HTTPS, RxSchedulers.IoScheduler)).build().create(LoginHttpsService.class);
    }

    public static class HttpHolder {
        public static final LoginHttpService service = RetrofitFactory.buildRetrofit(new ApiClient(RouterType.API, RxSchedulers.IoScheduler)).build().create(LoginHttpService.class);
    }

}
