/*
 * Watches a result stream and, for each ApiResponse with error code 13 and a raw HTTP response,
 * stores a cache entry in the shared ResponseCache built from its time-to-live and duration.
 */
package app.cache;

import match.result.ApiResponse;

import io.reactivex.functions.Consumer;

import java.net.URL;

public class CacheUrlRecorder implements Consumer<Object> {
    @Override
    public void accept(Object o) throws Exception {
        if (!(o instanceof ApiResponse)) {
            return;
        }
        ApiResponse apiResponse = (ApiResponse) o;
        if (apiResponse.getErrorCode() != 13) {
            return;
        }
        URL url = null;
        if (apiResponse.getRawResponse() != null) {
            url = apiResponse.getRawResponse().request().url().url();
        }
        if (url == null) {
            return;
        }
        // Keyed by path only, so the query string is ignored and a later response for the same
        // path replaces the earlier entry.
        ResponseCache.getInstance().put(url.getPath(), new CacheEntry(apiResponse.getTimeToLive(), apiResponse.getDuration()));
    }
}
