/*
 * Collects per-request timings from the Fresco image pipeline and reports CDN statistics for photo
 * requests. At start, the time and caller info are stored by request id. NetworkFetchProducer's
 * extra map is added when that producer succeeds, and success, failure or cancellation removes all
 * three entries. Success sends a sampled report; failure always reports, with -1 timings; a
 * DecodeProducer failure logs its own event. The maps are shared mutable state guarded by the
 * synchronized callbacks.
 */
package app.imagestats;

import android.os.SystemClock;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.gson.Gson;

import app.core.ModelPreferenceHelper;
import app.realtimelog.cache.JsonParams;
import app.stat.model.event.VideoStatPackage;
import app.evmero.log.LogManager;
import app.debug.params.ExposureParams;
import app.util2.NetworkUtils;
import app.util2.StringUtils2;
import app.util2.TapCounter;

import java.util.Map;

public class ImageStatsListener implements RequestListener {

    /**
     * Keyed by Fresco request id; an entry lives from onRequestStart until success, failure or
     * cancellation removes it. ArrayMap is not thread-safe, so this class touches these maps only
     * inside synchronized methods.
     */
    public final Map<String, Long> requestStartTimes = new ArrayMap<>();
    public final Map<String, PhotoRequestInfo> requestInfos = new ArrayMap<>();
    /**
     * Holds NetworkFetchProducer's extra map per request; an entry means the image was fetched
     * over the network rather than served only from caches.
     */
    public final Map<String, Map<String, String>> producerExtras = new ArrayMap<>();

    @Override
    public synchronized void onRequestStart(
            ImageRequest request, Object callerContext, String requestId, boolean isPrefetch) {
        requestStartTimes.put(requestId, uptimeMillis());
        // callerContext must be a PhotoRequestInfo or null; any other type throws
        // ClassCastException here.
        requestInfos.put(requestId, (PhotoRequestInfo) callerContext);
    }

    @Override
    public void onUltimateProducerReached(
            String requestId, String producerName, boolean successful) {

    }

    @Override
    public synchronized void onRequestSuccess(
            ImageRequest request, String requestId, boolean isPrefetch) {
        // Every entry is removed up front so the maps do not grow; startTime is null if
        // onRequestStart never ran for this id.
        Long startTime = requestStartTimes.remove(requestId);
        requestInfos.remove(requestId);
        Map<String, String> extraData = producerExtras.remove(requestId);

        //在NetworkFetchProducer有回调成功，说明请求到CDN了，该次请求不是全部命中缓存
        boolean gotCDNCallback = extraData != null;

        long currentTime = uptimeMillis();
        // Example: a start of 1000 and a now of 1250 give 250 ms; a missing start gives -1.
        long totalCost = elapsedMillis(startTime, currentTime);
        long imageSize = parseLongExtra(extraData, "image_size");

        String host = request.getSourceUri().getHost();
        // Only PhotoImageRequest instances are counted and reported; other requests just have
        // their entries cleared.
        if (request instanceof PhotoImageRequest) {
            if (gotCDNCallback) {
                //访问了CDN更新展示
                TapCounter.incrementImpression(host);
            }
            float statRatio = ModelPreferenceHelper.getImageStatisticRatio();
            // Math.random() lies in [0, 1), so a ratio of 0.1 reports about one success in ten, 0
            // never reports and 1 or more always does.
            if (Math.random() < statRatio) {
                //上报CDN的请求和各个耗时
                long networkQueueCost = parseLongExtra(extraData, "queue_time");
                long networkFetchCost = parseLongExtra(extraData, "fetch_time");
                long dnsCost = parseLongExtra(extraData, "dns-time-cost");
                long tcpCost = parseLongExtra(extraData, "connect-time-cost");
                long requestCost = parseLongExtra(extraData, "request-time-cost");
                reportImageStats(true, request.getSourceUri().toString(), host, gotCDNCallback, totalCost,
                        networkQueueCost, networkFetchCost, dnsCost, tcpCost, requestCost, imageSize, null);
            }
        }
    }

    // Returns -1 when the start time is unknown.
    public static long elapsedMillis(Long start, long now) {
        return start != null ? (now - start) : -1;
    }

    @Override
    public synchronized void onRequestFailure(
            ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch) {
        requestStartTimes.remove(requestId);
        requestInfos.remove(requestId);
        boolean gotCDNCallback = producerExtras.remove(requestId) != null;
        String host = request.getSourceUri().getHost();

        if (request instanceof PhotoImageRequest) {
            // A repeat click is counted only when a network fetch had succeeded and the device is
            // connected right now.
            if (gotCDNCallback && NetworkUtils.isConnected()) {
                //打点CDN重复点击数
                TapCounter.incrementClick(host);
            }
            // Failure reports pass -1 for every timing and for the size, along with the throwable.
            reportImageStats(false, request.getSourceUri().toString(), host, gotCDNCallback, -1, -1, -1,
                    -1, -1, -1, -1, throwable);
        }
    }

