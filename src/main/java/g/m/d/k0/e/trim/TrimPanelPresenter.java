/*
 * Assembles the trim screen from five child presenters: playback, the cancel and done actions, the
 * duration label, the player view and the trimmer. Binding adds nothing beyond the base class.
 */
package g.m.d.k0.e.trim;

import com.dalrario.kwik.edit.R;

import g.m.d.k0.e.trim.model.TrimParams;
import g.m.d.k0.e.trim.presenter.TrimPresenterHolder;

public final class TrimPanelPresenter extends TrimPresenter {
  public TrimPanelPresenter() {
    addChild(0, new PlaybackPresenter());
    addChild(0, new ActionPresenter());
    addChild(R.id.video_choose_duration, new DurationPresenter());
    addChild(R.id.player_view, new PlayerViewPresenter());
    addChild(R.id.video_trimmer, new VideoTrimPresenter());
  }

  @Override public void onBind2(TrimParams model, TrimPresenterHolder context) {
    super.onBind2(model, context);
  }
}
