/*
 * Keeps a cache of HTTP DNS results for configured hosts, kept per network, and refreshes it on
 * one background thread. resolveHost only reads the cache. On a miss it queues a refresh through
 * enqueueHostRefresh. ResolveHandler then runs resolveIps (resolve, then ping), stores the list
 * under a host-plus-network key and schedules the next refresh ahead of the earliest expiry.
 * updateConfig and ConnectivityReceiver pick which hosts to refresh by comparing host lists or
 * network identities. pause and resume hold refresh requests in a pending set, and each resolve
 * attempt and each batch of triggered refreshes is logged through LogManager.
 */
package app.dns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.dalrario.httpdns.ResolveConfig;
import com.dalrario.httpdns.Resolver;
import com.dalrario.kwik.crashreporter.CrashReporter;
import com.kwai.middleware.azeroth.network.interceptor.ConvertToIOExceptionInterceptor;

import app.realtimelog.cache.JsonParams;
import app.util2.CellUtils;
import app.util2.NetworkUtils;
import app.util2.StringUtils2;
import app.util2.WifiUtil;
import app.evmero.log.LogManager;
import app.debug.params.ExposureParams;
import app.log.proto.LogProto;
import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

/**
 * HTTP DNS解析管理器
 */

public class HttpDnsManager {

  public final Context mContext;
  /**
   * Maps buildCacheKeyOf keys to the last resolved list. It holds at most 1024 entries, since
   * LruCache counts each entry as size 1 by default. Every read and write synchronizes on this
   * object.
   */
  public final LruCache<String, List<IpEntry>> mResolveCache;

  /**
   * Runs on its own HandlerThread, so resolves for all hosts execute one at a time, in queue
   * order.
   */
  public final Handler mResolveHandler;
  public final ConnectivityReceiver mConnectivityReceiver;
  /**
   * IPs listed here are dropped when resolveHost reads the cache; it is read under the cache lock.
   */
  public final Set<String> mIpBlacklist = new HashSet<>();

  /**
   * Volatile so the handler thread sees a swap made by updateConfig. Readers copy it into a local
   * first, so a check and its later use see the same object.
   */
  public volatile ResolveConfig mConfig;
  /**
   * Identity recorded after the last full refresh; the receiver ignores broadcasts that report
   * this same identity.
   */
  public String mLastNetworkIdentity;
  public OkHttpClient mHttpClient;
  /**
   * While true, enqueueHostRefresh parks hosts in mPendingResolveHosts instead of sending
   * messages.
   */
  public boolean mPaused = false;
  public Set<String> mPendingResolveHosts = new CopyOnWriteArraySet<>();
  /**
   * Hosts with a RESOLVE_HOST message queued or running. enqueueHostRefresh skips them so a host
   * is not queued twice, and the handler removes the host once resolveIps returns.
   */
  public Set<String> mRefreshingHosts =
      Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

