/*
 * Turns taps on the double-click container into detail actions. A single tap toggles playback. A
 * double tap posts action 2 and further taps post action 3, both with the finger-down position
 * from the touch tracker. A long press posts a DetailFeedEvent on the default bus while a model is
 * set. The tracker is built when the view attaches, and the click and long-press listeners are
 * installed on the first bind only.
 */
package detail.presenter;

import android.view.View;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;

import app.detail.touch.TouchPositionTracker;
import app.logging.EventLogger;
import app.media.util.MultipleClickListener;
import detail.interaction.DetailActionEvent;
import detail.interaction.DetailFeedEvent;

import org.greenrobot.eventbus.EventBus;

public class ClickPresenter extends DetailPresenterBase implements View.OnLongClickListener {
  public View targetView;
  public TouchPositionTracker gestureHelper;
  public MultipleClickListener clickHandler;

  @Override
  public void onViewAttached() {
    super.onViewAttached();
    targetView = findChildView(R.id.double_click_container);
    gestureHelper =
        new TouchPositionTracker(targetView);
  }

  /**
   * True only when feed, photo, user and profile are all non-null; this decides whether long press
   * is enabled.
   */
  public final boolean hasValidPhoto() {
    DetailFeed item = getModel();
    return item != null
        && item.feed != null
        && item.feed.mPhoto != null
        && item.getUser() != null
        && item.getUser().profile != null;
  }

  public void togglePlayback() {
    // Does nothing unless the context exists, the activity is not paused and the pager is on its
    // first page.
    if (getContext3() == null
        || getContext3().activity.isPaused()
        || !getContext3().isFirstPage()) {
      return;
    }

    boolean playing = getContext3().pageState.isPlaying();
    if (playing) {
      EventLogger.logPhotoPause();
    } else {
      EventLogger.logPhotoPlay();
    }

    // The event carries the playing state read before the toggle, not the resulting state.
    getContext3().eventBus.post(
        new DetailActionEvent(playing));
  }

  @Override
  public void onBind2(final DetailFeed model, final DetailContext context) {
    super.onBind2(model, context);
    // The tracker watches the content list only for items with the feed flag on; otherwise its
    // target is cleared.
    View clickArea = model.isFeedFlagOn() ? findChildView(R.id.content_rv) : null;
    this.gestureHelper.setTarget(clickArea);

    // The setup runs on the first bind only, so hasValidPhoto is checked just once. The listeners
    // read getModel() at click time, so later binds still post the current photo id.
    if (!isModelBound()) {
      clickHandler =
          new MultipleClickListener(
              new MultipleClickListener.ClickListener() {
                @Override
                public void onDoubleClick(View v) {
                  context.eventBus.post(
                      new DetailActionEvent(
                          getModel().getPhotoId(),
                          2,
                          gestureHelper.getDownX(),
                          gestureHelper.getDownY()));
                }

                @Override
                public void onMultipleClick(View v) {
                  context.eventBus.post(
                      new DetailActionEvent(
                          getModel().getPhotoId(),
                          3,
                          gestureHelper.getDownX(),
                          gestureHelper.getDownY()));
                }

                @Override
                public void onClick(View v) {
                  ClickPresenter.this.togglePlayback();
                }
              });
      targetView.setOnClickListener((v) -> clickHandler.onClick(targetView));
      if (hasValidPhoto()) {
        targetView.setOnLongClickListener(this);
      } else {
        targetView.setOnLongClickListener(null);
      }
    }
  }

  @Override
  public boolean onLongClick(View v) {
    if (getModel() == null) {
      return false;
    } else {
      EventBus.getDefault().post(new DetailFeedEvent(getModel()));
      return true;
    }
  }
}
