/*
 * Holds the shared network objects in LazyValue fields behind static getters: Retrofit services
 * for the API and HTTPS router types, a RouterUtils wrapping the speed-test service, an
 * HttpDnsManager and an NtpClock. Every Retrofit service here is created from an ApiClient on the
 * IO scheduler. routerResolver maps router types to configured servers and is handed to
 * RouterUtils.
 */
package app.net.retrofit;

import android.text.TextUtils;

import com.dalrario.kwik.retrofit.service.KwaiApiService;
import com.dalrario.kwik.retrofit.service.KwaiHttpsService;
import com.dalrario.router.RouterType;
import com.dalrario.router.TestSpeedService;

import app.config2.TestConfig;
import app.core.ConfigModuleManager;
import app.dns.HttpDnsManager;
import app.lazy.LazyValue;
import app.network.RetrofitFactory;
import app.network.scheduler.RxSchedulers;
import ntp.NtpClock;
import app.router.RouterUtils;
import app.ssl.SslHelper;
import app.ssl.SslProvider;
import app.tab.AppContext;

import javax.net.ssl.SSLSocketFactory;

public final class NetworkServices {
  public static final SslProvider routerResolver = new SslProvider() {
    @Override
    public String getRouterKey(RouterType type) {
      // A non-empty server override wins for every router type. Otherwise API, HTTPS, LIVE and
      // ULOG share the configured API server, UPLOAD uses the upload server, and any other type
      // gets null.
      String serverOverride = ConfigModuleManager.getInstance().getServerOverride();
      if (!TextUtils.isEmpty(serverOverride)) {
        return serverOverride;
      }
      switch (type) {
        case API:
        case HTTPS:
        case LIVE:
        case ULOG:
          return TestConfig.getApiServer();
        case UPLOAD:
          return TestConfig.getUploadServer();
        default:
          return null;
      }
    }

    @Override
    public boolean isTrusted(RouterType type) {
      // Returns true only for the HTTPS type, and only while the force-https-use-http test flag is
      // set.
      return type == RouterType.HTTPS && TestConfig.isForceHttpsUseHttp();
    }

    @Override
    public SSLSocketFactory getSslSocketFactory(RouterType type,
                                                String url) {
      if (!TextUtils.isEmpty(ConfigModuleManager.getInstance().getServerOverride())) {
        return SslHelper.createTrustAllSocketFactoryQuiet();
      }
      String apiServer = TestConfig.getApiServer();
      if (!TextUtils.isEmpty(apiServer)) {
        return SslHelper.createTrustAllSocketFactory();
      }
      return null;
    }
  };

  public static final LazyValue<KwaiApiService> apiService = new LazyValue<>(
      () -> RetrofitFactory.buildRetrofit(new ApiClient(RouterType.API, RxSchedulers.IoScheduler)).build()
          .create(KwaiApiService.class));

  public static final LazyValue<KwaiHttpsService> httpsService = new LazyValue<>(
      () -> RetrofitFactory.buildRetrofit(new ApiClient(RouterType.HTTPS, RxSchedulers.IoScheduler)).build()
          .create(KwaiHttpsService.class));

  /**
   * The speed-test service is built on an API-type ApiClient, whose RouterInterceptor holds
   * getTestSpeedService only as a method reference. That is why this value is requested only when
   * the interceptor calls it.
   */
  public static final LazyValue<RouterUtils> testSpeedService = new LazyValue<>(() -> {
    TestSpeedService service = RetrofitFactory.buildRetrofit(new ApiClient(RouterType.API, RxSchedulers.IoScheduler))
        .build().create(TestSpeedService.class);
    return new RouterUtils(AppContext.getContext(), routerResolver, service);
  });

  public static final LazyValue<HttpDnsManager> deviceService = new LazyValue<>(
      () -> new HttpDnsManager(AppContext.getContext()));

  /**
   * Uses the shared 15-second client directly rather than through a Retrofit service, so its
   * requests still pass through the same interceptor chain as API calls.
   */
  public static final LazyValue<NtpClock> sessionService = new LazyValue<>(() -> new NtpClock(ApiClient.getSharedClient()));

  public static KwaiApiService getApiService() {
    return apiService.get();
  }

  public static HttpDnsManager getDeviceService() {
    return deviceService.get();
  }

  public static NtpClock getSessionService() {
    return sessionService.get();
  }

  public static KwaiHttpsService getHttpsService() {
    return httpsService.get();
  }

  public static RouterUtils getTestSpeedService() {
    return testSpeedService.get();
  }
}
