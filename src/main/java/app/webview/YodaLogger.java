/*
 * Builds telemetry for Yoda web views and sends it as custom events in the "yoda" category. There
 * are two shapes. Typed parameter objects cover prefetch, bridge emit and invoke, hybrid load, web
 * view load and the pre-cache funnel. "radar_log" RadarEvents carry a dataList of RadarData
 * entries, each with a key, value and dimension. Every event goes through logEvent, which
 * serializes it to JSON inside a ThreadHelper task and passes it to the SDK logger. A radar event
 * takes its project id from the launch model or a product-based default, and its referrer from the
 * back-forward history, which is read only on the main thread, so radar steps are posted with
 * runOnUiThread.
 */
package app.webview;

import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.WebBackForwardList;

import com.kwai.yoda.BridgeInitConfig;
import com.kwai.yoda.YodaBridge;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.logger.EmitEventParams;
import com.kwai.yoda.logger.HybridLoadDimension;
import com.kwai.yoda.logger.HybridLoadParams;
import com.kwai.yoda.logger.HybridLoadValue;
import com.kwai.yoda.logger.InvokeEventDimension;
import com.kwai.yoda.logger.InvokeEventParams;
import com.kwai.yoda.logger.InvokeEventValue;
import com.kwai.yoda.logger.PreCacheStateFunnelParams;
import com.kwai.yoda.logger.PrefetchEventParams;
import com.kwai.yoda.logger.RadarData;
import com.kwai.yoda.logger.RadarEvent;
import com.kwai.yoda.logger.ResultType;
import com.kwai.yoda.logger.WebViewLoadDimension;
import com.kwai.yoda.logger.WebViewLoadParams;
import com.kwai.yoda.model.LaunchModel;

import androidx.annotation.NonNull;

import app.util.StringUtils2;
import common.util.Preconditions;
import sdk.core.ImSdkManager;
import app.core.common.base.thread.ThreadHelper;
import app.debug.util.GsonUtil2;
import app.debug.util.LogUtil;
import app.debug.util.UrlUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 统一Yoda 数据上报
 *
 */
public class YodaLogger {

  /**
   * logTag
   */
  private static final String LOG_TAG = "YodaLogger";
  /**
   * cateGoryYoda
   */
  private static final String CATEGORY_YODA = "yoda";

  /**
   * Radar event with no web view context: it has the product-based project id, an empty mutable
   * list and no URL packages, and is used for hybrid records.
   */
  @NonNull
  public static RadarEvent newRadarEvent() {
    RadarEvent event = new RadarEvent();
    event.projectId = getKpnProjectName();
    event.dataList = new ArrayList<>();
    return event;
  }

  @NonNull
  public static RadarEvent buildRadarEvent(YodaBaseWebView webView, final String type) {
    // A null web view gets the bare default event, without URL packages.
    if (webView == null) {
      return newRadarEvent();
    }

    RadarEvent webviewClientEvent = null;
    // Only the "webview_load" type, in any case, starts from the event returned by the web view
    // client's getLoadRadarEvent(). Other types start empty.
    if ("webview_load".equalsIgnoreCase(type) && webView.getYodaWebViewClient() != null) {
      webviewClientEvent = webView.getYodaWebViewClient().getLoadRadarEvent();
    }
    if (webviewClientEvent == null) {
      webviewClientEvent = new RadarEvent();
    }

    // A new event is filled instead of reusing the client's event, and the client's dataList is
    // copied below, so the append in logRadar never changes the list stored by the web view
    // client.
    final RadarEvent radarEvent = new RadarEvent();
    if (StringUtils2.isEmpty(webviewClientEvent.projectId)) {
      radarEvent.projectId = getProjectId(webView);
    } else {
      radarEvent.projectId = webviewClientEvent.projectId;
    }

    // UrlPackage, 使用当前WebView 的URL
    if (webviewClientEvent.urlPackage == null) {
      // A missing URL package is rebuilt from getCurrentUrl.
      fillUrlPackage(radarEvent, webView);
    } else {
      radarEvent.urlPackage = webviewClientEvent.urlPackage;
    }

    // ReferUrlPackage, 使用当前WebView 的返回地址
    if (webviewClientEvent.referUrlPackage == null) {
      // Off the main thread this leaves referUrlPackage null.
      fillReferUrlPackage(radarEvent, webView);
    } else {
      radarEvent.referUrlPackage = webviewClientEvent.referUrlPackage;
    }

    if (webviewClientEvent.dataList == null) {
      radarEvent.dataList = new ArrayList<>();
    } else {
      radarEvent.dataList = new ArrayList<>(webviewClientEvent.dataList);
    }

    return radarEvent;
  }

