/*
 * Drives two seek bars: touchSeekBar, which is the base class's progressBar and takes the user's
 * drag, and progressBar2, which mirrors its progress. Touch-down and move show progressBar2 in
 * place of touchSeekBar, and up or cancel swap them back. A drag records its start in seekSeconds,
 * and on release the player seeks to the bar's fraction of the duration while old and new
 * positions are logged. Progress shows only for videos longer than SHOW_THRESHOLD_MS and is hidden
 * when a PlayEndEvent reports the end.
 */
package detail.playback;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.xyz.library.java.utils.time.DoubleTimeUnit;

import androidx.annotation.NonNull;

import app.logging.EventLogger;
import detail.presenter.DetailContext;
import app.drawable2.DrawableUtils;
import g.m.d.player.VideoPlayer;
import app.media.player.view.ProgressPresenter;
import com.app.main.player.view.event.PlayEndEvent;
import app.config.DrawableBuilder;
import drawable.state.GradientBuilder;
import app.common.ui.DensityUtils;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProgressSeekPresenter extends ProgressPresenter<DetailFeed, DetailContext> {
    /**
     * 17 seconds, or 17000 ms; isLongVideo uses a strict comparison, so exactly 17000 ms does not
     * count as long.
     */
    public static final long SHOW_THRESHOLD_MS = TimeUnit.SECONDS.toMillis(17);
    /**
     * Pixel sizes converted from dp and applied in onModelBound; the mirrored bar's thumb is twice
     * as wide as the touch bar's.
     */
    public static final int TOUCH_THUMB_SIZE = DensityUtils.dpToPx(4.0f);
    public static final int PROGRESS_THUMB_SIZE = DensityUtils.dpToPx(8.0f);
    /**
     * Playback position in seconds when the drag began, logged together with the release position.
     */
    public double seekSeconds;
    public SeekBar progressBar2;
    public SeekBar touchSeekBar;

    @Override
    public void onDestroy2() {
        super.onDestroy2();
        // The context may be absent if the presenter is destroyed before any bind.
        if (getContext3() != null) {
            getContext3().eventBus.unregister(this);
        }
        if (touchSeekBar != null) {
            // Both listeners are cleared so that the view no longer calls back into this
            // presenter.
            touchSeekBar.setOnSeekBarChangeListener(null);
            touchSeekBar.setOnTouchListener(null);
        }
    }

    @Override
    public boolean canShowProgress() {
        return false;
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        // Both fields refer to the same view, so anything the base class does to progressBar also
        // applies to touchSeekBar.
        touchSeekBar = (SeekBar) progressBar;
        progressBar2 = (SeekBar) findChildView(R.id.touch_play_progress_view);
    }

    @Override
    public VideoPlayer getPlayer() {
        return getContext3().pageState;
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        // super hides the base bar, and the mirror is hidden here so that neither stays visible.
        progressBar2.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showProgress() {
        // For short videos nothing changes, so both bars stay as they were, normally hidden.
        if (isLongVideo()) {
            super.showProgress();
        }
    }

    @Override
    public void onBind2(@NonNull DetailFeed feed, @NonNull DetailContext detailContext) {
        super.onBind2(feed, detailContext);

        // Installed on every bind, outside the guard, and each install replaces the previous
        // listener.
        touchSeekBar.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    showProgressBar();
                    // Keeps a scrolling parent from taking over the horizontal drag.
                    touchSeekBar.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    showProgressBar();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    showTouchSeekBar();
                    break;
                default:
                    break;
            }
            // Returning false lets the SeekBar still handle the event, so dragging keeps changing
            // its progress.
            return false;
        });

        // The bus subscription and seek listener are added once, because the listener stays
        // attached across binds.
        if (!isModelBound()) {
            detailContext.eventBus.register(this);
            touchSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Mirrors every change, whether it comes from the user or from playback.
                    progressBar2.setProgress(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    long duration = getPlayer().getDuration();
                    // Multiplying before dividing keeps precision; example: duration 60000,
                    // progress 250 of max 1000 gives 15000 ms, so seekSeconds is 15.0.
                    long progress = duration * touchSeekBar.getProgress() / touchSeekBar.getMax();
                    seekSeconds = DoubleTimeUnit.MILLISECONDS.toSeconds(progress);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The target uses the duration at release time, and the computation also logs
                    // the seek.
                    getPlayer().seekTo(computeSeekMillis(getPlayer().getDuration()));
                }
            });
        }
        // Each bind starts with both bars hidden until showProgress is called.
        hideProgress();
    }

    @Override
    public void onModelBound(@NonNull DetailFeed feed, @NonNull DetailContext detailContext) {
        super.onModelBound(feed, detailContext);
        // Radius is half the minimum height, rounding the ends; a 4 px bar gets a radius of 2.
        touchSeekBar.setProgressDrawable(DrawableUtils.createRadiusDrawable(
                R.color.color_33ffffff, R.color.color_a5a5a5,
                touchSeekBar.getMinimumHeight() / 2.0f));
        GradientBuilder touchThumb = DrawableBuilder.createBuilder(R.color.color_ffffff);
        touchThumb.withSize(TOUCH_THUMB_SIZE, TOUCH_THUMB_SIZE);
        touchSeekBar.setThumb(touchThumb.build());
        progressBar2.setProgressDrawable(DrawableUtils.createRadiusDrawable(
                R.color.color_33ffffff, R.color.color_ffffff,
                progressBar2.getMinimumHeight() / 2.0f));
        GradientBuilder progressThumb = DrawableBuilder.createBuilder(R.color.color_ffffff);
        progressThumb.withSize(PROGRESS_THUMB_SIZE, PROGRESS_THUMB_SIZE);
        progressBar2.setThumb(progressThumb.build());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayEndEvent event) {
        // isPlayEnd false routes through showProgress, so only long videos reappear.
        if (event.isPlayEnd) {
            hideProgress();
        } else {
            showProgress();
        }
    }

    /**
     * Same fraction as onStartTrackingTouch, and it logs start and target in seconds as a side
     * effect of computing the seek.
     */
    public final long computeSeekMillis(long duration) {
        long progress = duration * touchSeekBar.getProgress() / touchSeekBar.getMax();
        EventLogger.logProcessPull(seekSeconds, DoubleTimeUnit.MILLISECONDS.toSeconds(progress));
        return progress;
    }

    public final void showProgressBar() {
        touchSeekBar.setVisibility(View.INVISIBLE);
        progressBar2.setVisibility(View.VISIBLE);
    }

    public final void showTouchSeekBar() {
        touchSeekBar.setVisibility(View.VISIBLE);
        progressBar2.setVisibility(View.INVISIBLE);
    }

    public final boolean isLongVideo() {
        // Example: a 20000 ms video exceeds 17000 and shows progress, while a 15000 ms video does
        // not.
        return getPlayer().getDuration() > SHOW_THRESHOLD_MS;
    }
}
