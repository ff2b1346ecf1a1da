/*
 * Lazily builds one shared TagHttpService. The JVM initializes Holder on the first getTagService
 * call, creating a client routed to the API on the IO scheduler.
 */
package app.tag.service;

import app.net.retrofit.ApiClient;
import app.network.RetrofitFactory;
import app.network.scheduler.RxSchedulers;

import com.dalrario.kwik.tag.api.TagHttpService;
import com.dalrario.router.RouterType;

/**
 * TagHttpService 服务
 */
public final class TagServiceProvider {
  public static TagHttpService getTagService() {
    return Holder.tagService;
  }

  public static class Holder {
    public static final TagHttpService tagService = RetrofitFactory.buildRetrofit(
        new ApiClient(
            RouterType.API, RxSchedulers.IoScheduler
        )
    ).build().create(TagHttpService.class);
  }
}
