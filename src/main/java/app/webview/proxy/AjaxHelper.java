package app.webview.proxy;

import android.text.TextUtils;

import lib.core.hybrid.proxy.AjaxBodyBridge;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.Map;

/**
 * The proxy's view of a page's ajax requests. A native WebView request carries no body, so the page
 * gets a hook (added to each HTML document the proxy serves) that tags every XMLHttpRequest with an
 * id header and hands its body to the web view's "interception" interface under that id; the proxy
 * takes the body back by the id.
 */
public class AjaxHelper {
    public static final String REQUEST_ID_HEADER = "Yoda-Ajax-Id";
    static final String HOOK_SCRIPT = "<script>(function(){if(window.__yodaAjaxHook__){return;}"
            + "window.__yodaAjaxHook__=true;var seq=0;var send=XMLHttpRequest.prototype.send;"
            + "XMLHttpRequest.prototype.send=function(body){var id='ajax_'+Date.now()+'_'+(seq++);"
            + "try{if(window.interception){window.interception.customAjax(id,"
            + "body===undefined?'undefined':body===null?'null':String(body));"
            + "this.setRequestHeader('" + REQUEST_ID_HEADER + "',id);}}catch(e){}"
            + "return send.apply(this,arguments);};})();</script>";

    private volatile AjaxBodyBridge bodySource;

    /** The web view's "interception" interface, which keeps the bodies the page hands over. */
    public void setBodySource(AjaxBodyBridge bodySource) {
        this.bodySource = bodySource;
    }

    public boolean isAjaxRequest(Map<String, String> headers) {
        return bodySource != null && requestId(headers) != null;
    }

    /** The body the page gave for this request ("null" or "undefined" as the page had it); null if none. */
    public String getRequestBody(Map<String, String> headers) {
        AjaxBodyBridge source = bodySource;
        return source == null ? null : source.takeRequestBody(requestId(headers));
    }

    /** An HTML document gets the hook at the start of its head; anything else passes unchanged. */
    public InputStream wrapStream(String mime, String encoding, InputStream content) {
        if (content == null || mime == null || !mime.toLowerCase(Locale.US).contains("html")) {
            return content;
        }
        Charset charset = TextUtils.isEmpty(encoding) || !Charset.isSupported(encoding)
                ? Charset.forName("UTF-8") : Charset.forName(encoding);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = content.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            String html = new String(out.toByteArray(), charset);
            int head = html.toLowerCase(Locale.US).indexOf("<head");
            int at = head < 0 ? 0 : html.indexOf('>', head) + 1;
            html = html.substring(0, at) + HOOK_SCRIPT + html.substring(at);
            return new ByteArrayInputStream(html.getBytes(charset));
        } catch (IOException e) {
            return new ByteArrayInputStream(new byte[0]);
        } finally {
            try {
                content.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String requestId(Map<String, String> headers) {
        if (headers == null) {
            return null;
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (REQUEST_ID_HEADER.equalsIgnoreCase(header.getKey())) {
                return header.getValue();
            }
        }
        return null;
    }
}
