/*
 * Adapts a ShareCallback to the ShareTracker interface by forwarding each tracker call to one
 * callback method with its arguments unchanged: start shows the chooser, open reports the selected
 * platform, track passes on a result and finish dismisses.
 */
package app.share;

import share.callback.ShareCallback;
import app.share.platform3.ShareTracker;
import app.share.platform3.ShareTracker.Callback;

public class ShareDelegate implements ShareTracker {
    public ShareCallback delegate;

    public ShareDelegate(@androidx.annotation.NonNull ShareCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void track(int platformId, int valueId, Callback callback) {
        delegate.onResult(platformId, valueId, callback);
    }

    @Override
    public void finish() {
        delegate.onDismiss();
    }

    @Override
    public void open(int platformId, Callback callback) {
        delegate.onPlatformSelected(platformId, callback);
    }

    @Override
    public void start(Callback callback) {
        delegate.showChooser(callback);
    }
}
