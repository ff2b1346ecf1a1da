/*
 * Lets a WebView load resources through OkHttp. interceptRequest first looks for a prefetched
 * response through PrefetchCache and turns it into a WebResourceResponse; otherwise it rebuilds
 * the request and runs it on the shared client. A null return leaves the load to the WebView,
 * which happens when the proxy is off, on redirects, on errors, and in cache-only mode without a
 * hit. The client comes from the bridge config, with a cookie jar that merges app, provider and
 * response cookies, and with CostListener for timings. The jar's callbacks share this instance's
 * monitor to guard cookieStore.
 */
package app.webview.proxy;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;

import com.kwai.yoda.BridgeInitConfig;
import com.kwai.yoda.YodaBridge;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.logger.UrlCostDetailState;
import com.kwai.yoda.logger.WebViewLoadParams;

import sdk.core.ImSdkManager;
import app.util.StringUtils2;
import app.debug.util.FileUtil;
import app.debug.util.LogUtil;
import app.debug.util.Md5Util;
import app.debug.util.NetworkUtil;
import app.debug.util.UiUtil;
import app.bridge.page.cookie.CookieCollector;
import app.bridge.page.cookie.CookieHelper;
import yoda.hybrid.PrefetchManager;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.EventListener;
import okhttp3.Request;

import okhttp3.ResponseBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

public class WebViewProxy {
    /**
     * URL of the latest main-frame request; reportCostDetail compares cost URLs with it.
     */
    public volatile String lastMainUrl = "";
    public static volatile WebViewProxy instance;
    /**
     * Shared by interceptRequest and PrefetchCache.fetchPreResponse.
     */
    public OkHttpClient httpClient;

    /**
     * Built on the first getUserAgent call and then reused by this instance.
     */
    public String userAgent = null;

    /**
     * Response cookies keyed by host. The cookie jar reads and writes it under this instance's
     * lock.
     */
    public HashMap<String, List<Cookie>> cookieStore = new HashMap<>();


    public WebViewProxy() {
        initClient();
    }

    /**
     * Optional source of extra cookies, asked on every cookie load.
     */
    public volatile CookieProvider cookieProvider = null;

    public static WebViewProxy getInstance() {
        if (instance == null) {
            synchronized (WebViewProxy.class) {
                if (instance == null) {
                    instance = new WebViewProxy();
                }
            }
        }
        return instance;
    }


    /**
     * 添加请求头
     */
    public final void addProxyHeader(ProxyRequest proxyRequest) {
        if (proxyRequest.getHeaders() != null) {
            proxyRequest.getHeaders().put("AndroidWebviewProxy", "OKHTTP");
        }
    }

    /**
     * 耗时监听工厂
     */
    public final EventListener.Factory createLoaderFactory() {
        // Each OkHttp call gets its own CostListener that points back at this proxy.
        return call -> new CostListener(this);
    }

