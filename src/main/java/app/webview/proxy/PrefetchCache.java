/*
 * Prefetches HTTP responses before the WebView needs them and serves them back by a key that
 * Md5Util.md5Triple builds from URL, method and body. preload starts one background OkHttp request
 * for each PrefetchInfo. Each response goes into the in-memory map and is persisted through
 * saveToDb into PrefetchStore, and the outcome is reported to PrefetchManager. getPrefetched reads
 * a key, waiting briefly while that key is still being fetched, and falls back to the store when
 * memory misses. updateCache fetches an entry again when the page asks for it, and notifies the
 * WebView if the body changed. init must run first, because it binds the proxy that
 * fetchPreResponse uses for the client and User-Agent.
 */
package app.webview.proxy;

import android.content.Context;
import android.text.TextUtils;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.model.PrefetchInfo;

import app.core.common.base.thread.ThreadHelper;
import app.debug.util.GsonUtil2;
import app.debug.util.LogUtil;
import app.debug.util.Md5Util;
import app.bridge.page.store.PrefetchRecord;
import app.bridge.page.store.PrefetchStore;
import app.hybrid.event.WebViewEventCommunication;
import yoda.hybrid.PrefetchManager;
import yoda.hybrid.PrefetchUsage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PrefetchCache {
    /**
     * Set by the first successful init, so later init calls return at once.
     */
    public boolean initialized = false;
    /**
     * Null until init runs; fetchPreResponse takes the HTTP client and User-Agent from it.
     */
    public WebViewProxy proxy;
    /**
     * In-memory responses keyed by md5Triple of URL, method and body. Several worker threads write
     * to it, which is why it uses the synchronized wrapper.
     */
    public Map<String, PrefetchResponse> prefetchCache = Collections.synchronizedMap(new HashMap<>());
    /**
     * Keys whose prefetch request is still in flight; getPrefetched polls this set before it reads
     * the map.
     */
    public Set<String> pendingRequests = Collections.synchronizedSet(new HashSet<>());
    /**
     * Volatile so the double-checked locking in getInstance cannot publish a partly built
     * instance.
     */
    public volatile static PrefetchCache instance;

    /**
     * 预缓存 单例 DCL
     */
    public static PrefetchCache getInstance() {
        if (instance == null) {
            synchronized (PrefetchCache.class) {
                if (instance == null) {
                    instance = new PrefetchCache();
                }
            }
        }
        return instance;
    }

    /**
     * 上报预缓存错误
     */
    public final void reportPrefetchError(PrefetchInfo info, String msg) {
        // Reports the info to PrefetchManager with status 0, the same value the success path sends
        // when the DB save fails, then logs the message.
        PrefetchManager.getInstance().reportPrefetchInfo(info, 0);
        ProxyLog.logInsert(info.mHyId, info.mUrl, false, msg);
    }

    /**
     * 使用okhttp发起预缓存请求
     */
    public Response fetchPreResponse(String event, String url, Map<String, String> headers, String method, String contentType, String body) {
        // Returns the executed response, or null when building or running the call throws.
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        if (headers != null) {
            // The two prefetch marker headers are put into the caller's own map, so a ProxyRequest
            // passed in from updateCache keeps them afterwards.
            headers.put("yoda-pre-fetch", "true");
            headers.put("Yoda-Prefetch-Event", event);
        } else {
            headers = new HashMap<>();
            headers.put("yoda-pre-fetch", "true");
            headers.put("Yoda-Prefetch-Event", event);
        }

        if (headers != null) {
            Headers h = Headers.of(headers);
            builder.headers(h);
        }
        // Any User-Agent from the supplied headers is replaced by WebViewProxy.getUserAgent().
        builder.removeHeader("User-Agent");
        builder.addHeader("User-Agent", proxy.getUserAgent());
        // Only POST and OPTIONS are set explicitly; any other method value, null included, keeps
        // the builder's default GET.
        if ("POST".equals(method)) {
            builder.post(RequestBody.create(MediaType.parse(contentType), body));
        } else if ("OPTIONS".equals(method)) {
            builder.method("OPTIONS", RequestBody.create(null, ""));
        }
        Response execute = null;
        Request request = builder.build();

        try {
            execute = proxy.getHttpClient().newCall(request).execute();
            return execute;
        } catch (Throwable th) {
            return execute;
        }
    }

    /**
     * If the key is still being fetched, it polls every 10 ms up to 100 times, so a caller waits
     * about one second at most. It then checks memory and then the store, copying a store hit into
     * memory. Returns null when neither has the key.
     */
    public PrefetchResponse getPrefetched(String md5) {
        if (pendingRequests.contains(md5)) {
            int times = 100;
            while (times > 0) {
                times--;
                try {
                    Thread.sleep(10L);
                    if (!pendingRequests.contains(md5)) {
                        break;
                    }
                } catch (InterruptedException e) {
                    // An interrupt is printed and polling goes on with the next round.
                    e.printStackTrace();
                }
            }
        }

        if (this.prefetchCache != null && this.prefetchCache.containsKey(md5)) {
            ProxyLog.logCacheHit(md5);
            return this.prefetchCache.get(md5);
        } else {
            // On a memory miss, a record found in PrefetchStore is put into the map so later
            // lookups skip the store.
            PrefetchResponse response2 = PrefetchStore.getInstance().queryPrefetch(md5);
            if (response2 !=null) {
                this.prefetchCache.put(md5, response2);
                ProxyLog.logCacheMiss(md5);
                return response2;
            } else {
                return null;
            }
        }

    }

    /**
     * Only the first call with a non-null context opens the store and binds the proxy singleton.
     */
    public void init(Context context) {
        if (context == null || this.initialized) {
            return;
        }
        PrefetchStore.getInstance().init(context);
        this.proxy = WebViewProxy.getInstance();
        ProxyLog.logInit();
        this.initialized = true;
    }

    public void preload(String event, List<PrefetchInfo> infos) {

        // With nothing to prefetch, the still-valid store entries are only logged, on a background
        // thread.
        if (infos == null || infos.size() == 0) {
            ThreadHelper.execute(() -> {
                long now = System.currentTimeMillis();
                ProxyLog.logValidEntries(PrefetchStore.getInstance().queryValidList(now));
            });
        } else {
            ProxyLog.logPreloadStart();
            // All of the work runs on a ThreadHelper task, so preload returns at once; each
            // request then gets a task of its own.
            ThreadHelper.execute(() -> {
                long now = System.currentTimeMillis();

                ProxyLog.logValidEntries(PrefetchStore.getInstance().queryValidList(now));
                ////更新hyid 预缓存版本号
                Map<String, Integer> preloadVersionMap = new HashMap<>();
                // Keeps the highest version per hyId. For infos (A,3), (A,5), (A,4) the map ends
                // at A→5, because 4 is skipped as not above 5.
                for (PrefetchInfo info : infos) {
                    if (preloadVersionMap.containsKey(info.mHyId)) {
                        if (preloadVersionMap.get(info.mHyId) >= info.mVersion) {
                            continue;
                        }
                    }
                    preloadVersionMap.put(info.mHyId, info.mVersion);
                }
                // Each hyId's top version is written to the store before any request starts.
                Set<String> hyIds = preloadVersionMap.keySet();
                for (String hyId : hyIds) {
                    //更新DB预缓存请求版本号
                    PrefetchStore.getInstance().updateVersion(hyId, preloadVersionMap.get(hyId));
                    ProxyLog.logVersion(hyId, preloadVersionMap.get(hyId));
                }
                //若预缓存为空 加载30条记录加入预缓存
                if (prefetchCache.size() <= 0) {
                    // Warm start: an empty map is seeded from the store's queryLatestList(30)
                    // before new results arrive.
                    Map<String, PrefetchResponse> latestEntries = PrefetchStore.getInstance().queryLatestList(30);
                    if (latestEntries != null) {
                        prefetchCache.putAll(latestEntries);
                        ProxyLog.logCacheSize(latestEntries.size());
                    }
                }

                // For model-data events, the whole batch is skipped as soon as any one info
                // already has a stored record. The return leaves this task, so no request, latch
                // or usage save happens.
                if (event.equals("YODA_CLIENT__MODEL_DATA_URL")) {
                    // 批量参数列表
                    for (PrefetchInfo info : infos) {
                        String key = Md5Util.md5Triple(info.mUrl, info.mMethod, info.mContent);
                        //查询单个参数请求是否实现缓存
                        PrefetchRecord entry = PrefetchStore.getInstance().queryEntry(key);
                        if (entry != null) {
                            return;
                        }
                    }
                }
                //同步返回任务集
                CountDownLatch countDownLatch = new CountDownLatch(infos.size());
                List<PrefetchUsage> usedConfigs = new ArrayList<>();
                // Waits on a separate task so no request thread blocks. await also makes the list
                // additions from the request tasks visible here.
                ThreadHelper.execute(() -> {
                    try {
                        countDownLatch.await();
                        PrefetchManager.getInstance().saveUsedConfigs(usedConfigs);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                });
                for (PrefetchInfo prefetchInfo : infos) {
                    ThreadHelper.execute(() -> {
                        try {
                            // Marking the key pending before the fetch lets getPrefetched wait for
                            // this result instead of missing it.
                            pendingRequests.add(Md5Util.md5Triple(prefetchInfo.mUrl, prefetchInfo.mMethod, prefetchInfo.mContent));
                            Response rawResponse = fetchPreResponse(event, prefetchInfo.mUrl, prefetchInfo.mHeaderMap, prefetchInfo.mMethod, prefetchInfo.mContentType, prefetchInfo.mContent);
                            if (rawResponse != null) {
                                //Okhttp响应封装事件,并加入预缓存Map
                                PrefetchResponse response = new PrefetchResponse(event, rawResponse);
                                // The live response goes into memory; saveToDb then reads it
                                // through peekBody, which leaves the body unconsumed.
                                prefetchCache.put(Md5Util.md5Triple(prefetchInfo.mUrl, prefetchInfo.mMethod, prefetchInfo.mContent), response);
                                //加入DB预缓存
                                boolean saveSuccess = saveToDb(prefetchInfo.mVersion, prefetchInfo.mHyId, prefetchInfo.mUrl, prefetchInfo.mMethod, prefetchInfo.mContent, prefetchInfo.mExpireTime, rawResponse, event);
                                ProxyLog.logInsert(prefetchInfo.mHyId, prefetchInfo.mUrl, saveSuccess, "db insert fail");
                                if (!TextUtils.isEmpty(prefetchInfo.mHyId)) {
                                    // Inside a lambda, this is the PrefetchCache instance. The
                                    // lock guards the shared ArrayList across request tasks.
                                    synchronized (this) {
                                        //加入使用HYD列表
                                        usedConfigs.add(new PrefetchUsage(prefetchInfo.mHyId, prefetchInfo.mVersion, prefetchInfo.mEvent));
                                    }
                                }
                                //上报预缓存信息
                                PrefetchManager.getInstance().reportPrefetchInfo(prefetchInfo, saveSuccess ? 1 : 0);
                            } else {
                                reportPrefetchError(prefetchInfo, "getPreResponse response = null");
                            }
                        } catch (Exception e2) {
                            reportPrefetchError(prefetchInfo, e2.getMessage());
                            LogUtil.logError("WebviewOkhttpPreCache", "preloadWithYodaPrefetchInfo exception = " + e2.getMessage());
                        }
                        // Runs after the try/catch, so a request that threw an Exception still
                        // clears its pending key and releases the latch.
                        pendingRequests.remove(Md5Util.md5Triple(prefetchInfo.mUrl, prefetchInfo.mMethod, prefetchInfo.mContent));
                        countDownLatch.countDown();
                    });
                }
            });

        }
    }

    ////将请求封装到存入db
    public final boolean saveToDb(int infoVersion, String infoHyId, String url, String method, String body, long expire, Response rawResponse, String event) {
        // Builds a PrefetchRecord from the response and saves it. Returns false only when reading
        // the body throws IOException; otherwise it returns true after the save.
        PrefetchRecord entity = new PrefetchRecord();
        entity.url = url;
        entity.method = method;
        ResponseBody responseBody;
        try {
            // peekBody copies the body without consuming it, so the same Response can still be
            // served from memory.
            responseBody = rawResponse.peekBody(Long.MAX_VALUE);
            entity.body = responseBody.string();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        String charset = "";
        MediaType contentType = responseBody.contentType();
        if (contentType != null && contentType.charset() != null) {
            charset = contentType.charset().toString();
        }
        // Any charset containing UTF-8 becomes exactly UTF-8; with no Content-Type the stored
        // charset stays empty.
        if (charset.contains("UTF-8")) {
            charset = "UTF-8";
        }
        entity.charset = charset;

        String asContentType = "";
        if (contentType != null && contentType.type() != null) {
            // Keeps type/subtype without parameters; for example, text/html; charset=utf-8 is
            // stored as text/html.
            asContentType = contentType.type() + (contentType.subtype() == null ? "" : "/" + contentType.subtype());
        }
        entity.contentType = asContentType;
        int statusCode = rawResponse.code();


        String statusMessage = rawResponse.message();
        // An empty status message is filled in: for 200 it becomes OK, and for 404 it becomes
        // "Default msg: http code is 404".
        if (TextUtils.isEmpty(statusMessage) && statusCode == 200) {
            statusMessage = "OK";
        } else if (TextUtils.isEmpty(statusMessage) && statusCode != 200) {
            statusMessage = "Default msg: http code is " + statusCode;
        }
        entity.statusCode = statusCode;
        entity.reason = statusMessage;
        if (rawResponse.headers() != null) {
            // Headers are stored as one JSON object. A repeated name keeps only the value from
            // get, which in OkHttp is the last one.
            Set<String> headers = rawResponse.headers().names();
            JSONObject jsonData = new JSONObject();
            for (String key : headers) {
                try {
                    if (rawResponse.headers().get(key) != null) {
                        jsonData.put(key, rawResponse.headers().get(key));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            entity.headers = jsonData.toString();
        }
        // A non-positive expire means 259200000 ms, that is 3 days; expireTime is now plus that
        // duration.
        entity.expireDuration = expire <= 0 ? 259200000L : expire;
        entity.expireTime = System.currentTimeMillis() + entity.expireDuration;
        entity.key = Md5Util.md5Triple(url, method, body);
        entity.event = event;
        // A negative version marks a refresh (updateCache passes -1 and an empty hyId). The stored
        // record's version and hyId are kept, and only a new key stores -1 and the given hyId.
        if (infoVersion < 0) {
            //查询单个预缓存请求
            PrefetchRecord oldEntry = PrefetchStore.getInstance().queryEntry(entity.key);
            entity.version = oldEntry == null ? infoVersion : oldEntry.version;
            entity.hyId = oldEntry == null ? infoHyId : oldEntry.hyId;
        } else {
            entity.version = infoVersion;
            entity.hyId = infoHyId;
        }
        //存入DB
        PrefetchStore.getInstance().save(entity);
        return true;
    }

    // 更新缓存
    public void updateCache(String event, String md5, ProxyRequest request, YodaBaseWebView webView) {
        // Runs only when the request carries yoda-cache-type: update, and after the cached
        // response has already been handed to the WebView.
        String url = request.getUrl().toString();
        if (request.getHeaders() == null || !request.getHeaders().containsKey("yoda-cache-type") || !request.getHeaders().get("yoda-cache-type").equals("update")) {
            return;
        }
        ProxyLog.logUpdateStart(md5, url);
        ThreadHelper.execute(() -> {
            // The refetch reuses the page's own headers, method and body, with an empty content
            // type.
            Response rawResponse = fetchPreResponse(event, request.getUrl().toString(), request.getHeaders(), request.getMethod(), "", request.getBody() != null ? request.getBody() : "");
            if (rawResponse != null) {
                // Saving with version -1 keeps the stored version and hyId, and the expire
                // duration already in the store is reused.
                saveToDb(-1, "", request.getUrl().toString(), request.getMethod(), TextUtils.isEmpty(request.getBody()) ? "" : request.getBody(), PrefetchStore.getInstance().queryExpire(md5), rawResponse, event);
                ProxyLog.logUpdateCheck(md5, url);
                // Old and new bodies are compared by peeking both. If they are identical, the page
                // already has current data, so the new response is closed and nothing is sent.
                Response responseToCheck = prefetchCache.get(md5).getResponse();
                try {
                    if (responseToCheck.peekBody(Long.MAX_VALUE).string().equals(rawResponse.peekBody(Long.MAX_VALUE).string())) {
                        rawResponse.close();
                        return;
                    } else {
                        prefetchCache.put(md5, new PrefetchResponse(event, rawResponse));
                        ProxyLog.logUpdateDone(md5, url);
                    }
                    // The page is told through a data-fetch-change event carrying the url, result
                    // 1, the key as requestId, and the URL path.
                    if (webView != null) {
                        Map<String,Object> map = new HashMap<>();
                        map.put("url" ,request.getUrl().toString());
                        map.put("result" ,1);
                        map.put("requestId" ,md5);
                        map.put("urlPath" ,request.getUrl().getPath());
                        WebViewEventCommunication.getInstance().dispatchEvent(webView,"data-fetch-change", GsonUtil2.toJson(map));
                        ProxyLog.logUpdateNotify(md5, url);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Only the body reads above throw, so the fresh response was not cached.
                    rawResponse.close();
                    return;
                }
            }
        });
    }
}