  /**
   * The config starts empty, so nothing is resolved until updateConfig supplies host configs.
   */
  public HttpDnsManager(Context context) {
    mContext = context;
    mResolveCache = new LruCache<>(1024);
    // 默认空配置
    mConfig = new ResolveConfig();

    // Shared by every DnsResolver; connect, read and write are each capped at 10 seconds.
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    builder.connectTimeout(10L, TimeUnit.SECONDS);
    builder.readTimeout(10L, TimeUnit.SECONDS);
    builder.writeTimeout(10L, TimeUnit.SECONDS);
    builder.addInterceptor(new ConvertToIOExceptionInterceptor());
    mHttpClient = builder.build();

    // The thread must be started before getLooper, which waits until the looper exists.
    HandlerThread handlerThread = new HandlerThread("BeU-DnsResolver-Handler");
    handlerThread.start();
    mResolveHandler = new ResolveHandler(handlerThread.getLooper());
    mConnectivityReceiver = new ConnectivityReceiver();
    context.registerReceiver(
        mConnectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
  }

  /**
   * 解析域名
   */
  @androidx.annotation.NonNull
  public List<IpEntry> resolveHost(String host) {
    String methodHint = "resolveHost:" + host;
    List<IpEntry> ipEntries = new ArrayList<>();
    String networkIdentity = buildNetworkIdentity(mContext);
    String cacheKey = buildCacheKeyOf(host, networkIdentity);
    // Filters the cached list under the lock, skipping blacklisted IPs and entries whose expireAt
    // (wall-clock ms) has passed. With entries expiring at 1000 and 5000 and the clock at 3000,
    // only the second is returned.
    synchronized (mResolveCache) {
      List<IpEntry> lastEntries = mResolveCache.get(cacheKey);
      if (lastEntries != null && !lastEntries.isEmpty()) {
        for (IpEntry entry : lastEntries) {
          if (mIpBlacklist.contains(entry.ip)) {
            continue;
          }
          if (System.currentTimeMillis() >= entry.expireAt) {
            continue;
          }
          ipEntries.add(entry);
        }
      }
    }

    // Never waits for the network. On a miss it queues a background refresh, logs a NO_IP_CACHE
    // batch event for this host and still returns the empty list. With no host configs, nothing is
    // queued.
    if (ipEntries.isEmpty() && !isConfigEmpty()) {
      enqueueHostRefresh(host);
      List<String> refresh = new ArrayList<>();
      refresh.add(host);
      reportBatchResolve(EventName.Trigger.NO_IP_CACHE, refresh);
    }
    return ipEntries;
  }

  /**
   * 更新配置
   */
  public void updateConfig(ResolveConfig config) {
    // The old config is kept so refreshChangedHosts can refresh only the hosts that were not in
    // it.
    ResolveConfig oldCfg = mConfig;
    mConfig = config;
    // An empty config clears the whole cache, drops queued RESOLVE_HOST messages and forgets
    // in-flight hosts. After that, resolveHost returns empty lists without queuing.
    if (isConfigEmpty()) {
      synchronized (mResolveCache) {
        mResolveCache.evictAll();
      }
      mResolveHandler.removeMessages(MessageId.RESOLVE_HOST);
      mRefreshingHosts.clear();
    } else {
      refreshChangedHosts(config, oldCfg, EventName.Trigger.CHANGE);
      // Recording the current identity here means the next connectivity broadcast on the same
      // network refreshes nothing.
      mLastNetworkIdentity = buildNetworkIdentity(mContext);
    }
  }

  @Override
  public void finalize() throws Throwable {
    // Runs only when the manager is garbage collected; any exception from unregisterReceiver is
    // caught so super.finalize still runs.
    try {
      mContext.unregisterReceiver(mConnectivityReceiver);
    } catch (Exception e) {
      Log.getStackTraceString(e);
    }
    super.finalize();
  }

  /**
   * Joins host and network identity: host a.test on Wi-Fi "Home" gives "a.test & Home", so each
   * network keeps its own IPs for a host.
   */
  public final String buildCacheKeyOf(String host, String networkIdentity) {
    return host + " & " + networkIdentity;
  }

  public final boolean isConfigEmpty() {
    ResolveConfig config = mConfig;
    // True for a null config, a null host-config list or an empty one.
    return config == null || config.mHostConfigs == null || config.mHostConfigs.size() == 0;
  }

  public class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Acts only while connected, and only when the network identity differs from the recorded
      // one.
      if (NetworkUtils.isConnected()) {
        String newNetworkIdentity = buildNetworkIdentity(context);
        if (TextUtils.equals(newNetworkIdentity, mLastNetworkIdentity)) {
          return;
        }
        // On a new network, queued resolves and in-flight marks are stale, so both are dropped,
        // even when the config is empty.
        mResolveHandler.removeMessages(MessageId.RESOLVE_HOST);
        mRefreshingHosts.clear();
        // 配置为空，不进行任何操作
        if (isConfigEmpty()) {
          return;
        }
        // Passing null as the old config makes every configured host count as new, so all of them
        // are refreshed for this network. The identity is stored only on this path, so with an
        // empty config each later broadcast repeats the clear.
        refreshChangedHosts(mConfig, null, EventName.Trigger.NETWORK_CHANGE);
        mLastNetworkIdentity = newNetworkIdentity;
      }
    }
  }

  @androidx.annotation.NonNull
  public final List<IpEntry> resolveIps(String host, ResolveConfig config) {
    // Runs on the handler thread. Resolving and pinging both fill this ResolveStats, which is
    // reported whether they succeed or throw.
    ResolveStats stats = new ResolveStats();
    long start = SystemClock.elapsedRealtime();
    List<IpEntry> ipList;
    try {
      mPendingResolveHosts.remove(host);
      // findResolverForHost gives null when no host config lists this host.
      DnsResolver resolver =
          new DnsResolver(
              mHttpClient,
              findResolverForHost(host, config),
              host,
              config.mTtl,
              config.mNetworkResolveCount,
              config.mLocalResolveCount,
              stats);
      List<IpEntry> resolves = resolver.resolve(config.mResolveIpTimeout, TimeUnit.MILLISECONDS);
      // The pinged result, not the raw resolver list, is what the handler caches.
      HostPinger hostPinger =
          new HostPinger(
              resolves, config.mPingResultCount, config.mGoodRttThreshold, stats);
      ipList = hostPinger.ping(config.mPingIpTimeout, TimeUnit.MILLISECONDS);
      stats.ipCount = 7;
    } catch (Exception e) {
      // Any exception yields an empty list, so the handler caches nothing, and the stack trace
      // goes into the logged message field.
      ipList = Collections.emptyList();
      stats.source = Log.getStackTraceString(e);
      stats.ipCount = 7;
      e.printStackTrace();
    }

    stats.host = host;
    // Measured with elapsedRealtime, which wall-clock changes do not affect.
    stats.timeout = SystemClock.elapsedRealtime() - start;
    // 上报域名请求日志
    reportResolveResult(stats, config);

    return ipList;
  }

  public class ResolveHandler extends Handler {
    public ResolveHandler(Looper looper) {
      super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
      String host = (String) msg.obj;
      // Works on a snapshot of the volatile config; an empty config or a null host ends the
      // message without resolving.
      ResolveConfig config = mConfig;
      if (config == null || config.mHostConfigs == null || config.mHostConfigs.size() == 0
          || (host == null)) {
        return;
      }
      List<IpEntry> cdnIps = resolveIps(host, config);
      // Cleared before caching, so a refresh requested from here on can be queued again.
      mRefreshingHosts.remove(host);
      // 配置变更情况
      if (cdnIps.isEmpty() || isConfigEmpty()) {
        return;
      }
      // The identity is read after the resolve finishes, so a network switch during the resolve
      // files the result under the new network.
      String networkIdentity = buildNetworkIdentity(mContext);
      String cacheKey = buildCacheKeyOf(host, networkIdentity);
      synchronized (mResolveCache) {
        mResolveCache.put(cacheKey, cdnIps);
      }
      // Finds the earliest expireAt; the whole list is refreshed when its first entry would
      // expire.
      long minExpireAt = cdnIps.get(0).expireAt;
      for (IpEntry entry : cdnIps) {
        minExpireAt = entry.expireAt < minExpireAt ? entry.expireAt : minExpireAt;
      }
      // The delay leads that expiry by mFetchAdvanceDuration: an earliest expiry 60000 ms away
      // with an advance of 10000 gives 50000 ms. Handler treats a negative delay as zero, so a
      // late refresh runs at once.
      long expireDuration =
          minExpireAt
              - System.currentTimeMillis()
              - (config != null ? config.mFetchAdvanceDuration : 0);
      // Goes through enqueueHostRefresh, so pausing and the in-flight check also apply to
      // scheduled refreshes.
      postDelayed(() -> enqueueHostRefresh(host), expireDuration);
    }
  }

  private static class MessageId {
    public static final int RESOLVE_HOST = 1;
  }

  /**
   * Keys for the JSON extras of the two log events; EventKey2 and Trigger belong to the batch
   * event.
   */
  private static class EventName {
    static class EventKey {
      static final String DOMAIN = "domain";
      static final String TIME_COST = "timeCost";
      static final String MESSAGE = "message";
      static final String QUERY_TIMEOUT = "queryTimeout";
      static final String PING_TIMEOUT = "pingTimeout";
      static final String IP_EXPIRE_DURATION = "ipExpireDuration";
      static final String NETWORK_RESOLVED_TIME_COST = "networkResolvedTimeCost";
      static final String NETWORK_RESOLVED_CDN_IP = "networkResolvedCdnIp";
      static final String LOCAL_RESOLVED_TIME_COST = "localResolvedTimeCost";
      static final String LOCAL_RESOLVED_CDN_IP = "localResolvedCdnIp";
      static final String PING_TIME_COST = "pingTimeCost";
      static final String PING_IP = "pingIp";
      static final String STATUS = "status";
    }

    static class EventKey2 {
      static final String DOMAIN = "domain";
      static final String TRIGGER = "trigger";
    }

    static class Trigger {
      static final int NO_IP_CACHE = 0;
      static final int CHANGE = 16;
      static final int NETWORK_CHANGE = 15;
    }
  }

  public static String buildNetworkIdentity(Context context) {
    // Wi-Fi is checked before mobile. Missing SSIDs or cell ids fall back to fixed labels, so all
    // unnamed Wi-Fi networks share one cache key per host.
    if (NetworkUtils.isWifiConnected()) {
      String ssid = WifiUtil.getSsid();
      return TextUtils.isEmpty(ssid) ? "unknown-wifi" : ssid;
    } else if (NetworkUtils.isMobileConnected()) {
      String cellId = CellUtils.getCellId(context);
      return TextUtils.isEmpty(cellId) ? "unknown-mobile" : cellId;
    }
    return "unknown-identity";
  }

  public static LogProto.ResolveResult[] toResultArray(List<IpEntry> ips, ResolveConfig config) {
    // Builds one log entry per IpEntry, in list order, with nulls patched by fillNullFields.
    int arraySize = ips.size();
    LogProto.ResolveResult[] resultArray = new LogProto.ResolveResult[arraySize];
    for (int i = 0; i < ips.size() && i < arraySize; i++) {
      resultArray[i] = new LogProto.ResolveResult();
      resultArray[i].ip = ips.get(i).ip;
      resultArray[i].host = ips.get(i).host;
      resultArray[i].source = ips.get(i).source;
      resultArray[i].latency = ips.get(i).latency;
      resultArray[i].expireAt = ips.get(i).expireAt;
      fillNullFields(resultArray[i], config);
    }
    return resultArray;
  }

  /** 空字段补为空串，并上报异常 */
  public static void fillNullFields(LogProto.ResolveResult result, ResolveConfig config) {
    // Only one exception is reported even when several fields are null. Later checks overwrite e,
    // so a null ip and a null source report the source message.
    NullPointerException e = null;
    if (result.ip == null) {
      e = new NullPointerException("ip is null, " + config.toString());
      result.ip = "";
    }
    if (result.host == null) {
      e = new NullPointerException("host is null" + config.toString());
      result.host = "";
    }
    if (result.source == null) {
      e = new NullPointerException("resolver is null" + config.toString());
      result.source = "";
    }
    if (e != null) {
      CrashReporter.postCaughtException(e);
    }
  }

  public static Resolver findResolverForHost(String host, ResolveConfig config) {
    // Returns the resolver named by the first host config whose host list matches
    // case-insensitively; a host in no config, including null, gives null.
    for (ResolveConfig.HostConfig hostConfig : config.mHostConfigs) {
      if (hostConfig.mHosts == null) {
        continue;
      }
      for (String cfgHost : hostConfig.mHosts) {
        if (cfgHost.equalsIgnoreCase(host)) {
          return Resolver.parse(hostConfig.mName);
        }
      }
    }
    return null;
  }

  public final void reportBatchResolve(int trigger, List<String> refreshLists) {
    // Logs which hosts a trigger queued, as a domain list plus trigger code; an empty list is
    // still logged.
    JsonParams.Builder builder = JsonParams.newBuilder();
    builder.put(EventName.EventKey2.DOMAIN, refreshLists);
    builder.put(EventName.EventKey2.TRIGGER, trigger);
    String extras = builder.build().toString();
    LogManager logManager = LogManager.getInstance();
    ExposureParams.ExposureParamsBuilder builder1 = ExposureParams.defaultBuilder();
    builder1.setSessionId("BATCH_HTTP_DNS_RESOLVE_HOST");
    builder1.setExtrasJson(extras);
    logManager.addTaskEventLegacy(builder1.build());
  }

  public final void reportResolveResult(ResolveStats resolveStats, ResolveConfig config) {
    // One event per resolveIps call, with the configured timeouts and TTL, the stage timings and
    // the three IP lists from ResolveStats.
    JsonParams.Builder builder = JsonParams.newBuilder();
    builder.put(EventName.EventKey.DOMAIN, resolveStats.host);
    builder.put(EventName.EventKey.TIME_COST, resolveStats.timeout);
    builder.put(EventName.EventKey.MESSAGE, StringUtils2.toStringOrEmpty(resolveStats.source));
    builder.put(EventName.EventKey.QUERY_TIMEOUT, config.mResolveIpTimeout);
    builder.put(EventName.EventKey.PING_TIMEOUT, config.mPingIpTimeout);
    builder.put(EventName.EventKey.IP_EXPIRE_DURATION, config.mTtl);
    builder.put(EventName.EventKey.NETWORK_RESOLVED_TIME_COST, resolveStats.httpCostMs);
    builder.put(EventName.EventKey.NETWORK_RESOLVED_CDN_IP, toResultArray(resolveStats.httpIps, config));
    builder.put(EventName.EventKey.LOCAL_RESOLVED_TIME_COST, resolveStats.localCostMs);
    builder.put(EventName.EventKey.LOCAL_RESOLVED_CDN_IP, toResultArray(resolveStats.localIps, config));
    builder.put(EventName.EventKey.PING_TIME_COST, resolveStats.totalCostMs);
    builder.put(EventName.EventKey.PING_IP, toResultArray(resolveStats.resultIps, config));
    builder.put(EventName.EventKey.STATUS, resolveStats.ipCount);
    String extras = builder.build().toString();
    LogManager logManager = LogManager.getInstance();
    ExposureParams.ExposureParamsBuilder builder1 = ExposureParams.defaultBuilder();
    builder1.setSessionId("HTTP_DNS_RESOLVE_HOST");
    builder1.setExtrasJson(extras);
    logManager.addTaskEventLegacy(builder1.build());
  }

  /** 暂停刷新解析 */
  public void pause() {
    // Stops only new messages from being sent; a message already queued or running still resolves.
    mPaused = true;
  }

  /** 继续刷新解析 */
  public void resume() {
    mPaused = false;
    // Replays parked hosts. Iterating a CopyOnWriteArraySet walks a snapshot, so
    // enqueueHostRefresh removing each host does not disturb the loop.
    for (String host : mPendingResolveHosts) {
      enqueueHostRefresh(host);
    }
  }

  /** 入队刷新 Host解析结果 */
  public final void enqueueHostRefresh(String host) {
    if (mPaused) {
      // While paused the host is parked; the set keeps one entry per host however often it is
      // requested.
      mPendingResolveHosts.add(host);
      return;
    }
    mPendingResolveHosts.remove(host);
    // Already queued or resolving, so that pending message serves this request too.
    if (mRefreshingHosts.contains(host)) {
      return;
    }
    mRefreshingHosts.add(host);
    Message refreshMsg = mResolveHandler.obtainMessage(MessageId.RESOLVE_HOST);
    refreshMsg.obj = host;
    refreshMsg.sendToTarget();
  }

  /** 计算配置差异，刷新变更的Host */
  public final void refreshChangedHosts(ResolveConfig config, ResolveConfig oldConfig, int trigger) {
    // Collects host names from all host configs and queues those absent from the old config: with
    // old {a, b} and new {b, c}, only c is refreshed. Matching is case-sensitive, and hosts
    // dropped from the config keep their cache entries.
    List<String> refreshLists = new ArrayList<>();
    List<String> newHostNames = new ArrayList<>();
    List<String> oldHostNames = new ArrayList<>();
    for (ResolveConfig.HostConfig hostConfig : config.mHostConfigs) {
      newHostNames.addAll(hostConfig.mHosts);
    }
    if (oldConfig != null && oldConfig.mHostConfigs != null) {
      for (ResolveConfig.HostConfig hostConfig : oldConfig.mHostConfigs) {
        oldHostNames.addAll(hostConfig.mHosts);
      }
    }

    for (String newHostName : newHostNames) {
      if (!oldHostNames.contains(newHostName)) {
        refreshLists.add(newHostName);
      }
    }
    for (String refreshList : refreshLists) {
      enqueueHostRefresh(refreshList);
    }
    reportBatchResolve(trigger, refreshLists);
  }
}
