/*
 * Provides one shared FollowHttpService: the nested holder's static initializer builds it on the
 * first getFollowService call, and JVM class initialization runs that creation once, even across
 * threads.
 */
package app.follow.api;

import com.dalrario.kwik.follow.api.FollowHttpService;
import com.dalrario.router.RouterType;

import app.net.retrofit.ApiClient;
import app.network.RetrofitFactory;
import app.network.scheduler.RxSchedulers;

public final class FollowApi {
  public static FollowHttpService getFollowService() {
    return FollowApiHolder.service;
  }

  public static class FollowApiHolder {
    public static final FollowHttpService service;

    static {
      service = RetrofitFactory.buildRetrofit(
          new ApiClient(RouterType.API, RxSchedulers.IoScheduler)).build().create(FollowHttpService.class);
    }
  }
}
