package app.router;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dalrario.kwik.R;
import com.dalrario.router.RouterType;
import com.dalrario.router.TestSpeedService;

import app.net.config.IdcConfig;
import app.net.hosts.ApiHosts;
import app.net.hosts.HostGroup;
import app.net.hosts.HttpsHosts;
import app.net.hosts.LiveHosts;
import app.net.hosts.PayCheckHosts;
import app.net.hosts.PayHosts;
import app.net.hosts.PushHosts;
import app.net.hosts.UlogHosts;
import app.net.hosts.UploadHosts;
import app.net.hosts.ZtHosts;
import app.net.retrofit.NetworkServices;
import app.network.scheduler.RxSchedulers;
import app.prefs2.PrefsWrapper;
import app.ssl.SslProvider;
import app.tab.AppContext;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The hosts of each kind of server (RouterType). The startup config's data-center lists replace
 * them (kept in preferences across starts); requests go to a type's current host, a failed host
 * hands over to the next one, and a speed test of the types the config names makes the fastest
 * host current. A server set in the test settings (the resolver's router key) wins over all.
 */
public final class RouterUtils {
  public static final Map<RouterType, HostGroup> groups = new EnumMap<>(RouterType.class);
  public static PrefsWrapper prefs;

  public final Context context;
  public final SslProvider resolver;
  public final TestSpeedService speedService;

  public RouterUtils(Context context, SslProvider resolver, TestSpeedService speedService) {
    this.context = context;
    this.resolver = resolver;
    this.speedService = speedService;
    groups();
  }

  /**
   * The groups, restored from preferences on first use.
   */
  public static synchronized Map<RouterType, HostGroup> groups() {
    if (prefs == null) {
      prefs = new PrefsWrapper(AppContext.getContext().getSharedPreferences("router", Context.MODE_PRIVATE));
      groups.put(RouterType.API, new ApiHosts());
      groups.put(RouterType.HTTPS, new HttpsHosts());
      groups.put(RouterType.UPLOAD, new UploadHosts());
      groups.put(RouterType.ULOG, new UlogHosts());
      groups.put(RouterType.PAY, new PayHosts());
      groups.put(RouterType.PAY_CHECK, new PayCheckHosts());
      groups.put(RouterType.LIVE, new LiveHosts());
      groups.put(RouterType.PUSH, new PushHosts());
      groups.put(RouterType.ZT, new ZtHosts());
      for (HostGroup group : groups.values()) {
        group.restore(prefs);
      }
    }
    return groups;
  }

  /**
   * The host a request of this type goes to now: the test server if one is set, else the group's
   * current host, else the default host of the settings.
   */
  public static String getCurrentHost(RouterType type) {
    String override = NetworkServices.routerResolver.getRouterKey(type);
    if (!TextUtils.isEmpty(override)) {
      return override;
    }
    HostGroup group = groups().get(type);
    if (group == null || group.getHosts().isEmpty()) {
      return AppContext.getContext().getString(R.string.router_default_host);
    }
    return group.currentHost();
  }

  /**
   * Scheme and host of the type's current server, e.g. "https://host"; the SSL groups use https.
   */
  public static String getHost(RouterType type) {
    String host = getCurrentHost(type);
    if (host.contains("://")) {
      return host;
    }
    HostGroup group = groups().get(type);
    return (group != null && group.sslEnabled ? "https://" : "http://") + host;
  }

  /**
   * The group that lists this host, or null.
   */
  public static RouterType findType(String host) {
    for (Map.Entry<RouterType, HostGroup> entry : groups().entrySet()) {
      if (entry.getValue().getHosts().contains(host)) {
        return entry.getKey();
      }
    }
    return null;
  }

  /**
   * A request to this host failed: its group moves on to the next host.
   */
  public void onHostFailed(String host) {
    RouterType type = findType(host);
    if (type != null) {
      HostGroup group = groups().get(type);
      group.onHostFailed(host);
      group.save(prefs);
    }
  }

  public List<String> getHostsByType(RouterType type) {
    String override = resolver.getRouterKey(type);
    if (!TextUtils.isEmpty(override)) {
      List<String> hosts = new ArrayList<>();
      hosts.add(override);
      return hosts;
    }
    List<String> hosts = groups().get(type).getHosts();
    if (hosts.isEmpty()) {
      // before the startup config names any, a type's server is the settings' default host, as
      // getCurrentHost answers
      hosts.add(AppContext.getContext().getString(R.string.router_default_host));
    }
    return hosts;
  }

  public void setIdcConfig(IdcConfig config) {
    if (config == null || config.mHosts == null) {
      return;
    }
    for (HostGroup group : groups().values()) {
      List<String> hosts = new ArrayList<>();
      List<String> sslHosts = new ArrayList<>();
      group.collectUrls(hosts, sslHosts, config.mHosts, config);
      if (!hosts.isEmpty() && !hosts.equals(group.getHosts())) {
        group.replaceHosts(hosts, sslHosts);
        group.save(prefs);
      }
    }
    if (config.mSpeedTestTypeAndOrder != null && !config.mSpeedTestTypeAndOrder.isEmpty()) {
      RxSchedulers.IoScheduler.scheduleDirect(() -> testSpeed(config));
    }
  }

  /**
   * Times each host of the named types, in the config's order; a type's fastest host becomes
   * current unless the current one answers within the good threshold.
   */
  public void testSpeed(IdcConfig config) {
    for (String name : config.mSpeedTestTypeAndOrder) {
      for (HostGroup group : groups().values()) {
        if (!group.name.equals(name)) {
          continue;
        }
        List<String> hosts = group.getHosts();
        long best = Long.MAX_VALUE;
        int bestIndex = -1;
        long currentCost = Long.MAX_VALUE;
        String current = hosts.isEmpty() ? null : group.currentHost();
        for (int i = 0; i < hosts.size(); i++) {
          long cost = timeHost(group, hosts.get(i), config.mTestSpeedTimeoutMs);
          if (hosts.get(i).equals(current)) {
            currentCost = cost;
          }
          if (cost < best) {
            best = cost;
            bestIndex = i;
          }
        }
        if (bestIndex >= 0 && currentCost > config.mGoodIdcThresholdMs) {
          synchronized (group) {
            group.position = bestIndex;
          }
          group.save(prefs);
        }
      }
    }
  }

  /**
   * Milliseconds the host took to answer, or Long.MAX_VALUE when it failed or timed out.
   */
  public long timeHost(HostGroup group, String host, long timeoutMs) {
    long start = SystemClock.elapsedRealtime();
    try {
      Call<ResponseBody> call = speedService.testSpeed((group.sslEnabled ? "https://" : "http://") + host + "/");
      if (timeoutMs > 0) {
        call.timeout().timeout(timeoutMs, TimeUnit.MILLISECONDS);
      }
      Response<ResponseBody> response = call.execute();
      if (response.body() != null) {
        response.body().close();
      }
      return response.isSuccessful() ? SystemClock.elapsedRealtime() - start : Long.MAX_VALUE;
    } catch (Exception e) {
      return Long.MAX_VALUE;
    }
  }
}