    /**
     * 是否开启代理
     */
    public boolean isProxyEnabled(String url) {
        // The url is not consulted: below API 23 the proxy is off, and otherwise it follows
        // PrefetchManager's debug flag.
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }
        return PrefetchManager.getInstance().isDebugEnabled();
    }

    public synchronized OkHttpClient getHttpClient() {
        // Synchronized so concurrent callers build the client only once. It stays null while the
        // bridge config has no builder.
        if (this.httpClient == null) {
            initClient();
        }
        return this.httpClient;
    }

    public String getUserAgent() {
        // After the first build the cached string is returned, so the NetType and StatusHT values
        // are those from that first call.
        if (!StringUtils2.isEmpty(userAgent)) {
            return userAgent;
        }
        String sysUserAgent;
        // Falls back to the http.agent system property when WebSettings throws or the API level is
        // below 17.
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                sysUserAgent = WebSettings.getDefaultUserAgent(ImSdkManager.getInstance().getContext());
            } catch (Exception e) {
                sysUserAgent = System.getProperty("http.agent");
            }
        } else {
            sysUserAgent = System.getProperty("http.agent");
        }

        // The cleaned system agent gets Yoda, NetType and StatusHT tokens appended, the last two
        // from the current network type and the status bar height in dp.
        StringBuffer buffer = new StringBuffer();
        int length = sysUserAgent.length();
        for (int i = 0; i < length; i++) {
            char ch = sysUserAgent.charAt(i);
            if (ch <= 31 || ch >= 127) {
                buffer.append(String.format("\\u%04x", Integer.valueOf(ch)));
            } else {
                buffer.append(ch);
            }
        }
        //Yoda/1.4.6.2
        userAgent = buffer.append(" ").append("Yoda").append("/").append("1.4.6.2")
                .append(" ").append("NetType").append("/")
                .append(NetworkUtil.getNetworkType(ImSdkManager.getInstance().getContext()))
                .append(" ").append("StatusHT").append("/").append(UiUtil.getStatusBarHeightDp(ImSdkManager.getInstance().getContext())).toString();
        return userAgent;
    }

    public final void initClient() {
        OkHttpClient.Builder builder;
        BridgeInitConfig config = YodaBridge.get().getConfig();
        // Without a config or a proxy client builder, the method returns and httpClient stays
        // null.
        if (config == null || (builder = config.getWebProxyHttpClient()) == null) {
            return;
        }
        builder.cookieJar(new CookieJar() {
            @Override
            public List<Cookie> loadForRequest(HttpUrl httpUrl) {
                // The jar locks the proxy so loads never interleave with saves to cookieStore.
                synchronized (WebViewProxy.this) {
                    List<Cookie> cookieList = new ArrayList<>();
                    // App cookies from CookieCollector are added only for hosts that CookieHelper
                    // allows, each scoped to the request host.
                    if (CookieHelper.shouldSendCookie(httpUrl.host(), httpUrl.toString())) {
                        Map<String, String> cookies = new HashMap<>();
                        CookieCollector.collectCookies(ImSdkManager.getInstance().getContext(), cookies);

                        for (Map.Entry<String, String> cookie : cookies.entrySet()) {
                            //将cookie由String类型转化为cookie类型
                            Cookie.Builder builder = new Cookie.Builder();
                            builder.domain(httpUrl.host());
                            builder.name(cookie.getKey());
                            builder.value(cookie.getValue());
                            cookieList.add(builder.build());
                        }
                    }
                    // The returned list holds collected app cookies, extra cookies, provider
                    // cookies and then unexpired response cookies, in that order; same-name
                    // entries are not merged.
                    cookieList.addAll(getExtraCookies(httpUrl.host()));
                    if (getCookieProvider(WebViewProxy.this) != null) {
                        // The provider is called with the host only.
                        List<Cookie> injectCookie = getCookieProvider(WebViewProxy.this).getCookies(httpUrl.host());
                        if (injectCookie != null && injectCookie.size() != 0) {
                            cookieList.addAll(injectCookie);
                            LogUtil.logWarn("WebViewHttpProxy", "injectCookie not null, add success");
                        }
                    }
                    // Returns cookies saved earlier by the save callback under the same
                    // httpUrl.host() key.
                    List<Cookie> webView2Cookie = (List<Cookie>) WebViewProxy.getCookieStore(WebViewProxy.this).get(httpUrl.host());
                    if (webView2Cookie != null) {
                        for (Cookie stored : webView2Cookie) {
                            // Expired response cookies are skipped when sending, but they stay in
                            // cookieStore.
                            if (stored.expiresAt() > System.currentTimeMillis()) {
                                cookieList.add(stored);
                            }
                        }
                    }
                    return cookieList;
                }
            }

            @Override
            public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
                synchronized (WebViewProxy.this) {
                    // A host gets a CopyOnWriteArrayList the first time it sets cookies.
                    if (WebViewProxy.getCookieStore(WebViewProxy.this).get(httpUrl.host()) == null) {
                        WebViewProxy.getCookieStore(WebViewProxy.this).put(httpUrl.host(), new CopyOnWriteArrayList<>());
                    }
                    List<Cookie> webView2Cookie = (List<Cookie>) WebViewProxy.getCookieStore(WebViewProxy.this).get(httpUrl.host());
                    for (Cookie cookie : list) {
                        String name = cookie.name();
                        Cookie websiteCookie = null;
                        // A new cookie replaces any stored cookie of the same name for that host,
                        // matched by name alone, not by path or domain.
                        for (Cookie cookie2 : webView2Cookie) {
                            if (cookie2 != null && name.equals(cookie2.name())) {
                                websiteCookie = cookie2;
                                break;
                            }
                        }
                        if (websiteCookie != null) {
                            webView2Cookie.remove(websiteCookie);
                        }
                        webView2Cookie.add(cookie);
                        try {
                            // Each saved cookie is also written into the WebView's CookieManager,
                            // so loads outside the proxy see it too.
                            CookieManager.getInstance().setCookie(cookie.domain(), CookieHelper.buildCookieString(cookie.name(), cookie.value(), cookie.domain(), cookie.path()));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        // Every call from this client reports timings through CostListener to reportCostDetail.
        builder.eventListenerFactory(createLoaderFactory());
        this.httpClient = builder.build();
    }


    /**
     * Hook for more cookies per host, called with the host; here it returns none.
     */
    public List<Cookie> getExtraCookies(String url) {
        return Collections.emptyList();
    }


    /**
     * 转换请求头
     */
    public Headers toHeaders(ProxyRequest request) {
        // Copies each request header into OkHttp form; getHeaders must not be null.
        Headers.Builder builder = new Headers.Builder();
        for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }


    /**
     * 拦截请求 - 主逻辑
     */
    public WebResourceResponse interceptRequest(ProxyRequest request, YodaBaseWebView view, boolean cacheOnly) {
        // Returns null whenever the WebView should load the resource itself. The steps run in
        // order: proxy check, Ajax body recovery, cache lookup with the prefetch key, and then,
        // unless cacheOnly is set, a live OkHttp call. getPrefetched can block for about one
        // second while a prefetch of the same key runs.
        String url = request.getUrl().toString();
        //拦截所有请求
        ProxyLog.logRequest(url);
        if (!isProxyEnabled(url)) {
            return null;
        }
        // acquireAjaxHelper() - 获取Ajax类
        ProxyLog.logMainUrl(url);
        // Only main-frame loads update lastMainUrl, which cost reports compare against.
        if (request.isMainFrame()) {
            lastMainUrl = url;
        }
        String body = null;
        AjaxHelper helper = view.acquireAjaxHelper();
        // For Ajax requests, AjaxHelper supplies the body: a missing body or the text null counts
        // as empty, while undefined stops the proxy for this request.
        if (helper != null && helper.isAjaxRequest(request.getHeaders())) {
            // 拦截Ajax请求
            body = helper.getRequestBody(request.getHeaders());
            //body为空
            if (body == null || body.equals("null")) {
                body = "";
            } else if (body.equals("undefined")) {
                return null;
            }
        }
        // For non-Ajax requests the body stays null. setBody stores it for updateCache's refetch.
        request.setBody(body);
        addProxyHeader(request);
        // Same key as PrefetchCache uses: md5Triple of URL, method and body, with an empty string
        // for a null or empty body.
        String requestId = Md5Util.md5Triple(request.getUrl().toString(), request.getMethod(), StringUtils2.isEmpty(body) ? "" : body);
        //预缓存。查询当前url是否命中缓存
        PrefetchResponse prefetchResponse = PrefetchCache.getInstance().getPrefetched(requestId);
        Response responseFromCache = null;
        if (prefetchResponse != null) {
            responseFromCache = prefetchResponse.getResponse();
        }
        String reasonPhrase = "OK";
        if (responseFromCache != null) {
            try {
                //缓存中找到请求，返回请求
                ProxyLog.logResponse(requestId, url);
                // peekBody leaves the cached response readable, so the same entry can be served
                // again.
                ResponseBody body2 = responseFromCache.peekBody(Long.MAX_VALUE);
                String charset = "";
                MediaType contentType = body2.contentType();
                if (contentType != null && contentType.charset() != null) {
                    charset = contentType.charset().toString();
                }
                if (charset.contains("UTF-8")) {
                    charset = "UTF-8";
                }
                String type = "";
                if (body2.contentType() != null && body2.contentType().type() != null) {
                    type = body2.contentType().type() + (body2.contentType().subtype() == null ? "" : "/" + body2.contentType().subtype());
                }
                //缓存返回WebResourceResponse
                WebResourceResponse webResourceResponse = new WebResourceResponse(type, charset, body2.byteStream());
                int statusCode = responseFromCache.code();
                String statusMessage = responseFromCache.message();
                if (StringUtils2.isEmpty(statusMessage) && statusCode == 200) {
                    statusMessage = "OK";
                } else if (StringUtils2.isEmpty(statusMessage) && statusCode != 200) {
                    statusMessage = "Default msg: http code is " + statusCode;
                }
                //重定向
                if (statusCode >= 300 && statusCode < 400) {
                    // Cached 3xx responses are not served; returning null lets the WebView load
                    // the URL itself.
                    ProxyLog.logRedirect(requestId, url);
                    return null;
                }

                webResourceResponse.setStatusCodeAndReasonPhrase(statusCode, statusMessage);

                // Cached headers are copied with get, which keeps the last value of a repeated
                // name. Three Yoda headers then mark the hit with its key and prefetch event.
                if (responseFromCache.headers() != null || !StringUtils2.isEmpty(requestId)) {
                    Map<String, String> headers = new HashMap<>();
                    if (responseFromCache.headers() != null) {
                        for (String s : responseFromCache.headers().names()) {
                            headers.put(s, Objects.requireNonNull(responseFromCache.headers().get(s)));
                        }
                    }
                    headers.put("Yoda-Request-Id", requestId);
                    headers.put("Yoda-If-Matched", "1");
                    headers.put("Yoda-Prefetch-Event", prefetchResponse.getEvent());
                    ProxyLog.logHeaders(requestId, url);
                    //缓存Response Header
                    webResourceResponse.setResponseHeaders(headers);
                }
                // The refresh starts after the response is built, so the page gets cached data now
                // and a data-fetch-change event later if the body changed.
                PrefetchCache.getInstance().updateCache(prefetchResponse.getEvent(), requestId, request, view);
                return webResourceResponse;
            } catch (Throwable throwable) {
                // 缓存不可用时继续走网络请求
            }
        }

        // In cache-only mode, a miss or an unusable cache entry ends here without a network call.
        if (cacheOnly) {
            return null;
        }
        Headers headers = toHeaders(request);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.headers(headers);
        // POST always gets a body, empty if there is none, and OPTIONS gets an empty one. Other
        // methods except GET and HEAD get the body only when it is non-empty. Every remaining case
        // keeps the builder's default GET.
        if ("POST".equals(request.getMethod()) && !StringUtils2.isEmpty(body)) {
            //post
            builder.post(RequestBody.create(null, body));
            LogUtil.logDebug("WebViewHttpProxy", "proxy POST Method body add : " + body);
        } else if ("POST".equals(request.getMethod())) {
            builder.post(RequestBody.create(null, ""));
            LogUtil.logDebug("WebViewHttpProxy", "proxy POST Method body add : empty content");
        } else if ("OPTIONS".equals(request.getMethod())) {
            //options
            builder.method("OPTIONS", RequestBody.create(null, ""));
            LogUtil.logDebug("WebViewHttpProxy", "proxy OPTIONS Method body add");
        } else if (!StringUtils2.isEmpty(body) && !"GET".equals(request.getMethod()) && !"HEAD".equals(request.getMethod())) {
            builder.method(request.getMethod(), RequestBody.create(null, body));
        }
        //http客户端call
        if (this.httpClient == null) {
            initClient();
        }
        Response response = null;
        try {
            //客户端发起请求
            response = this.httpClient.newCall(builder.build()).execute();
            if (response != null) {
                //请求响应body
                ResponseBody body3 = response.body();
                String charset2 = "";
                MediaType contentType2 = body3.contentType();
                if (contentType2 != null && contentType2.charset() != null) {
                    charset2 = contentType2.charset().toString();
                }
                if (charset2.contains("UTF-8")) {
                    charset2 = "UTF-8";
                }
                // createWebResponse passes the body stream through AjaxHelper. The MIME string is
                // type/subtype, the type alone, or empty.
                WebResourceResponse webResourceResponse2 = createWebResponse(url, contentType2 == null ? "" : contentType2.type() != null ? contentType2.subtype() != null ? contentType2.type() + "/" + contentType2.subtype() : contentType2.type() : "", charset2, response.body().byteStream(), view);
                // The reason phrase is the server's message if there is one, otherwise OK for 200,
                // otherwise "Default msg: http code is N".
                int statusCode2 = response.code();
                String statusMessage2 = response.message();
                //响应Message
                if (!StringUtils2.isEmpty(statusMessage2)) {
                    reasonPhrase = statusMessage2;
                } else if (statusCode2 != 200) {
                    reasonPhrase = "Default msg: http code is " + statusCode2;
                }
                // Responses from 300 to 399 are not passed on: they are closed and null is
                // returned, so the WebView loads the URL itself.
                if (statusCode2 <= 299 || statusCode2 >= 400) {
                    //响应Code
                    webResourceResponse2.setStatusCodeAndReasonPhrase(statusCode2, reasonPhrase);
                    //响应Header
                    Set<String> headerNames = response.headers().names();
                    Map<String, String> headers2 = new HashMap<>();
                    for (String name : headerNames) {
                        // Here repeated header names are joined with commas, while the cache path
                        // keeps only one value.
                        headers2.put(name, TextUtils.join(",", response.headers().values(name)));
                    }
                    webResourceResponse2.setResponseHeaders(headers2);

                    return webResourceResponse2;
                }
                LogUtil.logInfo("WebViewHttpProxy", "unsupported proxy request");
                response.close();
                return null;

            }
        } catch (Throwable e4) {
            // Any failure closes a partly received response and ends in null, so the WebView loads
            // normally.
            LogUtil.logException("WebViewHttpProxy", e4);
            if (response != null) {
                response.close();
            }
        }
        return null;
    }

    /**
     * 构建资源耗时信息
     */
    public final void reportCostDetail(UrlCostDetailState cost) {
        // Fills a ResourceFileInfo from the timing data; mIsMainUrl is true only when the cost URL
        // equals lastMainUrl.
        WebViewLoadParams.ResourceFileInfo info = new WebViewLoadParams.ResourceFileInfo();
        info.mIsMainUrl = StringUtils2.isEqual(cost.url, this.lastMainUrl);
        info.mFile = cost.url;
        info.mHyId = FileUtil.cache;
        info.mCost = cost.totalCost;
        info.mSource = 0;
        info.mCostDetail = cost;
    }

    public WebResourceResponse createWebResponse(String url, String mime, String encoding, InputStream content, YodaBaseWebView view) {
        // Expects the view to provide an AjaxHelper; the response stream goes through
        // helper.wrapStream.
        AjaxHelper helper = view.acquireAjaxHelper();
        return new WebResourceResponse(mime, encoding, helper.wrapStream(mime, encoding, content));
    }

    public static CookieProvider getCookieProvider(WebViewProxy webViewProxy) {
        return webViewProxy.cookieProvider;
    }

    /**
     * Entry point for CostListener, handing a timing summary to reportCostDetail.
     */
    public static void dispatchCost(WebViewProxy webViewProxy, UrlCostDetailState cost) {
        webViewProxy.reportCostDetail(cost);
    }

    /**
     * Raw-typed access to cookieStore, used by the cookie jar, which casts entries to
     * List<Cookie>.
     */
    public static HashMap getCookieStore(WebViewProxy webViewProxy) {
        return webViewProxy.cookieStore;
    }
}
