package app.evmero.log.upload;

import com.kwai.evmero.upload.response.UploadResponse;

import app.debug.info.HostDuration;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each upload's response to the registered callbacks, in the order they registered, and
 * keeps the debug logger's host and duration that a debug link applied (null until one is).
 */
public final class UploadResponseDispatcher {
    private static final UploadResponseDispatcher INSTANCE = new UploadResponseDispatcher();

    private final List<UploadCallback<UploadResponse>> callbacks = new CopyOnWriteArrayList<>();
    private volatile HostDuration hostDuration;

    public static UploadResponseDispatcher getInstance() {
        return INSTANCE;
    }

    public void addCallback(UploadCallback<UploadResponse> callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(UploadCallback<UploadResponse> callback) {
        callbacks.remove(callback);
    }

    /** The debug logger sends to this host for this long (DebugLoggerActivity). */
    public void apply(HostDuration hostDuration) {
        this.hostDuration = hostDuration;
    }

    public HostDuration getHostDuration() {
        return hostDuration;
    }

    /** Called when an upload has been answered. */
    public void dispatch(UploadResponse response) {
        for (UploadCallback<UploadResponse> callback : callbacks) {
            callback.onResponse(response);
        }
    }
}
