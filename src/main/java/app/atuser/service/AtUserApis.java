/*
 * Holds one lazily built HTTP service for the picker API, using the API router type and the IO
 * scheduler.
 */
package app.atuser.service;

import com.dalrario.kwik.atuser.api.AtUserHttpService;
import com.dalrario.router.RouterType;

import app.net.retrofit.ApiClient;
import app.network.RetrofitFactory;
import app.network.scheduler.RxSchedulers;

public final class AtUserApis {
  /**
   * The nested holder class is only initialized on the first getApi() call, and Java class
   * initialization builds the service once even with concurrent callers.
   */
  public static class ApiHolder {
    public static final AtUserHttpService service = RetrofitFactory
        .buildRetrofit(new ApiClient(RouterType.API, RxSchedulers.IoScheduler))
        .build()
        .create(AtUserHttpService.class);
  }

  public static AtUserHttpService getApi() {
    return ApiHolder.service;
  }
}
