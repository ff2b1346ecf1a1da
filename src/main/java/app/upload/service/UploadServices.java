/*
 * Supplies one upload service instance, built through Retrofit on the API router with IO
 * scheduling.
 */
package app.upload.service;

import com.dalrario.kwik.publish.upload.api.KwaiUploadService;
import com.dalrario.router.RouterType;

import app.net.retrofit.ApiClient;
import app.network.RetrofitFactory;
import app.network.scheduler.RxSchedulers;

public final class UploadServices {
    // 延迟加载 默认的UploadService
    public static class Holder {
        /**
         * The JVM initializes Holder on first access, so this service is built once, only when
         * first requested, under class-initialization locking.
         */
        public static final KwaiUploadService uploadService =
                RetrofitFactory.buildRetrofit(new ApiClient(RouterType.API, RxSchedulers.IoScheduler)).build()
                        .create(KwaiUploadService.class);
    }

    public static KwaiUploadService getUploadService() {
        return Holder.uploadService;
    }
}
