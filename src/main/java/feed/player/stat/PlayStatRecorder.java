/*
 * Accumulates one playback's statistics in a VideoStatEvent and sends them as a realtime log
 * event. Chained setters fill identity and media fields. Three TimeSliceRecorders time preparation
 * before the first frame, stalls after it, and other pauses. A positive clickToFirstFrameDuration
 * marks that a first frame was seen and decides whether a wait counts as preparation or as a
 * stall. onLeave closes the open slices and must come before report, which derives the played
 * duration from them.
 */
package feed.player.stat;

import android.os.SystemClock;
import android.text.TextUtils;

import app.debug.params.CommonParams;
import app.debug.params.ExposureParams;
import app.dns.IpEntry;
import app.base.main.feed.util.FeedUtils;
import app.evmero.log.LogManager;
import app.net.retrofit.GsonProvider;
import app.realtimelog.cache.TimeSliceRecorder;
import app.stat.model.event.VideoStatPackage;
import app.stat.model.event.VideoStatPackage.VideoStatEvent;
import app.util2.StringUtils2;

public class PlayStatRecorder {

    public static final String MEDIA_TYPE_VIDEO = "VIDEO";

    public static final String VIDEO_TYPE_H264 = "VIDEO_TYPE_H264";

    private TimeSliceRecorder prepareTimer = new TimeSliceRecorder();
    private TimeSliceRecorder bufferTimer = new TimeSliceRecorder();
    private TimeSliceRecorder pauseTimer = new TimeSliceRecorder();
    private VideoStatEvent stat = new VideoStatEvent();
    /**
     * Click timestamp that markFirstFrame subtracts from the first frame's elapsedRealtime.
     */
    private long clickTime;
    /**
     * Stays -1 until markFirstFrame runs; buildStat uses it to tell whether any frame was shown.
     */
    private long firstFrameTime = -1;
    /**
     * elapsedRealtime at onLeave; the end point of the played duration.
     */
    private long leaveRealtime;


    public PlayStatRecorder setDnsInfo(IpEntry dnsInfo) {
        if (dnsInfo != null) {
            // Each DNS field is copied only when non-empty; otherwise the earlier value is kept.
            if (!TextUtils.isEmpty(dnsInfo.ip)) {
                stat.dnsResolvedIp = dnsInfo.ip;
            }

            if (!TextUtils.isEmpty(dnsInfo.host)) {
                stat.dnsResolveHost = dnsInfo.host;
            }
            if (!TextUtils.isEmpty(dnsInfo.source)) {
                stat.dnsResolverName = dnsInfo.source;
            }
        }
        return this;
    }

    public PlayStatRecorder setVideoDownloadSpeed(int videoDownloadSpeed) {
        stat.videoDownloadSpeed = videoDownloadSpeed;
        return this;
    }

    public PlayStatRecorder setMediaType(String mediaType) {
        stat.mediaType = mediaType;
        return this;
    }

    /**
     * Before the first frame this opens a preparation slice; after it, the same wait counts as a
     * stall.
     */
    public PlayStatRecorder countStallOrPrepare() {
        if (stat.clickToFirstFrameDuration > 0) {
            countStall();
        } else {
            prepareTimer.startSlice();
        }
        return this;
    }

    /**
     * Closes the slice that countStallOrPrepare opened, chosen by the same first-frame test.
     */
    public PlayStatRecorder resumePrepare() {
        if (stat.clickToFirstFrameDuration > 0) {
            resumeBuffer();
        } else {
            prepareTimer.endCurrent();
        }
        return this;
    }

    public PlayStatRecorder setDownloaded(boolean downloaded) {
        stat.downloaded = downloaded;
        // Local media reports a download speed of 0, which a later setVideoDownloadSpeed call
        // overwrites.
        if (downloaded) {
            stat.videoDownloadSpeed = 0;
        }
        return this;
    }

    public PlayStatRecorder setExpTag(String expTag) {
        stat.expTag = expTag;
        return this;
    }

    public PlayStatRecorder setVideoType(String videoType) {
        stat.videoType = videoType;
        return this;
    }

    public PlayStatRecorder setLlsid(String llsid) {
        stat.llsid = llsid;
        return this;
    }

    public PlayStatRecorder resumeBuffer() {
        bufferTimer.endCurrent();
        return this;
    }

    public PlayStatRecorder setBeginPlayPosition(int position) {
        stat.beginPlayPosition = position;
        return this;
    }

    public PlayStatRecorder markFirstFrame() {
        // Only the first frame counts: once the duration is positive, later calls return early.
        // For example, clickTime 1000 and first frame at 1800 give 800. A difference of zero or
        // less stays non-positive, so the next call recomputes it and stall counting stays off.
        if (stat.clickToFirstFrameDuration > 0) return this;
        firstFrameTime = SystemClock.elapsedRealtime();
        stat.clickToFirstFrameDuration = firstFrameTime - clickTime;
        return this;
    }

    public PlayStatRecorder setLeaveAction(String leaveAction) {
        stat.leaveAction = leaveAction;
        return this;
    }

    public PlayStatRecorder setAuthorId(String authorId) {
        stat.authorId = authorId;
        return this;
    }

