/*
 * Base class for the video preview presenters. It adds a helper that registers fragment lifecycle
 * callbacks with the preview activity, unless the presenter is already destroyed.
 */
package video.preview.player;

import androidx.fragment.app.FragmentManager;

import app.core.presenter.Presenter2;

public abstract class VideoPagePresenter extends Presenter2<PreviewParams, PlayerContext> {

    public void dispatchFragmentEvent(final FragmentManager.FragmentLifecycleCallbacks callback) {
        if (isDestroyed()) {
            return;
        }
        getCallerContext().activity.addFragmentListener(callback);
    }

}
