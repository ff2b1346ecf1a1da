/*
 * Base for handlers that answer through onResult rather than through the share hooks. Its
 * configure marks the item installed, and its four content hooks do nothing.
 */
package share.platform.handler;

import app.page.ThemedPageActivity;

public abstract class ResultShareHandler<T> extends ShareHandler {

    public ResultShareHandler(@androidx.annotation.NonNull ThemedPageActivity host) {
        super(host);
    }

    @Override
    public void configure(ShareItemBuilder builder) {
        // setRetry writes the AVAILABLE key that isInstalled reads. Unless a subclass overrides
        // configure, such a handler reports itself installed.
        builder.setRetry(true);
    }

    public abstract void onResult(int code, String msg, T data);

    /**
     * This and the next three hooks are empty, so dispatchShare types 1 to 3 end with no callback.
     * Type 4 still reaches shareFileOnly after shareVideo.
     */
    @Override
    public void shareLink(@androidx.annotation.NonNull SharePayload content, @androidx.annotation.NonNull ShareCallback callback) {
    }

    @Override
    public void shareProfile(@androidx.annotation.NonNull SharePayload content, @androidx.annotation.NonNull ShareCallback callback) {
    }

    @Override
    public void shareImage(@androidx.annotation.NonNull SharePayload content, @androidx.annotation.NonNull ShareCallback callback) {
    }

    @Override
    public void shareVideo(@androidx.annotation.NonNull SharePayload content, @androidx.annotation.NonNull ShareCallback callback) {
    }
}