    public PlayStatRecorder countStall() {
        // Stalls before the first frame are ignored. Each counted stall increments stalledCount
        // and opens a buffer slice that resumeBuffer closes.
        if (stat.clickToFirstFrameDuration <= 0) return this;
        stat.stalledCount++;
        bufferTimer.startSlice();
        return this;
    }

    /**
     * Stamps the wall-clock leave time and the elapsedRealtime end point, then closes any open
     * slice so the totals stop growing.
     */
    public PlayStatRecorder onLeave() {
        stat.leaveTime = System.currentTimeMillis();
        leaveRealtime = SystemClock.elapsedRealtime();
        prepareTimer.endCurrent();
        bufferTimer.endCurrent();
        pauseTimer.endCurrent();
        return this;
    }

    public void report() {
        // Photo ids that FeedUtils flags as fake are never reported.
        if (FeedUtils.isFakeId(stat.photoId)) {
            return;
        }
        VideoStatPackage pack = new VideoStatPackage();
        // The event is serialised to JSON with Gson and sent as exposure-log extras under session
        // id VIDEO_STAT, flagged realtime.
        pack.videoStatEvent = buildStat();
        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        builder.setExtrasJson(GsonProvider.GSON.toJson(pack));
        CommonParams.CommonParamsBuilder commonBuilder = CommonParams.defaultBuilder();
        commonBuilder.setRealtime(true);
        builder.setCommonParams(commonBuilder.build());
        builder.setSessionId("VIDEO_STAT");
        ExposureParams params = builder.build();
        LogManager.getInstance().addTaskEventLegacy(params);
    }

    public PlayStatRecorder setClickTime(long clickTime) {
        this.clickTime = clickTime;
        return this;
    }

    public PlayStatRecorder setEnterPlayerAction(String enterPlayerAction) {
        stat.enterPlayerAction = enterPlayerAction;
        return this;
    }

    public PlayStatRecorder setEnterTime(long enterTime) {
        stat.enterTime = enterTime;
        return this;
    }

    public PlayStatRecorder setDuration(long duration) {
        stat.duration = duration;
        return this;
    }

    public PlayStatRecorder setFullSpanPhoto(Boolean isFullSpanPhoto) {
        // Stored as 1 or 0.
        stat.isFullSpanPhoto = isFullSpanPhoto ? 1 : 0;
        return this;
    }

    public PlayStatRecorder setPlayVideoType(String playVideoType) {
        stat.playVideoType = playVideoType;
        return this;
    }

    public PlayStatRecorder setPlayedImageNum(int playedImageNum) {
        stat.playedImageNum = playedImageNum;
        return this;
    }

    public PlayStatRecorder setBeginPlayTime(long beginPlayTime) {
        stat.beginPlayTime = beginPlayTime;
        return this;
    }

    public PlayStatRecorder setPhotoId(String photoId) {
        stat.photoId = photoId;
        return this;
    }

    public PlayStatRecorder incrementPlayedLoop() {
        stat.playedLoopCount++;
        return this;
    }

    public PlayStatRecorder setPlayUrl(String playUrl) {
        stat.playUrl = StringUtils2.toStringOrEmpty(playUrl);
        return this;
    }

    public PlayStatRecorder setVideoQos(String videoQos) {
        stat.videoQosJson = StringUtils2.toStringOrEmpty(videoQos);
        String message = "add stat qos:" + videoQos;
        return this;
    }

    public PlayStatRecorder setImageNum(int imageNum) {
        stat.imageNum = imageNum;
        return this;
    }

    public PlayStatRecorder setVideoProfile(String videoProfile) {
        stat.videoProfile = StringUtils2.toStringOrEmpty(videoProfile);
        return this;
    }

    public PlayStatRecorder setAverageFps(float averageFps) {
        stat.averageFps = averageFps;
        return this;
    }

    public PlayStatRecorder setVideoBitrate(int videoBitrate) {
        stat.videoBitrate = videoBitrate;
        return this;
    }

    /**
     * Copies the three timer totals into the event. Played time is the span from first frame to
     * leave minus the merged buffer and pause slices; for example, a first frame at 5000 ms, leave
     * at 35000 ms, 2000 ms of buffering and 3000 ms of pauses give 25000 ms when the slices do not
     * overlap. Without a first frame, clickToFirstFrameDuration becomes -1 and playedDuration is
     * left as it is.
     */
    private VideoStatEvent buildStat() {
        stat.prepareDuration = prepareTimer.getTotalDuration();
        stat.bufferDuration = bufferTimer.getTotalDuration();
        stat.otherPauseDuration = pauseTimer.getTotalDuration();
        if (firstFrameTime != -1) {
            TimeSliceRecorder recorder = new TimeSliceRecorder();
            recorder.merge(bufferTimer);
            recorder.merge(pauseTimer);
            stat.playedDuration = (leaveRealtime - firstFrameTime) - recorder.getTotalDuration();
        } else {
            stat.clickToFirstFrameDuration = -1;
        }
        return stat;
    }

    /**
     * Opens an other-pause slice, but only after the first frame; resumeOtherPause closes it.
     */
    public PlayStatRecorder stopOtherPause() {
        if (stat.clickToFirstFrameDuration <= 0) return this;
        pauseTimer.startSlice();
        return this;
    }

    public PlayStatRecorder resumeOtherPause() {
        pauseTimer.endCurrent();
        return this;
    }
}
