/*
 * Runs a line loading animation while the detail page's player is buffering. It treats the base
 * class's buffer view as a LineLoadingView and starts or stops the animation together with the
 * base show and hide. Each change is also announced as a LoadingEvent carrying the new state on
 * the detail context's EventBus.
 */
package detail.playback;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.widget.LineLoadingView;

import detail.presenter.DetailContext;
import g.m.d.player.VideoPlayer;
import app.media.player.view.BufferingPresenter;
import app.common.core.player.view.loading.LoadingEvent;

public class LineLoadingPresenter extends BufferingPresenter<DetailFeed, DetailContext> {
  public LineLoadingView loadingView;
  
  public LineLoadingPresenter() {}
  
  @Override
  public void onViewAttached() {
    super.onViewAttached();
    // Relies on the base class having set bufferView before this line, during its own
    // onViewAttached.
    this.loadingView = (LineLoadingView)this.bufferView;
  }
  
  @Override
  public VideoPlayer getPlayer() {
    return ((DetailContext)getCallerContext()).pageState;
  }
  
  @Override
  public void hideBuffer() {
    this.loadingView.stop();
    super.hideBuffer();
    ((DetailContext)getCallerContext()).eventBus.post(new LoadingEvent(false));
  }
  
  @Override
  public void showBuffer() {
    this.loadingView.start();
    super.showBuffer();
    ((DetailContext)getCallerContext()).eventBus.post(new LoadingEvent(true));
  }
  
  @Override
  public void onBind(DetailFeed feed, DetailContext detailContext) {
    super.onBind(feed, detailContext);
    // 8 is View.GONE, so every newly bound feed starts with the loading line hidden.
    this.loadingView.setVisibility(8);
  }
}
