/*
 * RxJava consumer that handles a ResponseInfo only when its status code equals the success code
 * from TextSegment's config and a raw response is attached. In that case it stores an
 * ExpiringValue built from the info's request and response times in the shared ExpiringValueCache.
 * Any other object, status or missing response is ignored.
 */
package app.net.cache;

import app.net.api.TextSegment;
import app.net.response.ResponseInfo;

import io.reactivex.functions.Consumer;

import java.net.URL;

/**
 * Stores an expiring value for each matching response info, keyed by the request URL path
 */
public class CacheResponseConsumer implements Consumer<Object> {

    @Override
    public void accept(Object o) throws Exception {
        if (!(o instanceof ResponseInfo)) return;

        ResponseInfo info = (ResponseInfo) o;
        if (info.getStatusCode() != TextSegment.getInstance().getConfig().getSuccessCode()) return;

        URL url = null;
        if (info.getResponse() != null) {
            url = info.getResponse().request().url().url();
        }
        if (url == null) return;
        // The key is only the URL path, so requests that differ only in query string or host
        // overwrite the same entry.
        ExpiringValueCache.getInstance().put(url.getPath(), new ExpiringValue(info.getRequestTime(), info.getResponseTime()));
    }
}
