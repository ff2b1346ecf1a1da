package share.platform.handler;

import app.page.ThemedPageActivity;

/**
 * Share target whose lifecycle hooks do nothing and whose item is marked available.
 */
public abstract class ResultShareHandler<T> extends ShareHandler {

    public ResultShareHandler(@d.b.a ThemedPageActivity host) {
        super(host);
    }

    @Override
    public void configure(ShareItemBuilder builder) {
        // setRetry writes the AVAILABLE key that isInstalled reads. Without this call isInstalled
        // stays false, its default.
        builder.setRetry(true);
    }

    public abstract void onResult(int code, String msg, T data);

    @Override
    public void onStart(@d.b.a ShareContent2 content, @d.b.a ShareCallback callback) {
    }

    @Override
    public void onSuccess4(@d.b.a ShareContent2 content, @d.b.a ShareCallback callback) {
    }

    @Override
    public void onFailure(@d.b.a ShareContent2 content, @d.b.a ShareCallback callback) {
    }

    @Override
    public void onCancel2(@d.b.a ShareContent2 content, @d.b.a ShareCallback callback) {
    }
}
