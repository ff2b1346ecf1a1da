/*
 * Plays the video being cropped and keeps the play button, time labels and seek bar in step with
 * playback. onBind2 loads the project into the video view, sets the crop grid's aspect ratio from
 * the project's computed size, and starts playback. Time callbacks move the seek bar unless the
 * user is dragging it, and seek bar changes seek the player. An activity lifecycle listener pauses
 * playback on pause, resumes it on resume, and releases the player on destroy. onDestroy2 removes
 * that listener, which is registered only once.
 */
package g.m.d.h1.crop.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.talrolia.widget.AspectVideoView;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.widget.CropGridLayout;
import com.kwai.video.editorsdk2.EditorSdk2Utils;

import app.config.DrawableBuilder;
import drawable.state.StateDrawableBuilder;
import app.talrolia.model.EditedMedia;
import g.m.d.h1.crop.state.ActivityRefHolder;
import com.app.main.plugin.api.publish.log.PassThroughLogger;
import app.core.presenter.Presenter2;
import app.activity.callback.ActivityWindowCallbacks;
import app.util2.TimeUtils;

public class VideoPlayerPresenter extends Presenter2<EditedMedia, ActivityRefHolder>
        implements SeekBar.OnSeekBarChangeListener {

    public AspectVideoView videoView;
    public TextView playTime;
    public TextView durationText;
    public ImageView playButton;
    public SeekBar seekBar;

    public CropGridLayout cropGrid;
    public View playerCover;

    /**
     * This flag is true from touch start to touch end on the seek bar and blocks onVideoProgress
     * from moving the bar during a drag.
     */
    public boolean userSeeking;
    /**
     * Set on each activity pause and read on the next resume to decide whether to restart
     * playback.
     */
    public boolean wasPlaying;
    /**
     * Records whether playback was running when a drag started, so onStopTrackingTouch resumes
     * only in that case.
     */
    public boolean wasPlayingBeforeSeek;

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        videoView = findChildView(R.id.player);
        playerCover = findChildView(R.id.player_cover);
        cropGrid = findChildView(R.id.crop_grid_layout);
        // The grid stays disabled until onPlaybackReset, which is the frame listener, enables it.
        cropGrid.setEnabledAnimated(false, false);
        playButton = findChildView(R.id.play_btn);
        playTime = findChildView(R.id.play_time);
        durationText = findChildView(R.id.duration);
        seekBar = findChildView(R.id.video_seek_bar);
    }

    @Override
    public void onBind2(@androidx.annotation.NonNull EditedMedia m, @androidx.annotation.NonNull ActivityRefHolder s) {
        super.onBind2(m, s);

        if (!isModelBound()) {
            // The lifecycle listener is added only while isModelBound() is false, so rebinding
            // does not add it twice.
            s.activity.addStateListener(lifecycleCallbacks);
        }

        PassThroughParams passThroughParams = m.passThroughParams;
        videoView.attachData(
                passThroughParams.sessionId,
                PassThroughLogger.createClickEvent(passThroughParams)
        );
        videoView.setVideoPath(m.media.path);
        videoView.setProject(m.project);
        // The time and frame listeners are added on every bind, not only the first one.
        videoView.addTimeListener(this::onVideoProgress);
        videoView.addFrameListener(this::onPlaybackReset);

        // The grid's aspect ratio comes from the project's computed output size, not from the raw
        // file.
        int width = EditorSdk2Utils.getComputedWidth(m.project);
        int height = EditorSdk2Utils.getComputedHeight(m.project);

        cropGrid.setAspectRatio(width, height);

        // The play button is not marked selected here; onPlaybackReset does that when a frame
        // arrives.
        videoView.startPlayback();
        StateDrawableBuilder playDrawable = DrawableBuilder.stateDrawable(R.drawable.ic_download_play);
        playDrawable.withSelectedDrawableRes(R.drawable.ic_download_pause);
        playButton.setImageDrawable(playDrawable.build());
        // The selected state shows the pause drawable, so it is set to true while playing and
        // false while paused.
        playButton.setOnClickListener(v -> {
            if (videoView.isPlaybackRunning()) {
                videoView.pausePlayback();
                playButton.setSelected(false);
            } else {
                videoView.startPlayback();
                playButton.setSelected(true);
            }
        });

        playTime.setText(TimeUtils.formatDuration(0L));
        durationText.setText(TimeUtils.formatDuration(m.duration));
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onDestroy2() {
        super.onDestroy2();
        ActivityRefHolder holder = getContext3();
        // The listener is removed through the current context holder's activity.
        holder.activity.removeStateListener(lifecycleCallbacks);
    }

    public final ActivityWindowCallbacks lifecycleCallbacks = new ActivityWindowCallbacks() {

        @Override
        public void onActivityDestroyed(Activity activity) {
            super.onActivityDestroyed(activity);
            // Releasing on destroy means the player is not used after this point.
            videoView.releasePlayer();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            super.onActivityPaused(activity);
            // Playback state is saved before pausing, so a video that was already paused stays
            // paused on resume.
            wasPlaying = videoView.isPlaybackRunning();
            if (wasPlaying) videoView.pausePlayback();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            super.onActivityResumed(activity);
            if (wasPlaying) videoView.startPlayback();
        }
    };

    /**
     * Called with the playback position in milliseconds; the time label always updates, but the
     * seek bar updates only when no drag is in progress.
     */
    public void onVideoProgress(long position) {
        EditedMedia media = getModel();

        // Callbacks can arrive while no model is bound, and then nothing is updated.
        if (media == null) {
            return;
        }

        playTime.setText(TimeUtils.formatDuration(position));

        if (!userSeeking) {
            // A zero duration gives a fraction of 0, which avoids dividing by zero. For example,
            // position 2500 of duration 10000 gives 0.25, and with a max of 100 the progress
            // becomes 25.
            float playFraction = (media.duration == 0L ? 0F : (float) position / media.duration);
            // The listener is taken off while the progress is set, so this programmatic change
            // does not call onProgressChanged and seek the player back.
            seekBar.setOnSeekBarChangeListener(null);
            seekBar.setProgress((int) (seekBar.getMax() * playFraction));
            seekBar.setOnSeekBarChangeListener(this);
        }
    }

    public void onPlaybackReset() {
        cropGrid.setEnabled(true);
        playButton.setSelected(true);
        playerCover.setVisibility(View.GONE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        EditedMedia media = getModel();
        // Progress is turned back into milliseconds in long arithmetic, multiplying before
        // dividing. For example, duration 10000, progress 25 and max 100 seek to 2500. This runs
        // for any progress change made while the listener is attached, whether or not it came from
        // the user.
        videoView.seekToMillis(media.duration * progress / seekBar.getMax());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        userSeeking = true;
        // The player is paused during a drag so that repeated seeks do not fight with playback.
        wasPlayingBeforeSeek = videoView.isPlaybackRunning();
        if (wasPlayingBeforeSeek) {
            videoView.pausePlayback();
            playButton.setSelected(false);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        userSeeking = false;
        // Playback restarts only if it was running when the drag began.
        if (wasPlayingBeforeSeek) {
            videoView.startPlayback();
            playButton.setSelected(true);
        }
    }
}
