/*
 * Links page changes in the detail RecyclerView to the shared player and to enter and leave
 * events. onPageSelected tags the player with the scroll direction, releases it and posts
 * PhotoLeaveEvent for image feeds. onPageUnselected works out how the page was entered and gives
 * the player the feed plus an enter log bundle as its source. It then posts PhotoEnterEvent. Both
 * methods depend on a DetailContext caller context, and its pageState player is shared with the
 * other playback presenters.
 */
package detail.playback;

import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.widget.PageRecyclerView;

import detail.interaction.PhotoEnterEvent;
import detail.interaction.PhotoLeaveEvent;
import detail.presenter.DetailContext;
import app.detail.like.DetailStateHelper;
import app.base.main.feed.util.FeedUtils;
import g.m.d.player.MediaRequest;
import g.m.d.player.VideoPlayer;
import feed.player.FeedPlayer;
import feed.player.stat.EnterLogBundle;

public class PageScrollPresenter extends PagedPlayerPresenter<DetailContext> {
  public PageScrollPresenter() {}
  
  @Override
  public PageRecyclerView getPageRecyclerView() {
    return ((DetailContext)getCallerContext()).recyclerView;
  }
  
  @Override
  public int getCurrentPosition() {
    return ((DetailContext)getCallerContext()).getPosition2();
  }
  
  @Override
  public void onPageSelected(int position, int prev) {
    VideoPlayer player = ((DetailContext)getCallerContext()).pageState;
    // A higher position counts as sliding up. For example, going from 3 to 4 gives SLIDE_UP and
    // going from 4 to 3 gives SLIDE_DOWN.
    String tag = (position > prev) ? "SLIDE_UP" : "SLIDE_DOWN";
    if (player instanceof FeedPlayer)
      ((FeedPlayer)player).setTag(tag); 
    // The player is released on every page change. onPageUnselected sets a new source only for
    // feeds that pass its media check.
    player.release();
    DetailFeed feed = getModel();
    if (feed != null && FeedUtils.isImage(feed.getFeed()))
      ((DetailContext)getCallerContext()).eventBus.post(new PhotoLeaveEvent(FeedUtils.getFeedId(feed.getFeed()), tag)); 
    String message = "\u300arelease position\u300b:position = " + position + " pre = " + prev;
  }
  
  @Override
  public void onPageUnselected(int position, int prev) {
    DetailFeed feed = getModel();
    long enterTime;
    long clickTime;
    String enterAction = "";
    // A prev of -1 means there was no earlier page, so the entry came from opening the activity.
    // The times then come from the activity's creation and start rather than from now.
    if (prev == -1) {
      // A completed slide state is reset and the entry is labelled AUTO_ENTER; otherwise it is
      // CLICK_ENTER. The timestamps are the same in both branches.
      if (DetailStateHelper.isCompleted(feed, ((DetailContext)getCallerContext()).slideState)) {
        DetailStateHelper.reset(((DetailContext)getCallerContext()).slideState);
        enterTime = ((DetailContext)getCallerContext()).activity.getCreateTimeMillis();
        clickTime = ((DetailContext)getCallerContext()).activity.getStartElapsedRealtime();
        enterAction = "AUTO_ENTER";
      } else {
        enterTime = ((DetailContext)getCallerContext()).activity.getCreateTimeMillis();
        clickTime = ((DetailContext)getCallerContext()).activity.getStartElapsedRealtime();
        enterAction = "CLICK_ENTER";
      } 
    } else {
      enterAction = (position > prev) ? "SLIDE_UP_ENTER" : "SLIDE_DOWN_ENTER";
      enterTime = System.currentTimeMillis();
      clickTime = SystemClock.elapsedRealtime();
    } 
    // Only feeds with state on, or flagged feeds that also have music, get a player source.
    if (feed.isFeedStateOn() || (feed.isFeedFlagOn() && feed.getMusic() != null)) {
      EnterLogBundle bundle = new EnterLogBundle();
      bundle.enterTime = enterTime;
      bundle.clickTime = clickTime;
      bundle.enterAction = enterAction;
      MediaRequest.Builder builder = new MediaRequest.Builder("", "");
      builder.putExtra("key_feed", feed.getFeed());
      builder.putExtra("key_feed_enter_log_bundle", bundle);
      MediaRequest request = builder.build();
      ((DetailContext)getCallerContext()).pageState.setSource(request);
      // If the player is already playing but the fragment is missing or detached, autoplay is
      // turned off. If the fragment is only hidden or not resumed, playback is paused so it does
      // not run off-screen.
      if (((DetailContext)getCallerContext()).pageState.isPlaying()) {
        Fragment fragment = ((DetailContext)getCallerContext()).getModel();
        if (fragment == null || fragment.isDetached()) {
          ((DetailContext)getCallerContext()).pageState.setAutoPlay(false);
        } else if (!fragment.isVisible() || !fragment.isResumed()) {
          ((DetailContext)getCallerContext()).pageState.pause();
        } 
      } 
    } 
    // The enter event depends only on the flag, whether or not a source was set above.
    if (feed.isFeedFlagOn())
      ((DetailContext)getCallerContext()).eventBus.post(new PhotoEnterEvent(feed.getPhotoId(), enterAction, enterTime, clickTime)); 
  }
}