  /**
   * getHyId
   */
  @NonNull
  public static String getHyId(YodaBaseWebView webView) {
    Set<String> hyIdSet = getMatchedHyIds(webView);
    if (!hyIdSet.isEmpty()) {
      // A HashSet has no fixed iteration order, so with several matched ids any one of them may
      // come back. With none, the result is the empty string.
      return hyIdSet.iterator().next();
    }
    return "";
  }

  /**
   * buildUrlPackage
   */
  public static RadarEvent.UrlPackage buildUrlPackage(String uriString) {
    // An empty uriString returns null, so the caller's urlPackage stays null.
    if (StringUtils2.isEmpty(uriString)) {
      return null;
    }

    RadarEvent.UrlPackage urlPackage = new RadarEvent.UrlPackage();
    urlPackage.pageType = 2;
    urlPackage.identity = ImSdkManager.getInstance().getCommonParams().getIdentity();

    try {
      Uri uri = Uri.parse(uriString);
      // Opaque URIs such as "about:blank" return early with only pageType and identity set, and no
      // page or params.
      if (!uri.isHierarchical()) {
        return urlPackage;
      }

      // page holds the full string, query included.
      urlPackage.page = StringUtils2.nullToEmpty(uriString);
      Map<String, String> params = new HashMap<>();
      Set<String> queryNames = uri.getQueryParameterNames();
      // For a repeated name, getQueryParameter gives the first value, so "?a=1&a=2" stores a=1 and
      // params becomes {"a":"1"}.
      for (String paramName : queryNames) {
        String value = uri.getQueryParameter(paramName);
        if (value != null) {
          params.put(paramName, value);
        }
      }
      urlPackage.params = GsonUtil2.toJson(params);
    } catch (Exception e) {
      LogUtil.logException(LOG_TAG, e);
      urlPackage.page = StringUtils2.nullToEmpty(uriString);
    }
    return urlPackage;
  }

  /**
   * getMatchedHyIds
   */
  @NonNull
  public static Set<String> getMatchedHyIds(YodaBaseWebView webView) {
    Set<String> hyIdSet = new HashSet<>();
    // webView must be non-null here and in getHyId. Null entries and entries with empty ids are
    // skipped, and a null map gives an empty set.
    Map<String, WebViewLoadParams.ResourceFileInfo> map = webView.getMatchedResourceFileInfoMap();
    if (map != null) {
      for (WebViewLoadParams.ResourceFileInfo fileInfo : map.values()) {
        if (fileInfo != null && !StringUtils2.isEmpty(fileInfo.mHyId)) {
          hyIdSet.add(fileInfo.mHyId);
        }
      }
    }
    return hyIdSet;
  }

  public static void fillReferUrlPackage(RadarEvent radarEvent, YodaBaseWebView webView) {
    // copyBackForwardList is a WebView call that must run on the main thread. Elsewhere only an
    // info line is logged and the event is left unchanged.
    if (!Preconditions.isMainThread()) {
      LogUtil.logInfo(LOG_TAG, "buildRadarCommon on Non-Main Thread cannot get history.");
      return;
    }
    try {
      WebBackForwardList webBackForwardList = webView.copyBackForwardList();
      // The entry before the current one is the referrer. With history [A, B] and current index 1,
      // A is used; at index 0 referUrlPackage stays unset.
      if (webBackForwardList.getCurrentIndex() > 0) {
        radarEvent.referUrlPackage = buildUrlPackage(webBackForwardList.getItemAtIndex(
            webBackForwardList.getCurrentIndex() - 1).getUrl()
        );
      }
    } catch (Exception e) {
      // History errors are logged, not thrown, so the radar event is still sent.
      LogUtil.logInfo(LOG_TAG, Log.getStackTraceString(e));
    }
  }

