/*
 * Provides one shared Retrofit client for the text effect HTTPS API, built against the API router
 * with I/O scheduling. The holder class delays building it until getTextEffectService first reads
 * it.
 */
package app.text.service;

import com.dalrario.kwik.sticker.text.api.TextEffectHttpsService;
import com.dalrario.router.RouterType;

import app.net.retrofit.ApiClient;
import app.network.RetrofitFactory;
import app.network.scheduler.RxSchedulers;

public final class TextEffectServices {
  public static class ServiceHolder {
    public static final TextEffectHttpsService service = RetrofitFactory.buildRetrofit(
        new ApiClient(RouterType.API, RxSchedulers.IoScheduler)).build().create(TextEffectHttpsService.class);
  }

  public static TextEffectHttpsService getTextEffectService() {
    return ServiceHolder.service;
  }
}
