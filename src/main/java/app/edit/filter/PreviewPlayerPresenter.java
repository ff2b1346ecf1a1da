/*
 * Keeps the edit screen's player view attached to the shared preview player and sized to fit the
 * project. The player is attached at binding, on onPlayerInit, and on fragment resume if a pause
 * had detached it. updatePlayerLayout runs at binding, on PlayerReadyEvent and on each layout
 * change of the view's parent, fitting the view to that parent through FitSizeCalculator.
 */
package app.edit.filter;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.edit.video.widget.VideoEditPlayerView;
import com.kwai.video.editorsdk2.PreviewPlayer;

import androidx.annotation.NonNull;

import androidx.fragment.app.FragmentManager;

import app.edit.draft.FitSizeCalculator;
import app.edit.event.PlayerReadyEvent;
import app.edit.presenter.host.EditContext;
import app.edit.presenter.param.EditProject;
import app.editor.preview.PreviewManager;
import app.event.EventListener;

/**
 * 负责视频编辑界面预览的处理。
 */

public final class PreviewPlayerPresenter extends BasePresenter {
  /**
   * Found in onViewBound; onModelBound and updatePlayerLayout use it, so the view binds first.
   */
  public VideoEditPlayerView playerView;

  @Override
  public void onModelBound(final EditProject model, final EditContext context) {
    super.onModelBound(model, context);

    showAdaptiveDialog(new FragmentManager.FragmentLifecycleCallbacks() {

      @Override
      public void onFragmentPaused(FragmentManager fm, Fragment f) {
        super.onFragmentPaused(fm, f);
        playerView.onPause();
        // Detaching on pause lets resume detect the gap and reattach.
        playerView.setPreviewPlayer(null);
      }

      @Override
      public void onFragmentResumed(FragmentManager fm, Fragment f) {
        super.onFragmentResumed(fm, f);

        // Reattaches only when detached, so a player set by onPlayerInit is kept.
        if (playerView.getPlayer() == null) {
          playerView.setPreviewPlayer(getCallerContext().player.getPlayer());
        }
        playerView.onResume();
      }
    });

    getCallerContext().player.addListener(new PreviewManager.PreviewEventAdapter() {
      @Override
      public void onPlayerInit(PreviewPlayer player) {
        super.onPlayerInit(player);
        playerView.setPreviewPlayer(player);
      }
    });

    getCallerContext().eventBus.register(new EventListener<PlayerReadyEvent>() {
      @Override
      public void onEvent(@NonNull PlayerReadyEvent event) {
        updatePlayerLayout();
      }
    });

    // Sizes the view once now; later resizes come from PlayerReadyEvent and the parent's layout
    // listener.
    updatePlayerLayout();
    playerView.setPreviewPlayer(getCallerContext().player.getPlayer());
    playerView.onResume();

    // 父布局尺寸变化时重新计算播放器尺寸
    ((ViewGroup) playerView.getParent()).addOnLayoutChangeListener(
        (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
          updatePlayerLayout();
        });
  }


  public final void updatePlayerLayout() {
    // Once destroyed, nothing is resized or shown, even if the listeners still fire.
    if (isDestroyed()) {
      return;
    }

    ViewGroup playerLayout = (ViewGroup) playerView.getParent();
    Pair<Integer, Integer> size = FitSizeCalculator.computeFitSize(getModel().editorSdkProject,
        playerLayout.getWidth(), playerLayout.getHeight());

    ViewGroup.LayoutParams p = playerView.getLayoutParams();
    // Layout is requested only when the fitted size differs, so repeat calls with the same parent
    // size add no layout pass.
    if (p.width != size.first || p.height != size.second) {
      p.width = size.first;
      p.height = size.second;
      playerView.requestLayout();
    }
    playerView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onViewBound() {
    super.onViewBound();
    playerView = (VideoEditPlayerView) findView(R.id.player_view);
  }

}
