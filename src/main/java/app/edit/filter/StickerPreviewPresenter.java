/*
 * Keeps the sticker overlay in step with the preview player and the timeline. On model binding it
 * adds the project's stickers to the StickerLayout, seeks it to the player's current time and then
 * follows every time update from the player. Timeline seek events scale the layout, and the last
 * one is kept in pendingSeek so that a PlayerReadyEvent can apply it again, wrapped with 300.
 * Sticker changes made outside edit mode are posted as LoadingStateEvents on the bus.
 */
package app.edit.filter;

import android.view.View;

import app.edit.draft.ViewAnimator;
import app.edit.event.PlayerReadyEvent;
import app.edit.event.SelectedIndexHolder;
import app.edit.event.TimelineSeekEvent;
import app.edit.presenter.host.EditContext;
import app.edit.presenter.param.EditProject;
import app.editor.preview.PreviewManager;
import app.event.EventListener;
import app.util2.ObjectUtils;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.sticker.widget.StickerLayout;
import com.xyz.library.java.utils.time.DoubleTimeUnit;
import com.kwai.video.editorsdk2.PreviewPlayer;

import sticker.model.Sticker;

import app.edit.event.LoadingStateEvent;

public final class StickerPreviewPresenter extends BasePresenter {
  public View playerView;
  public StickerLayout stickerLayout;
  /**
   * The last seek that applyLayout handled. It is null until the first seek event, and while it is
   * null a PlayerReadyEvent does nothing.
   */
  public TimelineSeekEvent pendingSeek;
  /**
   * Held in a field so that onDestroy removes the same listener instance that onModelBound added.
   */
  public PreviewManager.PreviewEventAdapter timeUpdateListener =
      new PreviewManager.PreviewEventAdapter() {
        @Override
        public void onTimeUpdate(PreviewPlayer player, double time) {
          super.onTimeUpdate(player, time);
          seekPreview(time);
        }
      };

  public void seekPreview(double time) {
    // Converts seconds to milliseconds; for example, 1.5 gives 1500, and the long cast drops any
    // fraction of a millisecond.
    long position = (long) DoubleTimeUnit.SECONDS.toMillis(time);
    stickerLayout.setCurrentTime(position);
  }

  public void applyLayout(TimelineSeekEvent seek) {
    pendingSeek = seek;
    // The scale is amount divided by the layout height, capped at 1.0. With a height of 1200, an
    // amount of 600 gives 0.5, and any amount above 1200 gives 1.0.
    float scale =
        seek.amount > stickerLayout.getHeight()
            ? 1.0f
            : ((float) seek.amount) / stickerLayout.getHeight();
    ViewAnimator.animateViewScale(
        stickerLayout, scale, seek.pivotX, seek.pivotY);
  }

  @Override
  public void onModelBound(EditProject model, EditContext context) {
    super.onModelBound(model, context);

    // stickerLayout is set in onViewBound, which has to run before onModelBound reaches this line.
    stickerLayout.setEnabled(false);
    stickerLayout.addStateListener(
        new StickerLayout.StickerStateListener() {
          @Override
          public void onStateChanged(Sticker<?> sticker, boolean removed) {
            // State changes post loading state 0 and sticker updates post 8, both with visible set
            // to false; nothing is posted while the layout is in edit mode.
            if (!stickerLayout.isInEditMode()) {
              context.eventBus.post(new LoadingStateEvent(0, false));
            }
          }

          @Override
          public void onStickerUpdated(Sticker<?> sticker) {
            if (!stickerLayout.isInEditMode()) {
              context.eventBus.post(new LoadingStateEvent(8, false));
            }
          }

          @Override
          public void onStickerLaidOut(Sticker<?> sticker) {
          }
        });
    // A null or empty sticker list adds nothing.
    if (!ObjectUtils.isEmpty3(model.stickers)) {
      for (Sticker sticker : model.stickers) {
        stickerLayout.addSticker(sticker);
      }
    }
    ((EditContext) getCallerContext())
        .eventBus
        .register(
            new EventListener<SelectedIndexHolder>() {
              @Override
              public void onEvent(@androidx.annotation.NonNull SelectedIndexHolder indexHolder) {
                // The holder's index goes straight to setVisibility, so it has to be one of the
                // View visibility constants.
                stickerLayout.setVisibility(indexHolder.index);
              }
            });
    ((EditContext) getCallerContext())
        .eventBus
        .register(
            new EventListener<TimelineSeekEvent>() {
              @Override
              public void onEvent(TimelineSeekEvent seek) {
                StickerPreviewPresenter.this.applyLayout(seek);
              }
            });
    ((EditContext) getCallerContext())
        .eventBus
        .register(
            new EventListener<PlayerReadyEvent>() {
              @Override
              public void onEvent(@androidx.annotation.NonNull PlayerReadyEvent readyEvent) {
                // Replays the last seek once the player is ready. applyLayout stores the wrapped
                // event as pendingSeek, so each later ready event wraps the previous wrapper
                // again.
                if (StickerPreviewPresenter.this.pendingSeek != null) {
                  StickerPreviewPresenter.this.applyLayout(
                      new TimelineSeekEvent(StickerPreviewPresenter.this.pendingSeek, 300));
                }
              }
            });
    // Syncs the overlay to the player's current position before the listener is added, so it is
    // already in place before the first time update arrives.
    StickerPreviewPresenter.this.seekPreview(
        ((EditContext) getCallerContext()).player.getPlayer().getCurrentTime());
    ((EditContext) getCallerContext()).player.addListener(this.timeUpdateListener);
  }

  @Override
  public void onViewBound() {
    super.onViewBound();
    this.playerView = findView(R.id.player_view);
    this.stickerLayout = (StickerLayout) findView(R.id.sticker_view);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The listener was added only in onModelBound, so removal is skipped when no model was bound.
    if (isModelBound()) {
      ((EditContext) getCallerContext()).player.removeListener(this.timeUpdateListener);
    }
  }
}
