/*
 * Configures Retrofit traffic for one router type. It builds OkHttp clients with a fixed
 * interceptor chain, keeps one static 60-second client for UPLOAD and ULOG and one static
 * 15-second shared client for every other type, and decorates calls and observables with cost
 * logging, result checks, retries and error reporting. Loading the class also installs a global
 * RxJava error handler.
 */
package app.net.retrofit;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.dalrario.httplog.LoggingInterceptor;
import com.dalrario.kwik.retrofit.interceptor.AegonLogInterceptor;
import com.dalrario.kwik.retrofit.interceptor.ChangeSchemeInterceptor;
import com.dalrario.kwik.retrofit.throttling.ThrottlingInterceptor;
import com.dalrario.retrofit.interceptor.ContentLengthInterceptor;
import com.dalrario.retrofit.interceptor.HeaderInterceptor;
import com.dalrario.retrofit.interceptor.LogInterceptor;
import com.dalrario.retrofit.interceptor.ParamsInterceptor;
import com.dalrario.router.RouterType;
import com.dalrario.router.interceptor.RouterInterceptor;
import com.dalrario.router.interceptor.SSLFactoryInterceptor;
import com.kuaishou.aegon.okhttp.CronetInterceptor;

import app.captcha.CaptchaCallWrapper;
import app.core.ConfigModuleManager;
import app.core.ModelPreferenceHelper;
import app.errorhandling.AntiSpamErrorHandler;
import app.errorhandling.ErrorLogConsumer;
import app.errorhandling.ErrorReporter;
import app.errorhandling.ResultChecker;
import app.errorhandling.TokenRefreshRetry;
import app.evmero.log.LogManager;
import app.cache.CacheUrlRecorder;
import app.metrics.MetricsEventListener;
import app.network.NetworkConfig;
import app.network.rx.AsyncObserver;
import app.router.RouterUtils;
import app.stat.ApiCostCall;
import com.google.gson.Gson;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import match.result.ResponseCall;
import okhttp3.OkHttpClient;
import retrofit2.Call;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class ApiClient implements NetworkConfig {

  public static final Random random = new Random();

  static {
    // Runs once at class initialization, so errors that RxJava cannot deliver to any subscriber
    // reach ErrorLogConsumer.
    RxJavaPlugins.setErrorHandler(throwable -> new ErrorLogConsumer().accept(throwable));
  }

  /**
   * The one timeout applies to connect, read and write separately, so 15 gives each phase 15
   * seconds. The params and header interceptors share a single CommonParamsProvider.
   */
  public static OkHttpClient.Builder newClientBuilder(int timeout) {
    final CommonParamsProvider commonParams = new CommonParamsProvider();

    final OkHttpClient.Builder builder = new OkHttpClient.Builder();

    builder.connectTimeout(timeout, TimeUnit.SECONDS);
    builder.readTimeout(timeout, TimeUnit.SECONDS);
    builder.writeTimeout(timeout, TimeUnit.SECONDS);

    // OkHttp runs application interceptors in the order they are added, so logging and throttling
    // see each request before routing, parameters and headers change it.
    builder.addInterceptor(new LoggingInterceptor());
    builder.addInterceptor(new ThrottlingInterceptor());
    builder.addInterceptor(new ChangeSchemeInterceptor());

    // The method reference defers the NetworkServices lookup until the interceptor calls it.
    builder.addInterceptor(new RouterInterceptor(NetworkServices::getTestSpeedService));

    builder.addInterceptor(new SSLFactoryInterceptor());
    builder.addInterceptor(new ParamsInterceptor(commonParams));
    builder.addInterceptor(new ContentLengthInterceptor());
    builder.addInterceptor(new LogInterceptor());
    builder.addInterceptor(new HeaderInterceptor(commonParams));
    // This is checked only when a client is built. The cached upload and shared clients keep
    // whatever was chosen at that moment, even if the preference changes later.
    if (ModelPreferenceHelper.isApiAegonEnabled()) {
      builder.addInterceptor(new AegonLogInterceptor()).addInterceptor(new CronetInterceptor());
      builder.eventListener(new MetricsEventListener());
    }

    return builder;
  }

  @Override
  public OkHttpClient getClient() {
    if (routerType == RouterType.UPLOAD || routerType == RouterType.ULOG) {
      if (uploadClient == null) {
        uploadClient = newClientBuilder(60).build();
      }
      return uploadClient;
    }

    return getSharedClient();
  }


  public static OkHttpClient getSharedClient() {
    if (sharedClient == null) {
      final OkHttpClient.Builder builder = newClientBuilder(15);
      if (ConfigModuleManager.getInstance().isDebug()) {
        builder.addNetworkInterceptor(new StethoInterceptor());
      }
      if (ConfigModuleManager.getInstance().isDebug()) {
        builder.hostnameVerifier((hostname, session) -> true);
      }
      sharedClient = builder.build();
    }
    return sharedClient;
  }

  public static OkHttpClient sharedClient;

  @Override
  public Call<Object> wrapCall(Call<Object> call) {
    // ResponseCall wraps the raw call, ApiCostCall wraps that with the stats callback, and
    // CaptchaCallWrapper is outermost.
    return new CaptchaCallWrapper<>(new ApiCostCall<>(new ResponseCall<>(call), (apiResult, succeeded) -> {
      if (succeeded) {
        // nextFloat returns a value in [0, 1), so a ratio of 0.1 logs about one success in ten and
        // a ratio of 1.0 logs all of them. Failures below are always logged, with ratio 1.0.
        float ratio = ModelPreferenceHelper.getApiSuccessLogRatio();
        if (random.nextFloat() <= ratio) {
          apiResult.apiCostDetailStatEvent.ratio = ratio;
          LogManager.getInstance().addStatPackage(apiResult);
        }
      } else {
        apiResult.apiCostDetailStatEvent.ratio = 1.0f;
        LogManager.getInstance().addStatPackage(apiResult);
        String errorUrl = "error url = " + apiResult.apiCostDetailStatEvent.url;
      }
    }));
  }

  @Override
  public Observable<?> wrapObservable(Observable<?> observable,
                                      Call<Object> call) {
    // A ResultChecker that throws turns the item into an error, which is why it comes before the
    // retries. Each retryWhen resubscribes to everything above it, which re-runs the request.
    // AntiSpamErrorHandler sees errors first, and ErrorReporter sees only the errors that get past
    // both handlers.
    return observable
               .doOnNext(new CacheUrlRecorder())
               .doOnNext(new ResultChecker())
               .retryWhen(new AntiSpamErrorHandler(call))
               .retryWhen(new TokenRefreshRetry())
               .doOnError(AsyncObserver.wrap(new ErrorReporter(call)));
  }

  @Override
  public Scheduler getScheduler() {
    return scheduler;
  }

  @Override
  public Gson getGson() {
    return GsonProvider.GSON;
  }

  @Override
  public String getBaseUrl() {
    // A host H gives H/rest/, and Retrofit requires a base URL to end with the trailing slash.
    return RouterUtils.getHost(routerType) + "/rest/";
  }

  public static OkHttpClient uploadClient;

  public final RouterType routerType;
  public final Scheduler scheduler;

  public ApiClient(RouterType routerType,
                   Scheduler scheduler) {
    this.routerType = routerType;
    this.scheduler = scheduler;
  }
}