  public static Map<String, Long> getTimeData(YodaBaseWebView webView,
      boolean addWebviewStatePrefix) {
    // Turns absolute timestamps into offsets from a base point: beforeViewConstructorBeCalled if
    // recorded, else created. Example: base 1000, created 1040 and pageStart 1300 give {created:
    // 40, pageStart: 300}, or webview_created and webview_pageStart with the prefix flag set.
    final Map<String, Long> timeData = webView.getTimeDataRecordMap();
    Long resultMillis = timeData.get("beforeViewConstructorBeCalled");
    if (resultMillis == null) {
      resultMillis = timeData.get("created");
    }
    // No base, a base of zero or less, or an empty map yields an empty immutable map.
    if (timeData.size() == 0 || resultMillis == null || resultMillis <= 0) {
      return Collections.emptyMap();
    }
    List<Map.Entry<String, Long>> entryList
        = new ArrayList<>(timeData.entrySet());
    // Sorting ascending by timestamp lets the LinkedHashMap below keep chronological order in the
    // JSON.
    Collections.sort(entryList,
        (o1, o2) -> (int) (o1.getValue() - o2.getValue()));
    Map<String, Long> timeDataMap = new LinkedHashMap<>();
    for (Map.Entry<String, Long> entry : entryList) {
      // The base key itself is left out. When created is the base, it stays in the map with the
      // value 0.
      if ("beforeViewConstructorBeCalled".equals(entry.getKey())) {
        continue;
      }
      String key = addWebviewStatePrefix ? "webview_" + entry.getKey() : entry.getKey();
      timeDataMap.put(key, entry.getValue() - resultMillis);
    }
    LogUtil.logDebug(LOG_TAG, "time_data: " + GsonUtil2.toJson(timeDataMap));
    return timeDataMap;
  }

  public static void fillUrlPackage(RadarEvent radarEvent, YodaBaseWebView webView) {
    radarEvent.urlPackage = buildUrlPackage(webView.getCurrentUrl());
  }

  public static String getKpnProjectName() {
    // For a product name "demo" this gives "yoda_kpn_demo".
    return String.format("yoda_kpn_%s", ImSdkManager.getInstance().getCommonParams().getProductName());
  }

  public static String getProjectId(YodaBaseWebView webView) {
    // The launch model's project id wins when non-empty. Otherwise the product-based default is used.
    if (webView != null) {
      LaunchModel launchModel = webView.getLaunchModel();
      if (launchModel != null) {
        String projectId = launchModel.getProjectId();
        if (!StringUtils2.isEmpty(projectId)) {
          return projectId;
        }
      }
    }
    return getKpnProjectName();
  }

  /**
   * logEvent
   */
  public static void logEvent(final String category, @NonNull final String eventName,
      final Serializable params) {
    // A null params object sends nothing. Otherwise the JSON is logged at debug level and then
    // passed to logCustomEvent.
    ThreadHelper.execute(() -> {
          if (params != null) {
            String paramsInJson = GsonUtil2.toJson(params);
            LogUtil.logDebug(LOG_TAG, StringUtils2.nullToEmpty(paramsInJson));
            ImSdkManager.getInstance().getLogger().logCustomEvent(category, eventName, StringUtils2.nullToEmpty(paramsInJson));
          }
        }
    );
  }

  /**
   * logPrefetchLoad
   */
  public static void logPrefetchLoad(String url, String content, String hyId, int version,
      int state) {
    PrefetchEventParams eventParams = new PrefetchEventParams();
    eventParams.mUrl = url;
    eventParams.mContent = content;
    eventParams.mHyId = hyId;
    eventParams.mVersion = version;
    eventParams.mState = state;
    logEvent(CATEGORY_YODA, "yoda_prefetch_load_event", eventParams);
  }

