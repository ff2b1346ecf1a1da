/*
 * Times OkHttp calls and logs each one as a custom stat event. One shared factory gives OkHttp a
 * fresh listener per call. callStart stamps the time, and callEnd or callFailed both go through
 * report, which builds a small JSON value and sends it through a newly created ProtoEventLogger.
 */
package app.evmero.log.callback;

import java.io.IOException;

import app.event2.CommonParams;
import app.event2.CustomStatEvent;
import app.evmero.log.LogManager;
import app.evmero.log.ProtoEventLogger;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * The event logger's HTTP listener: every call made by a client that uses it is reported as a
 * custom stat "http_call" with its URL, duration and, for a failed call, the error.
 */
public final class ProtoCallbacks implements EventListener.Factory {
    private static final ProtoCallbacks INSTANCE = new ProtoCallbacks();

    public static ProtoCallbacks getInstance() {
        return INSTANCE;
    }

    @Override
    public EventListener create(Call call) {
        return new EventListener() {
            // This is per-call state: create makes a new listener for every call, so concurrent
            // calls never share a start time.
            private long start;

            @Override
            public void callStart(Call call) {
                start = System.nanoTime();
            }

            @Override
            public void callEnd(Call call) {
                report(call, null);
            }

            @Override
            public void callFailed(Call call, IOException error) {
                report(call, error);
            }

            private void report(Call call, IOException error) {
                // The nanosecond difference is divided by a million and truncated to whole
                // milliseconds, so 2,499,999 ns reports a cost of 2.
                long costMs = (System.nanoTime() - start) / 1_000_000L;
                // The value is built by concatenation, for example
                // {"url":"…","cost":42,"error":"SocketTimeoutException"}. The error key appears
                // only when error is non-null, that is, only from callFailed.
                String value = "{\"url\":\"" + call.request().url() + "\",\"cost\":" + costMs
                        + (error == null ? "" : ",\"error\":\"" + error.getClass().getSimpleName() + "\"") + "}";
                CustomStatEvent event = CustomStatEvent.newBuilder()
                        .setCommonParams(CommonParams.newBuilder().setServiceName("evmero").build())
                        .setKey("http_call")
                        .setValue(value)
                        .build();
                // A new logger is made for every report, bound to whatever LogManager's
                // lifecycleCallbacks holds at that moment.
                new ProtoEventLogger(LogManager.getInstance().lifecycleCallbacks).logCustomStatEvent(event);
            }
        };
    }
}
