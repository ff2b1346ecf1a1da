/*
 * Holds the parts of a WebView resource request that the proxy uses: URL, headers, method,
 * main-frame flag and a body. The WebResourceRequest constructor takes them from the platform
 * request, while the Uri constructor starts with an empty HashMap of headers and no method. The
 * body is set only through setBody.
 */
package app.webview.proxy;

import android.net.Uri;
import android.webkit.WebResourceRequest;

import java.util.HashMap;
import java.util.Map;

public class ProxyRequest {
    public Uri url;
    public Map<String, String> headers;
    public boolean mainFrame;
    public String body;
    public String method;

    public ProxyRequest(Uri url) {
        this.url = url;
        headers = new HashMap<>();
    }

    public String getMethod() {
        return method;
    }

    public String getBody() {
        return body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Uri getUrl() {
        return url;
    }

    public boolean isMainFrame() {
        return mainFrame;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public ProxyRequest(WebResourceRequest request) {
        this.url = request.getUrl();
        this.headers = request.getRequestHeaders();
        this.mainFrame = request.isForMainFrame();
        this.method = request.getMethod();
    }
}
