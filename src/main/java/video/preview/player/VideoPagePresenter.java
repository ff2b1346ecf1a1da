package video.preview.player;

import app.core.presenter.Presenter2;

public abstract class VideoPagePresenter extends Presenter2<PreviewParams, PlayerContext> {

    /**
     * Does nothing once this presenter is destroyed, so no callback is registered for a dead page.
     */
    public void dispatchFragmentEvent(final d.n.a.h_2.a callback) {
        if (isDestroyed()) {
            return;
        }
        getCallerContext().activity.registerFragmentCallback(callback);
    }

}