  /**
   * logRadar
   */
  public static void logRadar(YodaBaseWebView webView, String type, Object value,
      Object dimension) {
    // type serves both as the RadarData key and as the switch in buildRadarEvent that decides
    // whether the client's load event is reused.
    RadarData radarData = new RadarData();
    radarData.key = type;
    radarData.value = value;
    radarData.dimension = dimension;

    RadarEvent radarEvent = buildRadarEvent(webView, type);
    radarEvent.dataList.add(radarData);

    logEvent(CATEGORY_YODA, "radar_log", radarEvent);
  }

  /**
   * logEmitEvent
   */
  public static void logEmitEvent(YodaBaseWebView webView, String type, int resultType
      , String params, String errorMsg) {
    EmitEventParams emitEventParams = new EmitEventParams();

    emitEventParams.mVersion = "1.4.6.2";
    emitEventParams.mResultType = resultType;
    emitEventParams.mType = StringUtils2.nullToEmpty(type);
    emitEventParams.mParams = StringUtils2.nullToEmpty(params);
    // An empty message leaves mErrorMsg at its default.
    if (!StringUtils2.isEmpty(errorMsg)) {
      emitEventParams.mErrorMsg = errorMsg;
    }

    if (webView != null) {
      if (webView.getLaunchModel() != null) {
        emitEventParams.mBizId = StringUtils2.nullToEmpty(webView.getLaunchModel().getBizId());
      }
      // The current URL goes through UrlUtil.stripQuery before it is sent.
      emitEventParams.mUrl = StringUtils2.nullToEmpty(UrlUtil.stripQuery(webView.getCurrentUrl()));
    }

    logEvent(CATEGORY_YODA, "yoda_js_bridge_emit_event", emitEventParams);
    // The radar record is posted to the UI thread because building it reads the web view history,
    // which fillReferUrlPackage does only on the main thread.
    Preconditions.runOnUiThread(
        () -> logBridgeEvent(webView, type, resultType, params, errorMsg));
  }

  /**
   * logBridgeEvent
   */
  public static void logBridgeEvent(YodaBaseWebView webView, String eventName, int resultType
      , String params, String errorMsg) {
    // Emit records carry an empty value; all the detail is in the dimension.
    InvokeEventValue value = new InvokeEventValue();
    InvokeEventDimension dimension = new InvokeEventDimension();
    dimension.event = eventName;
    dimension.resultType = String.valueOf(resultType);
    dimension.errorMsg = errorMsg;
    if (webView != null) {
      if (webView.getLaunchModel() != null) {
        dimension.bizId = webView.getLaunchModel().getBizId();
      }
      dimension.hyId = getHyId(webView);
    }
    dimension.yodaVersion = "1.4.6.2";

    logRadar(webView, "bridge", value, dimension);
  }

  /**
   * logInvokeEvent
   */
  public static void logInvokeEvent(YodaBaseWebView webView, long startTime,
      String namespace, String api, String params, int resultType, String errorMsg) {
    InvokeEventParams eventParams = new InvokeEventParams();

    eventParams.mVersion = "1.4.6.2";
    eventParams.mResultType = resultType;
    // startTime must come from SystemClock.elapsedRealtime(): a start of 5000 and a current
    // reading of 5120 give 120 ms.
    eventParams.mDuration = SystemClock.elapsedRealtime() - startTime;
    if (!StringUtils2.isEmpty(errorMsg)) {
      eventParams.mErrorMsg = errorMsg;
    }

    if (webView != null) {
      if (webView.getLaunchModel() != null) {
        eventParams.mBizId = StringUtils2.nullToEmpty(webView.getLaunchModel().getBizId());
      }
      eventParams.mUrl = StringUtils2.nullToEmpty(UrlUtil.stripQuery(webView.getCurrentUrl()));
    }

    if (!StringUtils2.isEmpty(namespace)) {
      eventParams.mNameSpace = namespace;
    }
    if (!StringUtils2.isEmpty(api)) {
      eventParams.mCommand = api;
    }

    logEvent(CATEGORY_YODA, "yoda_js_bridge_invoke_event", eventParams);

    // logInvokeResult reads the clock again when it runs on the UI thread, so its total can be
    // larger than mDuration.
    Preconditions.runOnUiThread(() -> logInvokeResult(webView, startTime, namespace, api, params,
        resultType, errorMsg));
  }

