/*
 * Runs the probes of one detection config in order on a single background thread. Each probe's
 * outcome goes into a DetectResult, keyed by task id, or by target when the id is null. Every
 * outcome and error code is posted through a main-looper handler, so the callback runs on the main
 * thread. An atomic flag is set before the work is queued and cleared when the loop ends; a
 * detection started in between is turned away with ERROR_BUSY.
 */
package app.netdetect;

import android.os.Handler;
import android.os.Looper;

import app.net.ping.NamedThreadFactory;
import app.net.ping.PingHelper;
import app.netdetect.model.DetectConfig;
import app.netdetect.model.DetectResult;
import app.netdetect.model.DetectTaskResult;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs the probes of a detection config one after another on its own thread and hands the result
 * to the callback on the main thread. One detection runs at a time.
 */
public final class NetworkDetector {
    /** The config has no probes. */
    public static final int ERROR_NO_TASK = 1;
    /** Another detection is still running. */
    public static final int ERROR_BUSY = 2;

    private static final int DEFAULT_PING_COUNT = 3;
    private static final long DEFAULT_TIMEOUT_MS = 5000L;

    public interface Callback {
        void onResult(DetectResult result);

        void onError(int resultCode);
    }

    public static final class InstanceHolder {
        public static final NetworkDetector instance = new NetworkDetector();
    }

    public static NetworkDetector getInstance() {
        return InstanceHolder.instance;
    }

    private final ExecutorService executor =
            Executors.newSingleThreadExecutor(new NamedThreadFactory("NetworkDetector"));
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicBoolean running = new AtomicBoolean();

    private NetworkDetector() {
    }

    public void detect(final DetectConfig config, final Callback callback) {
        if (config == null || config.mTasks == null || config.mTasks.isEmpty()) {
            mainHandler.post(() -> callback.onError(ERROR_NO_TASK));
            return;
        }
        // Only one caller can flip the flag from false to true; a second detect while the first is
        // queued or running gets ERROR_BUSY.
        if (!running.compareAndSet(false, true)) {
            mainHandler.post(() -> callback.onError(ERROR_BUSY));
            return;
        }
        executor.execute(() -> {
            DetectResult result = new DetectResult(config);
            try {
                for (DetectConfig.Task task : config.mTasks) {
                    DetectTaskResult taskResult = run(task);
                    // Two tasks with the same key share one entry: the later result replaces the
                    // earlier, and the map keeps the first position.
                    result.taskResults.put(task.mId != null ? task.mId : task.mTarget, taskResult);
                }
            } finally {
                // Cleared in finally, before the result is posted, so the next detection can start
                // even from inside onResult.
                running.set(false);
            }
            mainHandler.post(() -> callback.onResult(result));
        });
    }

    static DetectTaskResult run(DetectConfig.Task task) {
        DetectTaskResult result = new DetectTaskResult();
        result.mTaskId = task.mId;
        result.mType = task.mType;
        result.mTarget = task.mTarget;
        // A timeout of 0 or below falls back to 5000 ms. The start time is taken here, so the cost
        // covers the whole DNS lookup or HTTP exchange.
        long timeoutMs = task.mTimeoutMs > 0 ? task.mTimeoutMs : DEFAULT_TIMEOUT_MS;
        long start = System.currentTimeMillis();
        try {
            if (DetectConfig.TYPE_PING.equals(task.mType)) {
                long rtt = PingHelper.ping(task.mTarget, task.mCount > 0 ? task.mCount : DEFAULT_PING_COUNT, timeoutMs);
                result.mSuccess = rtt > 0;
                result.mCostMs = rtt;
            } else if (DetectConfig.TYPE_DNS.equals(task.mType)) {
                InetAddress[] addresses = InetAddress.getAllByName(task.mTarget);
                result.mCostMs = System.currentTimeMillis() - start;
                result.mSuccess = addresses.length > 0;
                String[] ips = new String[addresses.length];
                for (int i = 0; i < addresses.length; i++) {
                    ips[i] = addresses[i].getHostAddress();
                }
                result.mDetail = Arrays.toString(ips);
            } else if (DetectConfig.TYPE_HTTP.equals(task.mType)) {
                HttpURLConnection connection = (HttpURLConnection) new URL(task.mTarget).openConnection();
                // The same limit applies to connecting and to reading, so an HTTP probe can take
                // about twice the timeout.
                connection.setConnectTimeout((int) timeoutMs);
                connection.setReadTimeout((int) timeoutMs);
                try {
                    int code = connection.getResponseCode();
                    result.mCostMs = System.currentTimeMillis() - start;
                    // Any 2xx or 3xx status counts as reached; a 404 gives mSuccess false and
                    // detail "404".
                    result.mSuccess = code >= 200 && code < 400;
                    result.mDetail = String.valueOf(code);
                } finally {
                    connection.disconnect();
                }
            } else {
                // An unknown type leaves mSuccess false and mCostMs at its default of -1.
                result.mDetail = "unknown type " + task.mType;
            }
        } catch (Exception e) {
            // Any exception, such as a host that does not resolve, ends the probe with cost -1 and
            // the exception's text as detail.
            result.mSuccess = false;
            result.mCostMs = -1;
            result.mDetail = e.toString();
        }
        return result;
    }
}
