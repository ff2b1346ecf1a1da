/*
 * Base for detail playback presenters that fits the focus-aware play logic to the detail page. The
 * player, the activity and the page focus all come from the DetailContext caller context.
 * PlayStateEvents from that context's EventBus resume or pause playback. Registration happens on
 * the first bind and is undone in onDestroy2.
 */
package detail.playback;

import androidx.annotation.NonNull;

import com.dalrario.kwik.detail.DetailFeed;

import analytics.event.AnalyticsEvents;
import detail.interaction.PlayStateEvent;
import detail.presenter.DetailContext;
import g.m.d.player.VideoPlayer;
import feed.player.FeedPlayer;
import app.media.player.view.FocusAwarePlayPresenter;
import app.page.ThemedPageActivity;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public abstract class PlayerPresenterBase extends FocusAwarePlayPresenter<DetailFeed, DetailContext> {
  @Override
  public ThemedPageActivity getActivity() {
    return ((DetailContext)getCallerContext()).activity;
  }
  
  @Override
  public VideoPlayer getPlayer() {
    return ((DetailContext)getCallerContext()).pageState;
  }
  
  @Override
  public boolean isPageFocused() {
  return  ((DetailContext)getCallerContext()).isFullyVisible();
  }
  
  @Override
  public void onPlaybackStarted() {
    if (getModel() != null)
      AnalyticsEvents.logVideoView(getModel().getFeed(), 0); 
  }
  
  @Override
  public void onDestroy2(){
    super.onDestroy2();
    if (getCallerContext() != null)
      ((DetailContext)getCallerContext()).eventBus.unregister(this); 
  }
  
  @Override
  public void pausePlayer() {
    // The source tag is set before the base pause runs, so the tag is already in place when the
    // player pauses.
    if (getCallerContext() != null && getPlayer() instanceof FeedPlayer)
      ((FeedPlayer)getPlayer()).setTag(((DetailContext)getCallerContext()).activity.getSourceTag()); 
    super.pausePlayer();
  }
  
  @Override
  public void resumeAfterFocus() {
    // Resumes only if the player holds a feed and the page is fully visible. The cast requires the
    // player to be a FeedPlayer.
    if (((FeedPlayer)getPlayer()).hasFeed() && isPageFocused())
      super.resumeAfterFocus(); 
  }
  
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(PlayStateEvent event) {
    if (event.playing) {
      resumeAfterFocus();
    } else {
      this.pauseForFocusLoss();
    } 
  }
  
  @Override
  public void onBind(@NonNull DetailFeed feed, @NonNull DetailContext detailContext) {
    super.onBind(feed, detailContext);
    // The isModelBound guard means this presenter registers once per model, not on every rebind.
    if (!isModelBound())
      ((DetailContext)getCallerContext()).eventBus.register(this); 
  }
}
