package app.core.main.player.view.aspect;

import android.widget.ProgressBar;

import g.m.d.player.EmptyPlayerListener;
import g.m.d.player.VideoPlayer;

/**
 * Shows how much of the video is buffered as the bar's secondary progress, from 0 on each newly
 * prepared video. Does nothing while getPlayer returns null.
 */
public abstract class ProgressBarListener extends EmptyPlayerListener {

    public final ProgressBar progressBar;

    public ProgressBarListener(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public abstract VideoPlayer getPlayer();

    @Override
    public void onPrepared() {
        super.onPrepared();
        if (getPlayer() == null) {
            return;
        }
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
    }

    @Override
    public void onBufferingUpdate(int percent) {
        super.onBufferingUpdate(percent);
        if (getPlayer() == null) {
            return;
        }
        // For example, a max of 1000 and 25 percent buffered give 250.
        progressBar.setSecondaryProgress(progressBar.getMax() * percent / 100);
    }
}