    @Override
    public synchronized void onRequestCancellation(String requestId) {
        // Cancellation clears all state for the id and reports nothing.
        requestStartTimes.remove(requestId);
        requestInfos.remove(requestId);
        producerExtras.remove(requestId);
    }

    @Override
    public synchronized void onProducerStart(String requestId, String producerName) {

    }

    @Override
    public synchronized void onProducerEvent(String requestId, String producerName,
                                             String eventName) {
    }

    @SuppressWarnings("deprecation")
    @Override
    public synchronized void onProducerFinishWithSuccess(String requestId, String producerName,
                                                         Map<String, String> extraMap) {
        if ("NetworkFetchProducer".equals(producerName)) {
            // A null extraMap is stored as a null value, and onRequestSuccess then treats it as no
            // CDN access, because remove returns null.
            producerExtras.put(requestId, extraMap);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public synchronized void onProducerFinishWithFailure(
            String requestId, String producerName, Throwable t, Map<String, String> extraMap) {
        // The info is removed whichever producer fails, so a decode event is logged only when
        // DecodeProducer is the first producer to fail for the request.
        PhotoRequestInfo requestInfo = requestInfos.remove(requestId);
        if (requestInfo != null && "DecodeProducer".equals(producerName)) {
            JsonParams.Builder paramsBuilder = JsonParams.newBuilder();
            paramsBuilder.put("url", StringUtils2.toStringOrEmpty(requestInfo.url));
            paramsBuilder.put("photoId", StringUtils2.toStringOrEmpty(requestInfo.photoId));
            String extrasJson = paramsBuilder.build().toString();
            LogManager logManager = LogManager.getInstance();
            ExposureParams.ExposureParamsBuilder eventBuilder = ExposureParams.defaultBuilder();
            // Decode failures are logged at position 8 under session DECODE_IMAGE, with the url
            // and photoId as JSON extras.
            eventBuilder.setPosition(8);
            eventBuilder.setSessionId("DECODE_IMAGE");
            eventBuilder.setExtrasJson(extrasJson);
            logManager.addTaskEventLegacy(eventBuilder.build());
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public synchronized void onProducerFinishWithCancellation(
            String requestId, String producerName, Map<String, String> extraMap) {
    }

    @Override
    public boolean requiresExtraMap(String requestId) {
        // Returning true asks producers to build their extra maps, which the NetworkFetchProducer
        // timings depend on.
        return true;
    }

    // Returns -1 when the value is missing or not a number.
    public static long parseLongExtra(Map<String, String> extraMap, String key) {
        // Example: the value "42" gives 42, while a missing map, a missing key or text such as
        // "abc" all give -1.
        if (extraMap == null) {
            return -1;
        }
        String value = extraMap.get(key);
        if (value == null) {
            return -1;
        }
        try {
            return Long.valueOf(value);
        } catch (Exception ignore) {
            return -1;
        }
    }

    public static long uptimeMillis() {
        // Uptime is monotonic, so changes to the wall clock do not skew durations.
        return SystemClock.uptimeMillis();
    }

    public final void reportImageStats(boolean success, String url, String ip, boolean hasAccessCDN,
                                       long totalCost, long networkQueueCost, long networkFetchCost,
                                       long dnsCost, long tcpCost, long requestCost, long image_size,
                                       Throwable throwable) {
        // Logs one event at position 7 under session CDN_STAT_IMAGE; its extras are the Gson JSON
        // of the VideoStatBase built here.
        VideoStatPackage.VideoStatBase base = new VideoStatPackage.VideoStatBase();
        ModelPreferenceHelper.getImageStatisticRatio();
        TapCounter.getImpressionCount(ip);
        TapCounter.getClickCount(ip);
        if (throwable != null) {
            Log.getStackTraceString(throwable);
        }
        LogManager logManager = LogManager.getInstance();
        ExposureParams.ExposureParamsBuilder eventBuilder = ExposureParams.defaultBuilder();
        eventBuilder.setPosition(7);
        eventBuilder.setSessionId("CDN_STAT_IMAGE");
        eventBuilder.setExtrasJson(new Gson().toJson(base));
        logManager.addTaskEventLegacy(eventBuilder.build());
    }
}
