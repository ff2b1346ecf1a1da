/*
 * Static hooks that map a PageContext to a WebViewClient and a WebChromeClient. Both return null,
 * so callers must handle null.
 */
package g.o.s.page;

import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

public final class PageClientFactory {

    public static WebViewClient createViewClient(PageContext context) {
        return null;
    }

    public static WebChromeClient createChromeClient(PageContext context) {
        return null;
    }
}
