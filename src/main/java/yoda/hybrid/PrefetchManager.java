/*
 * Coordinates request prefetching. Bridge events and URL prefetchEvents register keys in
 * resolvers, each key prefixed by its source, and every registration also tries a throttled
 * background run. runPrefetch walks the registered keys not yet prefetched and collects
 * PrefetchInfo through HybridPrefetcher, using a resolver that can fall back to fallbackResolver.
 * It then hands the results to PrefetchCache. Separately, saveUsedConfigs stores which events each
 * package used, per version, in HybridSpCache, and the config callback deletes that entry for
 * packages without a package URL. init must run first, because appContext is null until then.
 */
package yoda.hybrid;

import android.content.Context;
import android.net.Uri;

import com.kwai.yoda.hybrid.PrefetchInfoParams;
import com.kwai.yoda.model.AppConfigParams;
import com.kwai.yoda.model.HybridConfigParams;
import com.kwai.yoda.model.HybridPackageInfo;
import com.kwai.yoda.model.PrefetchInfo;

import androidx.annotation.NonNull;

import app.hybrid.event.EventCallback;
import app.hybrid.event.WebViewEventCommunication;
import app.webview.YodaLogger;
import yoda.prefetch.PrefetchUsageRecorder;
import app.webview.proxy.PrefetchCache;

import app.core.common.base.thread.ThreadHelper;
import app.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** 离线包预拉取相关的管理器 */
public class PrefetchManager implements EventCallback {
  /**
   * Used for every HybridSpCache read and write; it is null before init.
   */
  public Context appContext;
  /**
   * Maps each key to its resolver. The first registration wins, and later resolvers for the same
   * key are ignored.
   */
  public ConcurrentHashMap<String, PrefetchResolver> resolvers = new ConcurrentHashMap<>();
  /**
   * Keys already handed to PrefetchCache; only the synchronized runPrefetch reads or changes this
   * set.
   */
  public HashSet<String> prefetchedKeys = new HashSet<>();
  public PrefetchResolver fallbackResolver = null;
  public boolean prefetching = false;
  /**
   * -1 means no slot has been granted yet, so the first tryAcquirePrefetchSlot call always
   * succeeds.
   */
  public long lastPrefetchTime = -1L;
  public boolean debugEnabled;

  @Override
  public void onEvent(final String event, final String desc) {
    ThreadHelper.execute(
        new Runnable() {
          @Override
          public void run() {
            // Runs off the caller's thread. The event name becomes the key and no resolver is
            // given, so the key gets NO_OP_RESOLVER.
            prefetchWithResolver(event, desc, null);
          }
        });
  }

  public ConfigListener getCallback() {
    return callback;
  }

  public ConfigListener callback =
      new ConfigListener() {
        @Override
        public void onHybridConfig(@NonNull HybridConfigParams params) {
          for (HybridPackageInfo info : params.mPackageInfoList) {
            // Only entries with an empty package URL go on: their usage is marked and their saved
            // used-event config is deleted.
            if (info == null || !StringUtils2.isEmpty(info.mPackageUrl)) {
              continue;
            }
            PrefetchUsageRecorder.getInstance().markUsed(info.mHyId);
            // Same key format as saveUsedConfigs; for example, hyId "home" gives
            // key_prefetch_used_home_config.
            HybridSpCache.remove(appContext, String.format("key_prefetch_used_%s_config", info.mHyId));
          }
        }

        @Override
        public void onAppConfig(@NonNull AppConfigParams params) {}
      };

  public static volatile PrefetchManager instance;

  /**
   * Double-checked locking on a volatile field, so at most one instance is created even when
   * threads race.
   */
  public static PrefetchManager getInstance() {
    if (instance == null) {
      synchronized (PrefetchManager.class) {
        if (instance == null) {
          instance = new PrefetchManager();
        }
      }
    }
    return instance;
  }

  /** 初始化配置和一些缓存数据 */
  public void init(Context context, boolean debugMode) {
    this.appContext = context;
    this.debugEnabled = debugMode;
    WebViewEventCommunication.getInstance().addCallback(this);
    PrefetchCache.getInstance().init(context);
  }

  /** Debug模式相关 */
  public boolean isDebugEnabled() {
    return debugEnabled;
  }

  /**
   * Marks a key registered without a resolver of its own; runPrefetch then resolves that key
   * through fallbackResolver alone.
   */
  public static final PrefetchResolver NO_OP_RESOLVER =
      new PrefetchResolver() {
        @Override
        public String resolve(String url) {
          return null;
        }
      };

  /**
   * 以事件key注册预拉取，resolver为空时使用默认的Resolver
   *
   * @param key 预拉取事件的key
   * @param content 给webview发送的内容
   * @param resolver 最终请求的URL
   */
  public void prefetchWithResolver(
      @NonNull String key, String content, final PrefetchResolver resolver) {
    if (StringUtils2.isEmpty(key)) {
      return;
    }
    // The prefix keeps event keys apart from URL keys; for example, event "login" becomes
    // YODA_JSBRIDGE__login.
    registerPrefetch("YODA_JSBRIDGE__" + key, content, resolver);
  }

