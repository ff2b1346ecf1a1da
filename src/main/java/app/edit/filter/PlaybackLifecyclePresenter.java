/*
 * Ties the shared preview player to fragment lifecycle callbacks registered through
 * showAdaptiveDialog. Pausing remembers whether it was playing, resuming restores that state, and
 * stopping releases the player. Binding also turns on looping and AV sync and starts playback;
 * destroy resets the player when a model was bound.
 */
package app.edit.filter;

import androidx.fragment.app.Fragment;

import app.edit.presenter.host.EditContext;
import app.edit.presenter.param.EditProject;

import androidx.fragment.app.FragmentManager;

public final class PlaybackLifecyclePresenter extends BasePresenter {
  @Override
  public void onModelBound(EditProject model, EditContext context) {
    super.onModelBound(model, context);

    showAdaptiveDialog(new FragmentManager.FragmentLifecycleCallbacks() {
      // Starts true so a resume with no earlier pause leaves playback running.
      public boolean wasPlaying = true;

      @Override
      public void onFragmentPaused(FragmentManager fm, Fragment f) {
        super.onFragmentPaused(fm, f);
        // A released player is neither queried nor paused, so wasPlaying keeps its last value.
        if (!getCallerContext().player.isReleased()) {
          wasPlaying = getCallerContext().player.isPlaying();
          getCallerContext().player.pause();
        }
      }

      @Override
      public void onFragmentResumed(FragmentManager fm, Fragment f) {
        super.onFragmentResumed(fm, f);
        // 恢复播放，若之前未在播放则重新暂停
        getCallerContext().player.resume();
        if (!wasPlaying) {
          getCallerContext().player.pause();
        }
      }

      @Override
      public void onFragmentStopped(FragmentManager fm, Fragment f) {
        super.onFragmentStopped(fm, f);
        // Guarded so release runs only on a live player.
        if (!getCallerContext().player.isReleased()) {
          getCallerContext().player.releasePlayer();
        }
      }
    });

    // 始终循环播放
    context.player.setLoop(true);
    // 开启音视频同步
    context.player.setAVSync(true);
    // 播放状态初始化为继续播放
    context.player.resume();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (isModelBound()) {
      getCallerContext().player.reset();
    }
  }
}
