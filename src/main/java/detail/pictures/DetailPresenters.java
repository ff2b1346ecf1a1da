/*
 * Assembles the child presenters of a picture detail page in its constructor. Every child is added
 * with id 0 except PictureListPresenter, which is attached to the content_rv view.
 * Picture-specific presenters sit alongside the shared playback presenters for page scrolling,
 * error reporting, resuming, preloading and looping.
 */
package detail.pictures;

import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.detail.recycler.presenter.DetailBottomPresenter;
import com.dalrario.kwik.detail.recycler.presenter.pictures.DetailPictureItemIndicatorPresenter;

import detail.presenter.DetailPresenterBase;
import detail.presenter.DetailPresenterSet;
import detail.playback.FragmentPresenter;
import detail.playback.LoopPlaybackPresenter;
import detail.playback.NextVideoPreloader;
import detail.playback.PageScrollPresenter;
import detail.playback.PlaybackResumePresenter;
import detail.playback.PlayerErrorPresenter;

public class DetailPresenters extends DetailPresenterBase {
  public DetailPresenters() {
    addChild(0, new DetailPresenterSet());
    addChild(0, new DetailBottomPresenter());
    
    addChild(0, new PictureStatsPresenter());
    addChild(0, new PageScrollPresenter());
    addChild(0, new FragmentPresenter());
    addChild(0, new PlayerErrorPresenter());
    addChild(0, new PlaybackResumePresenter());
    addChild(0, new NextVideoPreloader());
    addChild(0, new LoopPlaybackPresenter());
    // This is the only child tied to a particular view id.
    addChild(R.id.content_rv, new PictureListPresenter());
    addChild(0, new DetailPictureItemIndicatorPresenter());
  }
}
