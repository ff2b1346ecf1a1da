/*
 * Exposes a single JavaScript entry point that routes namespace/command calls from the page to
 * registered BridgeFunction handlers and reports errors back through the page's callback function.
 * Handlers live in two thread-safe two-level maps, namespace to command to function, one for
 * system handlers and one for custom ones; system handlers win when both define the same pair.
 * Each call passes a null-WebView check, an inject-finished shortcut and a security policy check
 * before lookup. Callbacks and script evaluation are posted to the UI thread, and the WebView is
 * held weakly so the invoker does not keep it alive.
 */
package app.bridge;

import android.os.SystemClock;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.bridge.YodaException;
import com.kwai.yoda.function.SendRadarLogFunction;

import app.debug.util.DebugUtil;
import app.debug.util.FileUtil;
import app.debug.util.LogUtil;
import app.bridge.handler.BridgeFunction;
import app.webview.YodaLogger;
import common.util.Preconditions;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JsBridgeInvoker {
    public static final String TAG = "n";
    public final Map<String, Map<String, BridgeFunction>> systemHandlers = new ConcurrentHashMap<>();
    public final Map<String, Map<String, BridgeFunction>> customHandlers = new ConcurrentHashMap<>();
    public WeakReference<YodaBaseWebView> webViewRef;

    public JsBridgeInvoker(YodaBaseWebView webView) {
        this.webViewRef = new WeakReference<>(webView);
    }

    /**
     * Returns false only for namespace "tool" with command getApiList or the radar log function
     * name, compared case-insensitively; invoke runs the policy check only when this returns true,
     * so those two commands skip it.
     */
    public final boolean isCommandAllowed(String nameSpace, String command) {
        return !"tool".equalsIgnoreCase(nameSpace) || !"getApiList".equalsIgnoreCase(command) && !SendRadarLogFunction.FUNCTION_NAME.equalsIgnoreCase(command);
    }

    /**
     * Builds a script that calls __yodaBridgeCallback__ only if the page defines it as a function,
     * with the id in single quotes and param inserted raw as a JavaScript expression. The WebView
     * is read before posting, so a view collected afterwards is still used.
     */
    public final void sendCallback(final String callbackId, final String param) {
        final YodaBaseWebView webView = webViewRef.get();
        if (webView != null) {
            Preconditions.runOnUiThread(() -> webView.evaluateJavascript(
                    FileUtil.format("typeof __yodaBridgeCallback__ === 'function' && __yodaBridgeCallback__('%s', %s)", callbackId, param)
            ));
        }
    }

    /**
     * Unlike sendCallback, reads the weak reference on the UI thread and sends nothing when param
     * is null.
     */
    public void sendCallbackIfValid(final String callbackId, final String param) {
        Preconditions.runOnUiThread(() -> {
            YodaBaseWebView webView = webViewRef.get();
            if (webView != null && param != null) {
                webView.evaluateJavascript(
                        FileUtil.format("typeof __yodaBridgeCallback__ === 'function' && __yodaBridgeCallback__('%s', %s)", callbackId, param)
                );
            }
        });
    }

    /**
     * Stamps the handler with the call start time, then invokes it; any exception becomes an error
     * callback and a logged invoke event. A YodaException supplies its own error code, anything
     * else reports 125002, and a missing handler reports 125004.
     */
    public final void dispatchCommand(final YodaBaseWebView webView,BridgeFunction bridgeFunction,long callbackTime,String nameSpace,String command,String params,String callbackId){
        if (bridgeFunction != null) {
            try {
                bridgeFunction.setCallbackId(callbackTime);
                bridgeFunction.invoke(nameSpace,command,params,callbackId);
            } catch (Exception e) {
                if (e instanceof YodaException) {
                    YodaException yodaException = (YodaException) e;
                    // The payload is a JavaScript object literal with single-quoted keys, not
                    // strict JSON; the message goes through JSONObject.quote, so a null message
                    // arrives as the string "null".
                    sendCallback(callbackId, FileUtil.format("{'result':%d,'message':%s}", yodaException.getErrorCode(), JSONObject.quote(String.valueOf(e.getMessage()))));
                    YodaLogger.logInvokeEvent(webView, callbackTime, nameSpace, command, params, yodaException.getErrorCode(), e.getMessage());
                } else {
                    sendCallback(callbackId, FileUtil.format("{'result':%d,'message':%s}", 125002, JSONObject.quote(String.valueOf(e.getMessage()))));
                    YodaLogger.logInvokeEvent(webView, callbackTime, nameSpace, command, params, 125002, e.getMessage());
                }
            }
        } else {
            sendCallback(callbackId,FileUtil.format("{'result':%d,'message':'%s'}",125004, FileUtil.cache));
            YodaLogger.logInvokeEvent(webView,callbackTime,nameSpace,command,params,125004,"function no exist");
        }
    }

    @NonNull
    public Map<String, Map<String, BridgeFunction>> getCustomHandlers() {
        return this.customHandlers;
    }

    @NonNull
    public Map<String, Map<String, BridgeFunction>> getSystemHandlers() {
        return this.systemHandlers;
    }

    /**
     * Only system handlers are consulted; a match is reported through rethrowOrPrint and also
     * returns true.
     */
    public final boolean isDefined(String nameSpace, String command) {
        Map<String, BridgeFunction> handler = this.systemHandlers.get(nameSpace);
        if (handler != null && handler.get(command) != null) {
            DebugUtil.rethrowOrPrint(new IllegalArgumentException("nameSpace and cmd is already defined by system."));
            return true;
        } else {
            return false;
        }
    }

    @JavascriptInterface
    public void invoke(final String nameSpace, final String command, final String params, final String callbackId) {
        LogUtil.logVerbose(TAG, FileUtil.format("nameSpace = %s, command = %s, params = %s, callbackId = %s", new Object[]{nameSpace, command, params, callbackId}));

        String commandString = nameSpace + ":" + command + " : " + params;
        long beforeInvoker = SystemClock.elapsedRealtime();

        YodaBaseWebView webView = this.webViewRef.get();
        if (webView == null) {
            this.sendCallback(callbackId, FileUtil.format("{'result':%d,'message':'%s'}", new Object[]{125002, "web view is empty"}));
            YodaLogger.logInvokeEvent(null, beforeInvoker, nameSpace, command, params, 125002, "web view is empty");
        } else if ("yodaInjectFinished".equalsIgnoreCase(command)) {
            webView.setInjected(true);
            webView.logTimeDataTypeEvent("bridge_ready");
        } else if (this.isCommandAllowed(nameSpace, command) && this.isBlockedByPolicy(webView, nameSpace, command)) {
            this.sendCallback(callbackId, FileUtil.format("{'result':%d,'message':'%s'}", new Object[]{125013, "SecurityPolicyChecker return false"}));
            YodaLogger.logInvokeEvent(webView, beforeInvoker, nameSpace, command, params, 125013, "SecurityPolicyChecker return false");
        } else {
            final Map<String, BridgeFunction> systemSpaceFunction = this.systemHandlers.get(nameSpace);
            final BridgeFunction systemFunction = systemSpaceFunction != null ? systemSpaceFunction.get(command) : null;
            final Map<String, BridgeFunction> takenSpaceFunction = this.customHandlers.get(nameSpace);
            final BridgeFunction takenFunction = takenSpaceFunction != null ? takenSpaceFunction.get(command) : null;
            // System handlers take precedence: if both maps define "ui:setTitle", only the system
            // one runs.
            if (systemFunction == null && takenFunction == null) {
                dispatchCommand(webView, null,beforeInvoker,nameSpace,command,params,callbackId);
            } else if (systemFunction != null){
                dispatchCommand(webView,systemFunction,beforeInvoker,nameSpace,command,params,callbackId);
            }else {
                dispatchCommand(webView,takenFunction,beforeInvoker,nameSpace,command,params,callbackId);
            }
        }
    }

    /**
     * Silently ignores pairs a system handler already defines. The inner map is created when
     * missing and written back under the namespace, replacing any earlier handler for the same
     * command.
     */
    public void registerCustomHandler(final String nameSpace, final String command, final BridgeFunction bridgeFunction) {

        if (this.isDefined(nameSpace, command)) {
            return;
        }

        if (this.customHandlers != null) {
            Map<String, BridgeFunction> methodMap = this.customHandlers.get(nameSpace);
            if (methodMap == null) {
                methodMap = new ConcurrentHashMap<>();
            }

            methodMap.put(command, bridgeFunction);
            this.customHandlers.put(nameSpace, methodMap);
        }
    }

    /**
     * Registers without checking custom handlers, so a system handler added later shadows a custom
     * one for the same pair.
     */
    public void registerSystemHandler(final String nameSpace, final String command, final BridgeFunction bridgeFunction) {
        if (this.systemHandlers != null) {
            Map<String, BridgeFunction> methodMap = this.systemHandlers.get(nameSpace);
            if (methodMap == null) {
                methodMap = new ConcurrentHashMap<>();
            }

            methodMap.put(command, bridgeFunction);
            this.systemHandlers.put(nameSpace, methodMap);
        }
    }

    /**
     * True when the current URL fails checkName or the namespace and name fail checkAccess.
     */
    public boolean isBlockedByPolicy(YodaBaseWebView yodaBaseWebView, String nameSpace, String name) {
        return !yodaBaseWebView.mSecurityPolicyChecker.checkName(yodaBaseWebView.getCurrentUrl()) || !yodaBaseWebView.mSecurityPolicyChecker.checkAccess(nameSpace, name);
    }
}
