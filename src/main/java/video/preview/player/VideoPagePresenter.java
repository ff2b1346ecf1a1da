package video.preview.player;

import app.main.core.presenter.Presenter;

public abstract class VideoPagePresenter extends Presenter<PreviewParams, PlayerContext> {

    /**
     * Does nothing once this presenter is destroyed, so no callback is registered for a dead page.
     */
    public void dispatchFragmentEvent(final d.n.a.h_2.a callback) {
        if (isDestroyed()) {
            return;
        }
        getContext().activity.registerFragmentCallback(callback);
    }

}
