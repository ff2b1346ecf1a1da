package app.evmero.log.upload;

import com.kwai.evmero.upload.response.UploadResponse;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each upload's response to the registered callbacks, in the order they registered.
 */
public final class TextLine {
    private static final TextLine INSTANCE = new TextLine();

    private final List<UploadCallback<UploadResponse>> callbacks = new CopyOnWriteArrayList<>();

    public static TextLine getInstance() {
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

    /** Called when an upload has been answered. */
    public void dispatch(UploadResponse response) {
        for (UploadCallback<UploadResponse> callback : callbacks) {
            callback.onResponse(response);
        }
    }
}
