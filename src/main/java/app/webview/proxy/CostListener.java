/*
 * An OkHttp event listener, one per call from WebViewProxy's factory, that passes each timing
 * summary back to its proxy for reporting.
 */
package app.webview.proxy;

import com.kwai.yoda.logger.UrlCostDetailState;

public class CostListener extends CallTimer {
    public final WebViewProxy proxy;

    public CostListener(WebViewProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onCostDetail(UrlCostDetailState cost) {
        WebViewProxy.dispatchCost(this.proxy, cost);
    }
}