  public static void logInvokeResult(YodaBaseWebView webView, long startTime,
      String namespace, String api, String params, int resultType, String errorMsg) {
    // 1. value
    InvokeEventValue value = new InvokeEventValue();
    value.total = SystemClock.elapsedRealtime() - startTime;
    // 2. dimension
    InvokeEventDimension dimension = new InvokeEventDimension();
    dimension.namespace = namespace;
    dimension.api = api;
    dimension.resultType = String.valueOf(resultType);
    dimension.errorMsg = errorMsg;
    if (webView != null) {
      if (webView.getLaunchModel() != null) {
        dimension.bizId = webView.getLaunchModel().getBizId();
      }
      dimension.hyId = getHyId(webView);
    }
    dimension.yodaVersion = "1.4.6.2";

    logRadar(webView, "bridge", value, dimension);
  }

  public static void logHybridLoad(List<HybridLoadParams.HybridRecord> hybridRecordList) {
    // Sizes of non-null records are summed, so 100, null and 250 give 350. The list itself must be
    // non-null.
    long totolSize = 0;
    for (HybridLoadParams.HybridRecord hybridRecord : hybridRecordList) {
      if (hybridRecord != null) {
        totolSize += hybridRecord.mSize;
      }
    }

    HybridLoadParams hybridLoadParams = new HybridLoadParams();
    hybridLoadParams.mList = hybridRecordList;
    hybridLoadParams.mVersion = "1.4.6.2";
    hybridLoadParams.mTotalSize = totolSize;

    logEvent(CATEGORY_YODA, "yoda_hybrid_load_event", hybridLoadParams);

    // The same list is sent a second time as one radar event.
    logHybridRecords(hybridRecordList);
  }

  public static void logHybridRecords(List<HybridLoadParams.HybridRecord> hybridRecordList) {
    // There is no web view here, so the event has the default project id and no URL packages. An
    // empty list still sends an event with an empty dataList.
    RadarEvent radarEvent = newRadarEvent();
    for (HybridLoadParams.HybridRecord hybridRecord : hybridRecordList) {
      if (hybridRecord == null) {
        continue;
      }
      HybridLoadValue value = new HybridLoadValue();
      value.size = hybridRecord.mSize;

      HybridLoadDimension dimension = new HybridLoadDimension();
      dimension.hyId = hybridRecord.mHyId;
      dimension.hyVersion = String.valueOf(hybridRecord.mHyVersion);
      dimension.yodaVersion= "1.4.6.2";
      dimension.errorMessage = hybridRecord.mErrorMessage;
      dimension.resultType = hybridRecord.mResultType;

      RadarData radarData = new RadarData();
      radarData.key = "hybrid";
      radarData.value = value;
      radarData.dimension = dimension;

      radarEvent.dataList.add(radarData);
    }

    logEvent(CATEGORY_YODA, "radar_log", radarEvent);
  }

  public static void logPreCacheFunnel(PreCacheStateFunnelParams preCacheStateFunnelParams) {
    logEvent(CATEGORY_YODA, "yoda_prefetch_funnel_event", preCacheStateFunnelParams);
  }

