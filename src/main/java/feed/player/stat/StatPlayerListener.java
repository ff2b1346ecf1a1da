/*
 * Base player listener that feeds one PlayStatRecorder per playback from player callbacks.
 * Source-set and prepared events time preparation, and info codes mark the first frame, stalls and
 * loops. Pause, resize and release open an other-pause slice that start and next-source close. The
 * base onSwitch reports when the subclass's shouldReport allows and unregisters itself in every
 * case, so one instance covers a single playback.
 */
package feed.player.stat;

import com.kwai.video.player.IKwaiMediaPlayer;

import analytics.event.FirebaseTracker;
import g.m.d.player.EmptyPlayerListener;
import g.m.d.player.MediaRequest;
import g.m.d.player.VideoPlayer;
import feed.player.FeedPlayer;
import g.o.q.i.KwaiPlayerHolder;

public abstract class StatPlayerListener extends EmptyPlayerListener {
    /**
     * Preset to the VIDEO media type, with H264 for both video type fields.
     */
    public final PlayStatRecorder statRecorder = new PlayStatRecorder()
            .setMediaType(PlayStatRecorder.MEDIA_TYPE_VIDEO)
            .setVideoType(PlayStatRecorder.VIDEO_TYPE_H264)
            .setPlayVideoType(PlayStatRecorder.VIDEO_TYPE_H264);
    public final FeedPlayer feedPlayer;

    public StatPlayerListener(FeedPlayer feedPlayer) {
        this.feedPlayer = feedPlayer;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);

        statRecorder.stopOtherPause();
    }

    @Override
    public void onRelease() {
        super.onRelease();

        statRecorder.stopOtherPause();
        // Non-looping playback counts its single loop at release; looping playback counts loops at
        // code 10101.
        if (!feedPlayer.isLooping()) statRecorder.incrementPlayedLoop();
    }

    @Override
    public void onSeekComplete(int what, int extra) {
        super.onSeekComplete(what, extra);
        // 3: first frame rendered, 701/702: buffering start/end
        switch (what) {
            case 3:
                statRecorder.markFirstFrame();
                break;
            case 701:
                // A buffering start at position 0 is not counted as a stall.
                if (feedPlayer.getCurrentPosition() > 0) statRecorder.countStall();
                break;
            case 702:
                statRecorder.resumeBuffer();
                break;
            case 10101:
                if (feedPlayer.isLooping()) statRecorder.incrementPlayedLoop();
                // The finish event is logged only while FeedPlayer's loop counter is at most 1.
                if (feedPlayer.getLoopCount() <= 1) {
                    FirebaseTracker.getInstance().logEvent("PLAY_FINISH_VIDEO", null);
                }
                break;
        }
    }

    @Override
    public void onSourceSet(MediaRequest request) {
        super.onSourceSet(request);
        statRecorder.setPlayUrl(request.getUrl());
        // The request length becomes the begin play time: the cached value for videos, or the
        // music start time for image feeds.
        statRecorder.setBeginPlayTime(request.getLength());
        statRecorder.countStallOrPrepare();
    }

    @Override
    public void onSwitch(VideoPlayer.Lifecycle2 target, MediaRequest request) {
        super.onSwitch(target, request);
        // Records duration, average fps and player type, then onLeave closes timing before report
        // sends the event.
        if (shouldReport()) {
            statRecorder.setDuration(feedPlayer.getDuration())
                    .setAverageFps(feedPlayer.getVideoAvgFps())
                    .setVideoQos(feedPlayer.getPlayerType())
                    .onLeave()
                    .report();
        }
        // Removed even when nothing was reported, so this recorder never reports twice.
        feedPlayer.removePlayerListener(this);
    }

    @Override
    public void onNextSource(MediaRequest request) {
        super.onNextSource(request);
        statRecorder.resumeOtherPause();
    }

    @Override
    public void onPause() {
        super.onPause();
        statRecorder.stopOtherPause();
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        statRecorder.resumePrepare();
        // Replaces the URL with the one the kernel is actually playing, when a KwaiPlayerHolder
        // with a media player is available.
        if (feedPlayer.getPlayer() instanceof KwaiPlayerHolder) {
            IKwaiMediaPlayer player = ((KwaiPlayerHolder) feedPlayer.getPlayer()).getMediaPlayer();
            if (player != null) statRecorder.setPlayUrl(player.getCurPlayingUrl());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        statRecorder.resumeOtherPause();
    }


    /**
     * Subclasses decide whether onSwitch sends the report.
     */
    protected abstract boolean shouldReport();
}
