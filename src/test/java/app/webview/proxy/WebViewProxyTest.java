/*
 * Checks that the web view proxy answers a page request from a response saved to the prefetch
 * cache, and lets an uncached request go through. The bridge, prefetch manager and prefetch store
 * are set up for the test application, and a built OkHttp response for one URL is saved to the
 * cache. A proxy request for that URL is then intercepted in cache-only mode. The answer must
 * carry the stored status, mime type, headers and body, plus two marker headers; a request for
 * another URL yields null.
 */
package app.webview.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.webkit.WebResourceResponse;

import com.kwai.yoda.BridgeInitConfig;
import com.kwai.yoda.YodaBridge;
import com.kwai.yoda.YodaWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app.bridge.page.store.PrefetchStore;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import yoda.hybrid.PrefetchManager;

@RunWith(RobolectricTestRunner.class)
public class WebViewProxyTest {

    @Test
    public void aPrefetchedResponseAnswersThePagesRequestFromTheStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        YodaBridge.get().initConfig(app, new BridgeInitConfig.Builder(app).build());
        PrefetchManager.getInstance().init(app, true);
        PrefetchStore.getInstance().init(app);
        String url = "https://example.com/api/feed?page=1";
        Response fetched = new Response.Builder()
                .request(new Request.Builder().url(url).build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK").header("X-Page", "1")
                .body(ResponseBody.create(MediaType.parse("application/json; charset=UTF-8"), "{\"feeds\":[]}"))
                .build();
        // Saved under the URL and GET method with the event name, which comes back in the
        // Yoda-Prefetch-Event header.
        PrefetchCache.getInstance().saveToDb(3, "hy1", url, "GET", "", 0, fetched, "YODA_URL__feed");

        YodaWebView webView = new YodaWebView(Robolectric.buildActivity(Activity.class).get());
        ProxyRequest request = new ProxyRequest(Uri.parse(url));
        request.method = "GET";
        // The last argument is the cache-only mode: on a miss the proxy returns null instead of
        // fetching.
        WebResourceResponse response = WebViewProxy.getInstance().interceptRequest(request, webView, true);

        assertEquals(200, response.getStatusCode());
        // The charset part of the stored content type is dropped from the mime type.
        assertEquals("application/json", response.getMimeType());
        // A marker header the proxy adds to say the response came from a cache match.
        assertEquals("1", response.getResponseHeaders().get("Yoda-If-Matched"));
        assertEquals("YODA_URL__feed", response.getResponseHeaders().get("Yoda-Prefetch-Event"));
        assertEquals("1", response.getResponseHeaders().get("X-Page"));
        assertEquals("{\"feeds\":[]}", read(response.getData()));

        // another request misses the cache and, cache only, goes to the web view
        ProxyRequest other = new ProxyRequest(Uri.parse("https://example.com/api/feed?page=2"));
        other.method = "GET";
        // Null hands the request back to the web view to load itself.
        assertNull(WebViewProxy.getInstance().interceptRequest(other, webView, true));
        // Resets a flag on the shared prefetch manager singleton, so it does not carry over to
        // other tests in the same process.
        PrefetchManager.getInstance().debugEnabled = false;
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Copies the stream in 1 KB chunks until read stops returning bytes.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        // Decodes as UTF-8, the charset the body was stored with.
        return out.toString("UTF-8");
    }
}
