/*
 * Shows a player debug info view and keeps it up to date with the shared detail player. On the
 * first bind it makes the view visible and adds a listener. Switching media calls resetDebugInfo,
 * and a prepared player calls refreshDebugInfo.
 */
package detail.playback;

import android.view.View;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.kwai.video.kwaiplayer_debug_tools.debuginfo.KwaiPlayerDebugInfoView;

import detail.presenter.DetailContext;
import detail.presenter.DetailPresenterBase;
import g.m.d.player.EmptyPlayerListener;
import g.m.d.player.MediaRequest;
import g.m.d.player.VideoPlayer;
import feed.player.FeedPlayer;

public class PlayerDebugPresenter extends DetailPresenterBase {
  public KwaiPlayerDebugInfoView debugInfoView;
  
  public PlayerDebugPresenter() {}
  
  @Override
  public void onViewAttached() {
    super.onViewAttached();
    this.debugInfoView = (KwaiPlayerDebugInfoView) findChildView(R.id.view_kwai_player_debug_info);
  }
  
  @Override
  public void onBind(DetailFeed feed, DetailContext detailContext) {
    super.onBind(feed, detailContext);
    // The isModelBound guard means the view is shown and the listener added only on the first
    // bind.
    if (!isModelBound()) {
      this.debugInfoView.setVisibility(View.VISIBLE);
    ((DetailContext)getCallerContext()).pageState.addPlayerListener( new EmptyPlayerListener() {
              @Override
              public void onSwitch(VideoPlayer.Lifecycle2 lifecycle2, MediaRequest mediaRequest) {
          super.onSwitch(lifecycle2, mediaRequest);
          PlayerDebugPresenter.this.resetDebugInfo();
        }
        
        @Override
        public void onPrepared() {
          super.onPrepared();
          PlayerDebugPresenter.this.refreshDebugInfo();
        }
      });
    }
  }
  
  public void refreshDebugInfo() {
    this.debugInfoView.j();
    this.debugInfoView.n();
    // The kernel player is given to the view only when pageState is a FeedPlayer that has one;
    // otherwise just the two calls above run.
    if (((DetailContext)getCallerContext()).pageState instanceof FeedPlayer) {
      com.kwai.video.player.IKwaiMediaPlayer kernelPlayer = ((FeedPlayer)((DetailContext)getCallerContext()).pageState).getKernelPlayer();
      if (kernelPlayer != null)
        this.debugInfoView.k(kernelPlayer); 
    } 
  }
  
  public void resetDebugInfo() {
    this.debugInfoView.n();
  }
}
