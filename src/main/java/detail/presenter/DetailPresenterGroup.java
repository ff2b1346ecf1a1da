/*
 * Presenter whose instance initializer adds the presenter set, the bottom presenter and the player
 * presenters as children, each at index 0.
 */
package detail.presenter;

import com.dalrario.kwik.detail.recycler.presenter.DetailBottomPresenter;

import detail.playback.DetailPlayerPresenters;

public class DetailPresenterGroup extends DetailPresenterBase {
  {
    addChild(0, new DetailPresenterSet());
    addChild(0, new DetailBottomPresenter());
    addChild(0, new DetailPlayerPresenters());
  }
}
