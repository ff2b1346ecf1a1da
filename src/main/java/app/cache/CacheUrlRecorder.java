package app.cache;

import match.result.ApiResponse;

import i.a.c0.g_2;

import java.net.URL;

/**
 * Stores only code-13 responses, keyed by URL path. The query is dropped, so same-path requests
 * share one entry.
 */
public class CacheUrlRecorder implements g_2<Object> {
    @Override
    public void a(Object o) throws Exception {
        if (!(o instanceof ApiResponse)) {
            return;
        }
        ApiResponse apiResponse = (ApiResponse) o;
        if (apiResponse.getErrorCode() != 13) {
            return;
        }
        URL url = null;
        if (apiResponse.getRawResponse() != null) {
            url = apiResponse.getRawResponse().l0().url().L();
        }
        // With no raw response or no URL, nothing is stored.
        if (url == null) {
            return;
        }
        ResponseCache.getInstance().put(url.getPath(), new CacheEntry(apiResponse.getTimeToLive(), apiResponse.getDuration()));
    }
}
