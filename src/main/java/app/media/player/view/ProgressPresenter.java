/*
 * Drives a progress bar from the player position. onBind2 adds two listeners. The first is a
 * ProgressUpdater whose periodic position reports set the bar. The second, a ProgressBarListener,
 * hides the bar on switch or release, shows it at the first rendered frame, and passes buffering
 * updates through only when canShowProgress allows.
 */
package app.media.player.view;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ProgressBar;

import com.dalrario.kwik.R;

import androidx.annotation.NonNull;

import g.m.d.player.MediaRequest;
import g.m.d.player.VideoPlayer;
import app.core.main.player.view.aspect.ProgressBarListener;
import app.core.presenter.Presenter2;

public abstract class ProgressPresenter<MODEL, CONTEXT> extends Presenter2<MODEL, CONTEXT> {
    public ProgressBar progressBar;
    public ProgressUpdater progressTracker;

    @Override
    public void onBind2(@NonNull MODEL model, @NonNull CONTEXT context) {
        super.onBind2(model, context);
        if (isModelBound()) {
            return;
        }
        progressTracker = new ProgressUpdater() {
            @Override
            public VideoPlayer getPlayer() {
                // A null player after destroy makes updateProgress and reportProgress return
                // early, which ends the 100 ms loop.
                return isDestroyed() ? null : ProgressPresenter.this.getPlayer();
            }

            @Override
            public void onProgress(long position) {
                setProgressPosition(position);
            }
        };
        getPlayer().addPlayerListener(progressTracker);

        // Receives the progressBar value held at bind time, which is the view set by
        // onViewAttached if that ran first.
        getPlayer().addPlayerListener(new ProgressBarListener(progressBar) {

            @Override
            public VideoPlayer getPlayer() {
                // Same destroy guard as the updater, so this listener also sees a null player
                // after destroy.
                return isDestroyed() ? null : ProgressPresenter.this.getPlayer();
            }

            @Override
            public void onSwitch(VideoPlayer.Lifecycle2 lifecycle, MediaRequest source) {
                hideProgress();
            }

            @Override
            public void onRelease() {
                hideProgress();
            }

            @Override
            public void onSeekComplete(int what, int extra) {
                super.onSeekComplete(what, extra);
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    showProgress();
                }
            }

            @Override
            public void onBufferingUpdate(int percent) {
                if (canShowProgress()) {
                    super.onBufferingUpdate(percent);
                }
            }
        });
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        progressBar = getView2().findViewById(R.id.play_progress_view);
    }

    public abstract boolean canShowProgress();

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void setProgressPosition(long progress) {
        long duration = getPlayer().getDuration();
        if (duration > 0) {
            // Scales position to the bar's range and multiplies before dividing to keep precision
            // in long. Example: max 1000, position 15000, duration 60000 gives 250. A zero or
            // negative duration leaves the bar unchanged.
            progressBar.setProgress((int) (progressBar.getMax() * progress / duration));
        }
    }

    public abstract VideoPlayer getPlayer();
}
