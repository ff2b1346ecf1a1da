/*
 * Polls the player position every 100 ms while it plays and is not buffering, and passes it to
 * onProgress. Start, reset and first-frame events restart the loop; pause and source switch cancel
 * it. A null getPlayer() stops both polling and reporting.
 */
package app.media.player.view;

import android.media.MediaPlayer;

import g.m.d.player.EmptyPlayerListener;
import g.m.d.player.MediaRequest;
import g.m.d.player.VideoPlayer;
import app.util2.ThreadUtils;

public abstract class ProgressUpdater extends EmptyPlayerListener {

    public final Runnable progressRunnable = this::updateProgress;

    @Override
    public void onReset() {
        restartProgress();
        // After a reset with the player not playing, the loop posts nothing, so one report is made
        // here to show the position.
        if (getPlayer() != null && !getPlayer().isPlaying()) {
            reportProgress();
        }
    }

    @Override
    public void onSwitch(VideoPlayer.Lifecycle2 lifecycle, MediaRequest source) {
        removeProgressUpdate();
    }

    @Override
    public void onStart() {
        restartProgress();
    }

    @Override
    public void onPause() {
        removeProgressUpdate();
    }

    @Override
    public void onSeekComplete(int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            restartProgress();
        }
    }

    public final void restartProgress() {
        // Removing first avoids stacking pending runnables when restarts repeat.
        removeProgressUpdate();
        updateProgress();
    }

    public final void updateProgress() {
        if (getPlayer() == null) {
            return;
        }
        // When playback stops or buffering begins, no new post is made, and the loop stays stopped
        // until restartProgress is called.
        if (getPlayer().isPlaying() && !getPlayer().isBuffering()) {
            reportProgress();
            ThreadUtils.postDelayed(progressRunnable, 100L);
        }
    }

    public void removeProgressUpdate() {
        ThreadUtils.removeCallbacks(progressRunnable);
    }

    public abstract VideoPlayer getPlayer();

    public abstract void onProgress(long position);

    public final void reportProgress() {
        if (getPlayer() == null) {
            return;
        }
        onProgress(getPlayer().getCurrentPosition());
    }

}
