/*
 * Pauses and resumes the shared detail player in response to events, and puts a resume icon on the
 * play/pause view. On the first bind it registers with both the detail context's EventBus and the
 * default EventBus, and onDestroy2 unregisters from both. Detail actions pause or start playback.
 * Voice record and voice play events pause a playing player and remember it, so playback resumes
 * only if they were what paused it.
 */
package detail.playback;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;

import detail.interaction.DetailActionEvent;
import detail.presenter.DetailContext;
import app.feed.model.VoicePlayStateEvent;
import app.feed.model.VoiceRecordStateEvent;
import g.m.d.player.VideoPlayer;
import app.media.player.view.PausePresenter;
import app.config.DrawableBuilder;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PlayPausePresenter extends PausePresenter<DetailFeed, DetailContext> {
  public ImageView playPauseView;
  
  /**
   * Set when a voice record event paused playback, and cleared when a later record event resumes
   * it.
   */
  public boolean resumeOnFocus;
  
  /**
   * The same idea for voice play events. It is kept separately so a record event cannot resume a
   * pause caused by audio playback, or the reverse.
   */
  public boolean resumeOnAudio;
  
  public PlayPausePresenter() {}
  
  @Override
  public void onViewAttached() {
    super.onViewAttached();
    this.playPauseView = (ImageView)findChildView(R.id.play_pause_view);
  }
  
  @Override
  public VideoPlayer getPlayer() {
    return    ((DetailContext)getCallerContext()).pageState;
  }
  
  public boolean isDetailVisible() {
    DetailContext context = (DetailContext)getCallerContext();
    return (context != null && context.isFullyVisible());
  }
  
  @Override
  public void onDestroy2(){
    super.onDestroy2();
    if (getCallerContext() != null)
      ((DetailContext)getCallerContext()).eventBus.unregister(this);
    // Unregisters from both places it registered during onBind: the context eventBus and EventBus.getDefault().
    EventBus.getDefault().unregister(this);
  }
  
  @Override
  public void onBind(@NonNull DetailFeed feed, @NonNull DetailContext detailContext) {
    super.onBind(feed, detailContext);
    // The guard makes registration happen once, because the EventBus library rejects registering
    // the same subscriber twice.
    if (!isModelBound()) {
      this.playPauseView.setImageDrawable(DrawableBuilder.of(R.drawable.ic_detail_resume, 0).build());
      ((DetailContext)getCallerContext()).eventBus.register(this);
      EventBus.getDefault().register(this);
    } 
  }
  
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(DetailActionEvent event) {
    // Only action 1 is handled, and only for feeds with state on. A true flag pauses; otherwise
    // playback starts only while the detail page is fully visible.
    if (event.action != 1 || !getModel().isFeedStateOn())
      return; 
    VideoPlayer player = getPlayer();
    if (event.flag) {
      player.pause();
    } else if (isDetailVisible()) {
      player.start();
    } 
  }
  
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(VoiceRecordStateEvent focusEvent) {
    VideoPlayer player = getPlayer();
    if (focusEvent.value == 0 && player.isPlaying()) {
      player.pause();
      this.resumeOnFocus = true;
    } 
    // Values 2, 3 and 4 resume playback, but only after a 0 has paused a playing player. For
    // example, 0 followed by 3 pauses and then restarts, while 3 on its own does nothing.
    if ((focusEvent.value == 2 || focusEvent.value == 4 || focusEvent.value == 3) && this.resumeOnFocus) {
      player.start();
      this.resumeOnFocus = false;
    } 
  }
  
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(VoicePlayStateEvent audioFocusEvent) {
    VideoPlayer player = getPlayer();
    if (audioFocusEvent.value == 0 && player.isPlaying()) {
      player.pause();
      this.resumeOnAudio = true;
    } 
    // A value of 1 restarts playback only if an earlier 0 paused it while it was playing.
    if (audioFocusEvent.value == 1 && this.resumeOnAudio) {
      player.start();
      this.resumeOnAudio = false;
    } 
  }
}