  /**
   * 注册Resolver，并在间隔允许时触发预拉取
   *
   * @param key 请求缓存的key
   * @param content 请求的对应的配置
   */
  public final void registerPrefetch(
      @NonNull String key, String content, PrefetchResolver resolver) {
    // A key that is already registered keeps its resolver, but a prefetch attempt is still made
    // below.
    if (!resolvers.containsKey(key)) {
      if (null == resolver) {
        resolvers.put(key, NO_OP_RESOLVER);
      } else {
        resolvers.put(key, resolver);
      }
    }
    // Within 1000 ms of the last granted slot, no run is scheduled. The key stays registered and
    // is picked up by a later run.
    if (tryAcquirePrefetchSlot()) {
      // prefetchedKeys会缓存已预拉取过的key，排除重复预拉取的任务
      ThreadHelper.execute(
          new Runnable() {
            @Override
            public void run() {
              // Only the content of the call that won the slot reaches runPrefetch, which passes
              // it along for every pending key.
              runPrefetch(content);
            }
          });
    }
  }

  public final boolean tryAcquirePrefetchSlot() {
    long currentTime = System.currentTimeMillis();
    // 有比较短间隔的预拉取则忽略
    if (currentTime - lastPrefetchTime > 1000) {
      lastPrefetchTime = currentTime;
      return true;
    }
    return false;
  }

  /** 对已注册且尚未预拉取过的key执行预拉取 */
  public final synchronized void runPrefetch(String content) {
    if (prefetching) {
      return;
    }
    prefetching = true;
    for (Map.Entry<String, PrefetchResolver> entry : resolvers.entrySet()) {
      String key = entry.getKey(); // hyIdKey或者url
      // A key is skipped only after a successful preload. Keys that yielded no infos stay eligible
      // for later runs.
      if (prefetchedKeys.contains(key)) {
        continue;
      }
      final PrefetchResolver innerResolver = entry.getValue();
      PrefetchResolver resolver = new PrefetchResolver() {
        @Override
        public String resolve(String url) {
          // Resolution order: NO_OP keys use fallbackResolver only. Other keys use their own
          // resolver and fall back only when it returns null. With no fallback set, the result is
          // null, or the own resolver's result.
          if (innerResolver == NO_OP_RESOLVER) {
            if (fallbackResolver != null) {
              return fallbackResolver.resolve(url);
            }
          } else {
            String resolvedUrl = innerResolver.resolve(url);
            if (resolvedUrl == null) {
              if (fallbackResolver != null) {
                return fallbackResolver.resolve(url);
              }
            }
            return resolvedUrl;
          }
          return null;
        }
      };
      List prefetchInfos = new ArrayList<>();
      HybridPrefetcher.collectPrefetchInfos(key, content, resolver, prefetchInfos);
      if (prefetchInfos.size() == 0) {
        continue;
      }
      prefetchedKeys.add(key);
      PrefetchCache.getInstance().preload(key, prefetchInfos);
    }
    prefetching = false;
  }

  /**
   * 以URL维度的key注册预拉取
   *
   * @param url 需要预拉取的URL
   */
  public void prefetchUrl(@NonNull final String url, PrefetchResolver resolver) {
    if (StringUtils2.isEmpty(url)) {
      return;
    }
    registerPrefetch("YODA_URL__" + url, "", resolver);
  }

  public void prefetchFromUrl(final String url) {
    if (StringUtils2.isEmpty(url)) {
      return;
    }
    // prefetchEvents is a comma-separated list, and each non-empty item is registered as a URL
    // key. For example, "a,,b" registers YODA_URL__a and YODA_URL__b; later items usually lose the
    // 1000 ms slot but stay registered.
    String events = Uri.parse(url).getQueryParameter("prefetchEvents");
    if (StringUtils2.isEmpty(events)) {
      return;
    }
    if (!events.contains(",")) {
      prefetchUrl(events, null);
    } else {
      String[] splits = events.split(",");
      if (null == splits || splits.length == 0) {
        return;
      }
      for (String item : splits) {
        if (!StringUtils2.isEmpty(item)) {
          prefetchUrl(item, null);
        }
      }
    }
  }

  /** 保存离线包实际用到的预拉取事件 */
  public void saveUsedConfigs(List<PrefetchUsage> usageList) {
    // Merges several usages of the same hyId within one call, so the cache is read at most once
    // per key and written once per key.
    Map<String, PrefetchInfoParams> tempParams = new HashMap<>();
    for (PrefetchUsage usage : usageList) {
      String key = String.format("key_prefetch_used_%s_config", usage.hyId);
      PrefetchInfoParams params = tempParams.containsKey(key) ? tempParams.get(key) : null;
      if (params == null) {
        params =
            HybridSpCache.getObject(appContext, key, PrefetchInfoParams.class);
      }
      if (params != null) {
        // A version change resets the list to this event, while the same version appends only
        // unseen events. For example, stored v1 [a] plus usage v2 event b gives v2 [b]; then v2
        // event a gives v2 [b, a].
        if (params.mVersion != usage.version) {
          params.mVersion = usage.version;
          params.mEvents.clear();
          params.mEvents.add(usage.event);
        } else if (!params.mEvents.contains(usage.event)) {
          params.mEvents.add(usage.event);
        }
      } else {
        params = new PrefetchInfoParams();
        params.mVersion = usage.version;
        params.mEvents = new ArrayList<>();
        params.mEvents.add(usage.event);
      }
      tempParams.put(key, params);
    }
    for (String key : tempParams.keySet()) {
      HybridSpCache.putObjectQuietly(appContext, key, tempParams.get(key));
    }
  }

  /** 上报预拉取结果 */
  public void reportPrefetchInfo(PrefetchInfo prefetchInfo, int resultCode) {
    YodaLogger.logPrefetchLoad(
        prefetchInfo.mUrl,
        prefetchInfo.mContent,
        prefetchInfo.mHyId,
        prefetchInfo.mVersion,
        resultCode);
  }
}