  /**
   * logRadarEvent
   */
  public static void logRadarEvent(YodaBaseWebView webView, final RadarEvent eventInfo) {
    // Fills missing fields on the caller's own event object and then sends it. A null event is
    // ignored.
    if (eventInfo == null) {
      return;
    }

    if (StringUtils2.isEmpty(eventInfo.projectId)) {
      eventInfo.projectId = getProjectId(webView);
    }

    // webView must be non-null whenever urlPackage or referUrlPackage is missing, because both are
    // read from it.
    if (eventInfo.urlPackage == null) {
      fillUrlPackage(eventInfo, webView);
    }

    // Without a referrer, filling and sending move together to the UI thread so the history can be
    // read. An event that already has a referrer is sent at once.
    if (eventInfo.referUrlPackage == null) {
      Preconditions.runOnUiThread(() -> {
        fillReferUrlPackage(eventInfo, webView);
        logEvent(CATEGORY_YODA, "radar_log", eventInfo);
      });
    } else {
      logEvent(CATEGORY_YODA, "radar_log", eventInfo);
    }
  }

  public static void logWebViewLoad(YodaBaseWebView webView, ResultType resultType,
      int state, String errorMessage) {

    // A null web view logs nothing and also skips onLoadFinished.
    if (webView == null) {
      return;
    }

    WebViewLoadParams params = new WebViewLoadParams();

    params.mVersion = "1.4.6.2";
    params.mResultType = resultType;
    params.mStatus = state;
    if (!StringUtils2.isEmpty(errorMessage)) {
      params.mErrorMessage = errorMessage;
    }
    // This is read before onLoadFinished runs at the end of the method.
    params.mFirstLoad = webView.getLoadEventLogger().isFirstLoad();
    if (webView.getLaunchModel() != null) {
      params.mBizId = webView.getLaunchModel().getBizId();
    }
    params.mUrl = StringUtils2.nullToEmpty(webView.getCurrentUrl());
    // Keys are unprefixed here, while the radar variant uses the webview_ prefix.
    params.mTimeDataList = getTimeData(webView, false);
    params.mMatchedHyIdList = new ArrayList<>(getMatchedHyIds(webView));
    params.mMatchedMemoryCache = false;
    params.mWebViewType = "WebView";

    params.mStartTimestamp = webView.getPageStartTime();
    params.mReused = webView.getLoadEventLogger().mReused;
    params.mCached = webView.getLoadEventLogger().mCached;
    params.mEnabled = webView.getLoadEventLogger().mEnabled;

    logEvent(CATEGORY_YODA, "yoda_webview_load_event", params);
    // After the event is queued, the same result goes to the load event logger's onLoadFinished().
    webView.getLoadEventLogger().onLoadFinished(resultType, state, errorMessage);
  }

  public static void logWebViewLoadRadar(YodaBaseWebView webView, ResultType resultType, int state,
      String errorMessage) {
    // 1.Dimension
    WebViewLoadDimension dimension = new WebViewLoadDimension();
    // There is no null check here, so webView must be non-null.
    dimension.mFirstLoad = webView.getLoadEventLogger().isFirstLoad();
    dimension.mStatus = state;
    dimension.mVersion = "1.4.6.2";
    dimension.mResultType = resultType;
    if (webView.getLaunchModel() != null) {
      dimension.mBizId = webView.getLaunchModel().getBizId();
    }
    dimension.mHyId = getHyId(webView);
    if (!StringUtils2.isEmpty(errorMessage)) {
      dimension.mErrorMessage = errorMessage;
    }
    // 2. Netscore
    BridgeInitConfig bridgeInitConfig = YodaBridge.get().getConfig();
    if (bridgeInitConfig != null) {
      // The network score is set only when the bridge config exists.
      dimension.mNetworkScore = bridgeInitConfig.getNetworkScore();
    }
    final Map<String, Long> timeData = getTimeData(webView, true);
    // Only a first load hands the time data to the load event logger's setFirstLoadTimeData().
    if (dimension.mFirstLoad) {
      webView.getLoadEventLogger().setFirstLoadTimeData(timeData);
    }

    // The "webview_load" type makes buildRadarEvent start from the client's load radar event. Its
    // project id, URL packages and existing data carry over, and this timing record is appended to
    // a copy of its list.
    logRadar(webView, "webview_load", timeData, dimension);
  }
}
