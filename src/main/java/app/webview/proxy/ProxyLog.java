/*
 * Each method writes one fixed-format line through LogUtil under one of two tags. The proxy tag
 * covers request handling, and the cache tag covers the prefetch store's loading, inserts, lookups
 * and updates. Nothing here keeps state or changes control flow; callers pass identifiers, urls
 * and counts only to be printed.
 */
package app.webview.proxy;

import app.bridge.page.store.PrefetchRecord;
import app.debug.util.LogUtil;

import java.util.List;

/** The web view proxy's and prefetch cache's debug log lines. */
public final class ProxyLog {
    /**
     * Tag for lines about the requests the proxy sees and answers.
     */
    private static final String PROXY = "WebViewHttpProxy";
    /**
     * Tag for lines about the prefetch cache's lifecycle and lookups.
     */
    private static final String CACHE = "WebviewOkhttpPreCache";

    private ProxyLog() {}

    public static void logInit() {
        LogUtil.logInfo(CACHE, "prefetch cache initialized");
    }

    public static void logPreloadStart() {
        LogUtil.logInfo(CACHE, "preload start");
    }

    /**
     * A null list is logged as zero entries instead of being read.
     */
    public static void logValidEntries(List<PrefetchRecord> entries) {
        LogUtil.logDebug(CACHE, "valid entries in db: " + (entries == null ? 0 : entries.size()));
    }

    public static void logVersion(String hyId, int version) {
        LogUtil.logDebug(CACHE, "prefetch version of " + hyId + " is " + version);
    }

    public static void logCacheSize(int size) {
        LogUtil.logDebug(CACHE, "loaded " + size + " entries from db into memory");
    }

    /**
     * A success logs at debug level; a failure logs at error level with the caller's message
     * appended.
     */
    public static void logInsert(String hyId, String url, boolean success, String failMessage) {
        if (success) {
            LogUtil.logDebug(CACHE, "saved " + url + " (hyId " + hyId + ")");
        } else {
            LogUtil.logError(CACHE, "not saved " + url + " (hyId " + hyId + "): " + failMessage);
        }
    }

    public static void logCacheHit(String requestId) {
        LogUtil.logDebug(CACHE, "memory hit " + requestId);
    }

    /**
     * Logged when the memory lookup missed but the database still had the entry.
     */
    public static void logCacheMiss(String requestId) {
        LogUtil.logDebug(CACHE, "memory miss, db hit " + requestId);
    }

    public static void logUpdateStart(String requestId, String url) {
        LogUtil.logDebug(CACHE, "update start " + requestId + " " + url);
    }

    public static void logUpdateCheck(String requestId, String url) {
        LogUtil.logDebug(CACHE, "update fetched, comparing " + requestId + " " + url);
    }

    public static void logUpdateDone(String requestId, String url) {
        LogUtil.logDebug(CACHE, "update replaced " + requestId + " " + url);
    }

    public static void logUpdateNotify(String requestId, String url) {
        LogUtil.logDebug(CACHE, "page told of the change " + requestId + " " + url);
    }

    /**
     * The only verbose-level line here; the others are debug, info or error.
     */
    public static void logRequest(String url) {
        LogUtil.logVerbose(PROXY, "request " + url);
    }

    public static void logMainUrl(String url) {
        LogUtil.logDebug(PROXY, "proxied " + url);
    }

    public static void logResponse(String requestId, String url) {
        LogUtil.logDebug(PROXY, "answered from cache " + requestId + " " + url);
    }

    public static void logRedirect(String requestId, String url) {
        LogUtil.logDebug(PROXY, "cached redirect left to the web view " + requestId + " " + url);
    }

    public static void logHeaders(String requestId, String url) {
        LogUtil.logDebug(PROXY, "cached headers set " + requestId + " " + url);
    }
}
