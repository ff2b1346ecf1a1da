/*
 * Builds the video page from its cover, close button, buffer and texture presenters, each added
 * through addChild at index 0.
 */
package video.preview.player;

import app.core.presenter.Presenter2;

public class VideoPresenterGroup extends Presenter2<PreviewParams, PlayerContext> {

    public VideoPresenterGroup() {
        addChild(0, new VideoCoverPresenter());
        addChild(0, new CloseButtonPresenter());
        addChild(0, new BufferPresenter());
        addChild(0, new TexturePresenter());
    }
}
