/*
 * Hint for double-tap liking that appears during playback. A seek-complete callback with code
 * 10101 arms the shown flag while the hint is still allowed and no guide is marked. The progress
 * callback then shows the hint once progress reaches 3000, or disarms as soon as any guide mark is
 * set. A DetailActionEvent with action 2 records the hint as shown without displaying it.
 */
package app.detail.guide;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;

import app.main.core.GuideStatus;
import app.feed.util.FeedVoteUtilsKt;
import app.logging.EventLogger;
import app.media.player.view.ProgressUpdater;
import detail.interaction.DetailActionEvent;
import detail.presenter.DetailContext;
import g.m.d.player.EmptyPlayerListener;
import g.m.d.player.VideoPlayer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoubleLikeGuide extends AbstractGuide {

  /**
   * Arm flag, cleared on every bind; after a successful showGuide sets the mark, the next progress
   * call clears it.
   */
  public boolean shown = false;

  @Override
  public boolean canShow() {
    return !GuideStatus.isDoubleLikeGuideShown();
  }

  @Override
  public void onBind2(DetailFeed detailFeed, DetailContext detailContext) {
    super.onBind2(detailFeed, detailContext);

    shown = false;
  }

  @Override
  public void setupListeners(DetailFeed detailFeed, DetailContext detailContext) {
    if (!detailContext.eventBus.isRegistered(this)) {
      detailContext.eventBus.register(this);
    }

    detailContext.pageState.addPlayerListener(new ProgressUpdater() {
      @Override
      public VideoPlayer getPlayer() {
        return detailContext.pageState;
      }

      @Override
      public void onProgress(long progress) {
        // Example: armed with no mark, a progress of 2500 does nothing; 3000 calls showGuide,
        // whose mark makes the next call disarm.
        if (shown) {
          if (getContext3() != null && getContext3().doubleTapHelper.isSet()) {
            shown = false;
          } else if (progress >= 3000) {
            showGuide();
          }
        }
      }
    });

    detailContext.pageState.addPlayerListener(new EmptyPlayerListener() {
      @Override
      public void onSeekComplete(int what, int extra) {
        super.onSeekComplete(what, extra);

        if (what == 10101 && canShow()
            && getContext3() != null && !getContext3().doubleTapHelper.isSet()) {
          shown = true;
        }
      }
    });
  }

  @Override
  public int getGuideType() {
    return 2;
  }

  @Override
  @SuppressLint("ClickableViewAccessibility")
  public View createGuideView() {
    EventLogger.showDoubleClickGuide();

    ViewGroup parent = (ViewGroup) getView2();
    LayoutInflater.from(getViewContext()).inflate(R.layout.photo_detail_double_like_guide, parent, true);
    View guideLayout = parent.findViewById(R.id.guide_layout);
    // Any touch on the overlay hides it; returning false leaves the event unconsumed for the views
    // below.
    guideLayout.setOnTouchListener((v, event) -> {
      hideGuide();
      return false;
    });

    LottieAnimationView lottieAnimationView = parent.findViewById(R.id.double_like_lottie_view);
    lottieAnimationView.setAnimation("double_like_lottie.json");
    return guideLayout;
  }

  @Override
  public void onGuideShown() {
    GuideStatus.setDoubleLikeGuideShown(true);
  }

  @Override
  public boolean canShowGuide() {
    // The hint is also skipped when the feed already has a positive vote.
    return super.canShowGuide() && getModel() != null && !FeedVoteUtilsKt.isPositiveVote(getModel().feed);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(DetailActionEvent event) {
    // Performing the action counts as having learned it, so the hint is recorded as shown and
    // canShow turns false.
    if (event.action == 2
        && !GuideStatus.isDoubleLikeGuideShown()) {
      onGuideShown();
    }
  }
}
