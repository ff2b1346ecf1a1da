package app.sdk.media.stats.header;

import android.content.Context;
import android.text.TextUtils;

import app.tab.AppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * The device benchmark's result, for the SDK requests that tell the server how capable the device
 * is: the result the benchmark last kept, once it has run.
 */
public final class BenchmarkHeaders {
    public static final String KEY_BENCHMARK = "benchmark";

    private BenchmarkHeaders() {
    }

    public static Map<String, String> getCommonHeaders() {
        Map<String, String> headers = new HashMap<>();
        Context context = AppContext.getContext();
        if (context == null) {
            return headers;
        }
        // Where the benchmark manager keeps its last result.
        String result = context.getSharedPreferences("benchmark_config", Context.MODE_MULTI_PROCESS)
                .getString("benchmarkResult_4", null);
        if (!TextUtils.isEmpty(result)) {
            headers.put(KEY_BENCHMARK, result);
        }
        return headers;
    }
}
