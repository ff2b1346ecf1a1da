/*
 * Callback contract for a share flow: showing the chooser, handling a platform pick and its
 * result, and handling a dismissal.
 */
package share.callback;

import app.share.platform3.ShareTracker;

public interface ShareCallback {
    /**
     * EMPTY ignores every call, for places that need a callback but should do nothing.
     */
    ShareCallback EMPTY = new ShareCallback() {
        @Override
        public void onResult(int platformId, int resultCode, ShareTracker.Callback listener) {
        }

        @Override
        public void onDismiss() {
        }

        @Override
        public void onPlatformSelected(int id, ShareTracker.Callback listener) {
        }

        @Override
        public void showChooser(ShareTracker.Callback listener) {
        }
    };

    void onResult(int platformId, int resultCode, ShareTracker.Callback listener);

    void onDismiss();

    void onPlatformSelected(int id, ShareTracker.Callback listener);

    void showChooser(ShareTracker.Callback listener);
}
