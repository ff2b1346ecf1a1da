/*
 * Keeps one process-wide registry that links event types to JavaScript listeners in particular web
 * views, along with native EventCallbacks. dispatchEvent first notifies every native callback. It
 * then sends the data to each registered listener whose type matches and, unless the sender is
 * null, whose hybrid id equals the sender's hash code. Entries whose web view has become null are
 * pruned on each add and each dispatch.
 */
package app.hybrid.event;

import android.text.TextUtils;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.event.EventListenerParameter;
import com.kwai.yoda.event.EventParams;

import androidx.annotation.NonNull;

import app.debug.util.CollectionUtil;
import app.debug.util.FileUtil;
import app.debug.util.LogUtil;
import app.webview.YodaLogger;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public class WebViewEventCommunication {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    public static volatile WebViewEventCommunication instance = null;
    /**
     * Static map keyed by event type; putData replaces any earlier object stored for the same
     * type.
     */
    public static Map<String, JSONObject> mData = new HashMap<>();
    /**
     * Copy-on-write set: duplicates are dropped by EventListenerParameter equality, and iteration
     * in dispatchEvent works on a snapshot, so removals during delivery cause no
     * ConcurrentModificationException.
     */
    public final Set<EventListenerParameter> mCallers;
    public final List<EventCallback> mCallbacks;

    public WebViewEventCommunication() {
        mCallers = new CopyOnWriteArraySet<>();
        mCallbacks = new CopyOnWriteArrayList<>();
    }

    public static WebViewEventCommunication getInstance() {
        if (instance == null) {
            synchronized (WebViewEventCommunication.class) {
                if (instance == null) {
                    instance = new WebViewEventCommunication();
                }
            }
        }
        return instance;
    }

    public void addEventListener(@NonNull YodaBaseWebView webView, @NonNull EventParams params) {
        // Any exception while building or storing the entry is logged and swallowed, so the bridge
        // caller never sees it.
        try {
            EventListenerParameter caller = new EventListenerParameter(webView, params.mType, params.mListener);
            LogUtil.logDebug("WebViewEventCommunication", FileUtil.format(
                    "addEventListener: HybridId = %s , type = %s", caller.getHybridId(), params.mType));
            mCallers.add(caller);
            removeEmptyListeners();
        } catch (Exception e) {
            LogUtil.logException("WebViewEventCommunication", e);
        }
    }

    public void addCallback(EventCallback callback) {
        mCallbacks.add(callback);
    }

    public final void removeEmptyListeners() {
        Set<EventListenerParameter> callers = mCallers;
        // Entries whose getWebView() is null are each logged as an emit failure with code 125002,
        // then handed together to removeAll.
        CollectionUtil.filterAsync(callers, caller -> caller.getWebView() == null,
                caller -> YodaLogger.logEmitEvent(null, caller.getType(), 125002, "", "webview is empty"),
                this.mCallers::removeAll);
    }

    public void removeListenersOf(@NonNull YodaBaseWebView webView) {
        try {
            // Hybrid ids are compared as the decimal string of the web view's hashCode, so a
            // hashCode of 12345 matches the hybrid id "12345".
            final String hybridId = String.valueOf(webView.hashCode());
            Set<EventListenerParameter> callers = mCallers;
            CollectionUtil.filterAsync(callers, caller -> TextUtils.equals(caller.getHybridId(), hybridId),
                    caller -> LogUtil.logDebug("WebViewEventCommunication", FileUtil.format(
                            "removeEventListener: HybridId = %s , type = %s", caller.getHybridId(), caller.getType())),
                    mCallers::removeAll);
        } catch (Exception e) {
            LogUtil.logException("WebViewEventCommunication", e);
        }
    }

    public void dispatchEvent(YodaBaseWebView webView, String type, String data) {
        // A null or empty type returns before any native callback or listener is reached.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // Native callbacks run first and outside any try, so an exception from one of them stops
        // the dispatch before any web view listener is called.
        notifyCallbacks(type, data);
        removeEmptyListeners();
        for (EventListenerParameter caller : mCallers) {
            try {
                YodaBaseWebView caller_webView = caller.getWebView();
                // dispatchEvent(null, "resume", d) reaches every live "resume" listener in any web
                // view. If the sender's hashCode is 12345, it reaches only the entries whose
                // hybrid id is "12345".
                if (caller_webView != null
                        && TextUtils.equals(type, caller.getType())
                        && (webView == null || TextUtils.equals(caller.getHybridId(), String.valueOf(webView.hashCode())))) {
                    LogUtil.logDebug("WebViewEventCommunication", FileUtil.format(
                            "dispatchEventListener: HybridId = %s , type = %s", caller.getHybridId(), type));
                    // The data goes through the listener's own web view, while the log entry names
                    // the sender, which may be null.
                    caller_webView.getJavascriptBridge().sendCallbackIfValid(caller.getListener(), data);
                    YodaLogger.logEmitEvent(webView, type, 1, data, null);
                }
            } catch (Throwable e) {
                LogUtil.logException("WebViewEventCommunication", e);
            }
        }
    }

    public final void notifyCallbacks(String type, String data) {
        for (EventCallback mCallback : mCallbacks) {
            mCallback.onEvent(type, data);
        }
    }

    public boolean removeEventListener(@NonNull YodaBaseWebView webView, @NonNull EventParams params) {
        try {
            // With both a type and a listener, only the equal entry is removed, and the result
            // tells whether it was present.
            if (!TextUtils.isEmpty(params.mType) && !TextUtils.isEmpty(params.mListener)) {
                EventListenerParameter caller = new EventListenerParameter(webView, params.mType, params.mListener);
                LogUtil.logDebug("WebViewEventCommunication", FileUtil.format(
                        "removeEventListener: HybridId = %s , type = %s", caller.getHybridId(), params.mType));
                return mCallers.remove(caller);
            } else if (!TextUtils.isEmpty(params.mType)) {
                // With only a type, every entry of that type from this web view is collected
                // synchronously through blockingGet and removed together.
                final String hybridId = String.valueOf(webView.hashCode());
                List<EventListenerParameter> listeners = Observable.fromIterable(mCallers)
                        .filter(caller2 -> TextUtils.equals(caller2.getType(), params.mType)
                                && TextUtils.equals(caller2.getHybridId(), hybridId))
                        .doOnNext(caller2 -> LogUtil.logDebug("WebViewEventCommunication", FileUtil.format(
                                "removeEventListener: HybridId = %s , type = %s", caller2.getHybridId(), params.mType)))
                        .toList().blockingGet();
                if (!listeners.isEmpty()) {
                    return mCallers.removeAll(listeners);
                }
            }
        } catch (Exception e) {
            LogUtil.logException("WebViewEventCommunication", e);
        }
        // Reached for an empty type, for a type with no entries from this web view, and after a
        // logged exception.
        return false;
    }

    /**
     * Synchronized on the singleton instance, while the map it writes is static.
     */
    public synchronized void putData(String eventType, JSONObject data) {
        mData.put(eventType, data);
    }
}
