/*
 * Checks that CacheUrlRecorder puts a response into the shared ResponseCache for one result code
 * only, keyed by the request URL's path with no host and no query.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import match.result.ApiResponse;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;

public class CacheUrlRecorderTest {

    static ApiResponse<Object> answer(int code, String url) {
        // The response carries result code code; of the two long values, the second, 50, is
        // expected later as the recorded entry's duration.
        ApiResponse<Object> response = new ApiResponse<>(null, code, "slow down", null, 60000L, 50L);
        Request request = new Request.Builder().url(url).build();
        // The raw OkHttp response holds the request, whose URL supplies the path that the recorder
        // keys on.
        response.setRawResponse(new Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                .code(200).message("OK").build());
        return response;
    }

    @Test
    public void throttledAnswerIsRecordedUnderItsPath() throws Exception {
        new CacheUrlRecorder().accept(answer(13, "http://api.test/rest/feed/hot?count=20"));
        // The lookup uses the path alone: the host and the count=20 query are dropped.
        CacheEntry entry = ResponseCache.getInstance().remove("/rest/feed/hot");
        assertNotNull(entry);
        assertEquals(50L, entry.duration);
    }

    @Test
    public void otherAnswersAreNotRecorded() throws Exception {
        new CacheUrlRecorder().accept(answer(1, "http://api.test/rest/feed/new"));
        // Code 1 is not recorded, so nothing is found under this path.
        assertNull(ResponseCache.getInstance().remove("/rest/feed/new"));
    }
}
