/*
 * Builds the Retrofit sticker API service on the first getApi() call and returns the same cached
 * instance afterwards.
 */
package app.sticker.icon.api;

import com.dalrario.kwik.sticker.icon.api.StickerApiService;
import com.dalrario.router.RouterType;

import app.net.retrofit.ApiClient;
import app.network.RetrofitFactory;
import app.network.scheduler.RxSchedulers;

public final class StickerApiProvider {
    public static StickerApiService api;

    public static StickerApiService getApi() {
        if (api == null) {
            api = RetrofitFactory.buildRetrofit(new ApiClient(RouterType.API, RxSchedulers.AppSchedulers)).build().create(StickerApiService.class);
        }
        return api;
    }
}
