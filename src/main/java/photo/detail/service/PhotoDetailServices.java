/*
 * Builds a single shared PhotoDetailHttpService through Retrofit, for API routes on the IO
 * scheduler. It is created lazily on the first getService call, and JVM class initialisation of
 * the nested holder makes that happen only once.
 */
package photo.detail.service;

import com.dalrario.kwik.detail.api.PhotoDetailHttpService;
import com.dalrario.router.RouterType;

import app.net.retrofit.ApiClient;
import app.network.RetrofitFactory;
import app.network.scheduler.RxSchedulers;

public final class PhotoDetailServices {

  public static PhotoDetailHttpService getService() {
    return ServiceHolder.service;
  }

  public static class ServiceHolder {

    public static final PhotoDetailHttpService service = RetrofitFactory.buildRetrofit(new ApiClient(RouterType.API, RxSchedulers.IoScheduler)).build().create(PhotoDetailHttpService.class);
  }
}
