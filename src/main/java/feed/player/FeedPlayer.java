/*
 * Wraps a VideoPlayer to play feed items: it turns a request that carries a feed but no URL into a
 * concrete media request and attaches statistics to each feed. setSource registers a
 * CdnLogListener and stores it in the request. transform sends URL-less requests through
 * resolveRequest, whose prepare methods rebuild the request, save it as currentState and register
 * its listener. prepareAsync replays currentState after release, with releasing set so no
 * statistics are reported meanwhile. Listeners added in the constructor keep buffering, loop and
 * pause counters for the current source and report finished plays.
 */
package feed.player;

import android.os.SystemClock;
import android.text.TextUtils;

import analytics.event.AnalyticsEvents;
import app.core.ConfigModuleManager;
import app.feed.article.FeedUtilsKt;
import app.base.main.feed.util.FeedUtils;
import app.evmero.log.LogManager;
import g.m.d.player.AbstractPlaybackListener;
import g.m.d.player.DelegatingPlayer;
import g.m.d.player.EmptyPlayerListener;
import g.m.d.player.MediaInfo;
import g.m.d.player.MediaRequest;
import g.m.d.player.PlayerInitializer;
import g.m.d.player.PlayerListener;
import g.m.d.player.VideoPlayer;
import g.m.d.player.KwikVodPlayer;
import app.util2.ObjectUtils;
import com.dalrario.kwik.model.Feed;
import com.kwai.evmero.page.PageRecord;
import com.kwai.video.cache.CacheSessionListener;
import app.media.cache.CacheKeys;
import app.media.source.PlaySource;
import feed.player.stat.CdnLogBundle;
import feed.player.stat.EnterLogBundle;
import feed.player.stat.PlayStatRecorder;
import feed.player.stat.StatPlayerListener;
import com.kwai.video.player.IKwaiMediaPlayer;
import g.o.q.i.c_2;

public class FeedPlayer extends DelegatingPlayer {

    /**
     * Pairs a rebuilt request with the CdnLogListener that records its stats, so prepareAsync can
     * register both again.
     */
    private static class PendingPlay {
        MediaRequest request;
        CdnLogListener listener;
    }

    static {
        // Runs once when the class loads, before any FeedPlayer is constructed.
        PlayerInitializer.init();
    }

    /**
     * Last request built by prepareVideoRequest or prepareCdnRequest, which prepareAsync replays;
     * it is null until one of them has run.
     */
    private PendingPlay currentState;
    /**
     * CdnLogListener.onSwitch writes this as the leave action; it keeps its default until setTag
     * is called.
     */
    private String tag = "UNKNOWN3";
    /**
     * True only inside prepareAsync. It is volatile and read by CdnLogListener.shouldReport to
     * suppress reports while the source is torn down and set again.
     */
    private volatile boolean releasing;

    private boolean buffering;
    /**
     * Feed of the current source. setSource compares it by reference to tell a new feed from a
     * replay, and setAutoPlay clears it.
     */
    private Feed feed;
    private int loopCount;
    /**
     * totalPauseTime and pauseStartTime hold elapsedRealtime milliseconds; a pauseStartTime of 0
     * means no interval is open.
     */
    private long totalPauseTime;
    private long pauseStartTime;

    public FeedPlayer(VideoPlayer player) {
        super(player);

        addPlayerListener(new EmptyPlayerListener() {
            @Override
            public void onSeekComplete(int what, int extra) {
                super.onSeekComplete(what, extra);
                // 701/702: buffering start/end
                switch (what) {
                    case 701:
                        buffering = true;
                        break;
                    case 702:
                        buffering = false;
                        break;
                    // loopCount rises only while the wrapped player loops, so a non-looping source
                    // keeps it at 0.
                    case 10101:
                        if (player.isLooping()) {
                            loopCount++;
                        }
                        break;
                }
            }

            @Override
            public void onNextSource(MediaRequest request) {
                super.onNextSource(request);
                // Each new source resets the per-source counters, so getLoopCount and the pause
                // total describe only the current source.
                buffering = false;
                loopCount = 0;
                pauseStartTime = 0;
                totalPauseTime = 0;
            }

            @Override
            public boolean canPlay() {
                return false;
            }
        });

        addPlayerListener(new PlayLifecycleListener(this));

        // Pause accounting: onUrlChanged opens an interval and callbacks a, b and c close it. c
        // closes it only when the stop reason needs no retry, so a stop that will be retried keeps
        // the interval running.
        addListener(new AbstractPlaybackListener() {
            @Override
            public void a(c_2 event) {
                super.a(event);
                flushPauseTime();
            }

            @Override
            public void b(c_2 event) {
                super.b(event);
                flushPauseTime();
            }

            @Override
            public void c(c_2 event) {
                super.c(event);
                if (!CacheSessionListener.Util.needRetryOnThisStopReasonCode(event.stopReason)) {
                    flushPauseTime();
                }
            }

            @Override
            public void onUrlChanged(c_2 event) {
                super.onUrlChanged(event);
                pauseStartTime = SystemClock.elapsedRealtime();
            }

            // Adds the open interval to the total and zeroes the start, so a second flush adds
            // nothing; for example, opened at 10000 ms and flushed at 10450 ms adds 450.
            private void flushPauseTime() {
                if (pauseStartTime != 0) {
                    totalPauseTime += SystemClock.elapsedRealtime() - pauseStartTime;
                    pauseStartTime = 0;
                }
            }

            @Override
            public boolean isEnabled() {
                return false;
            }
        });
    }

    /**
     * Per-feed stats listener created in setSource. It fills its PlayStatRecorder from the
     * request's log bundles and the feed, and reports only a source that reached onNextSource.
     */
    private class CdnLogListener extends StatPlayerListener {

        private final Feed feed;
        private boolean started;

        public CdnLogListener(FeedPlayer feedPlayer, Feed feed) {
            super(feedPlayer);
            this.feed = feed;
        }

        @Override
        public void onSourceSet(MediaRequest request) {
            super.onSourceSet(request);
            // Expects the key_feed_cdn_log_bundle extra that both prepare methods attach; for
            // videos, ready is true when a local file path was found.
            CdnLogBundle bundle = (CdnLogBundle) request.getExtra("key_feed_cdn_log_bundle");
            statRecorder.setDownloaded(bundle.ready);
            boolean cdnReady = bundle.ready;
            PlaySource cdnInfo = bundle.cdnInfo;
            if (cdnInfo != null) {
                PlayStatRecorder recorder = statRecorder;
                recorder.setVideoDownloadSpeed(cdnInfo.rateUrlItem.downloadSpeed);
                recorder.setVideoProfile(cdnInfo.rateUrlItem.profile);
                recorder.setVideoBitrate(cdnInfo.rateUrlItem.mRate);
                recorder.setDnsInfo(cdnInfo.host);
            }
            if (request.isCacheOnly()) {
                String message = "preload: " + FeedUtils.getFeedId(feed) + ", " + request.getUrl();
            }
        }

        @Override
        public void onSwitch(VideoPlayer.Lifecycle2 target, MediaRequest request) {
            // A listener that never saw onNextSource removes itself without reporting; otherwise
            // it stamps the leave action from tag and lets the base class report and unregister.
            if (started) {
                statRecorder.setLeaveAction(tag);
                super.onSwitch(target, request);
            } else {
                feedPlayer.removePlayerListener(this);
            }
        }

        @Override
        public void onNextSource(MediaRequest request) {
            super.onNextSource(request);
            // Marks the source as started, so onSwitch will report it.
            started = true;
            // The enter bundle comes from the caller's original request; both prepare methods copy
            // it into the rebuilt request.
            EnterLogBundle info = (EnterLogBundle) request.getExtra("key_feed_enter_log_bundle");
            PlayStatRecorder recorder = statRecorder;
            recorder.setPhotoId(FeedUtils.getFeedId(feed));
            recorder.setExpTag(FeedUtils.getExpTag(feed));
            recorder.setLlsid(FeedUtils.getPassBackId(feed));
            recorder.setAuthorId(FeedUtils.getUserId(feed));
            recorder.setFullSpanPhoto(FeedUtilsKt.isFullSpanCheck(feed));
            recorder.setEnterPlayerAction(info.enterAction);
            recorder.setEnterTime(info.enterTime);
            recorder.setClickTime(info.clickTime);

            // Hands the wrapped player a MediaInfo built from this feed's id, the enter action
            // and, when a current page exists, its params.
            MediaInfo mediaInfo = new MediaInfo();
            mediaInfo.durationMs = System.currentTimeMillis();
            mediaInfo.id = FeedUtils.getFeedId(feed);
            mediaInfo.title = info.enterAction;
            PageRecord page = LogManager.getInstance().getCurrentPage();
            if (page != null) {
                mediaInfo.coverUrl = page.getParams();
            }
            player.setMediaInfo(mediaInfo);
        }

        @Override
        protected boolean shouldReport() {
            // False while prepareAsync sets the source again and for any feed that is not a photo,
            // so neither case is reported.
            return !releasing && FeedUtils.isPhoto(feed);
        }

        @Override
        public boolean canPlay() {
            return false;
        }
    }

    /**
     * Reports a finished play once per source: at release for non-looping playback, or on code
     * 10101 for looping playback. The reported flag resets on switch and on each new source.
     */
    private static class PlayLifecycleListener extends EmptyPlayerListener {

        private final VideoPlayer player;
        private boolean reported;
        private Feed feed;

        public PlayLifecycleListener(VideoPlayer player) {
            this.player = player;
        }

        @Override
        public void onRelease() {
            super.onRelease();
            if (!player.isLooping()) reportPlayFinished();
        }

        @Override
        public void onSeekComplete(int what, int extra) {
            if (what == 10101 && player.isLooping()) {
                reportPlayFinished();
            }
        }

        @Override
        public void onSwitch(VideoPlayer.Lifecycle2 target, MediaRequest request) {
            reported = false;
        }

        @Override
        public void onNextSource(MediaRequest request) {
            super.onNextSource(request);
            feed = (Feed) request.getExtra("key_feed");
            reported = false;
        }

        private void reportPlayFinished() {
            if (!reported) {
                reported = true;
                // A null feed logs nothing but still marks the source as reported.
                if (feed != null) {
                    AnalyticsEvents.logVideoPlayFinished(feed, 0);
                }
            }
        }

        @Override
        public boolean canPlay() {
            return false;
        }
    }

    public IKwaiMediaPlayer getKernelPlayer() {
        // Assumes the wrapped player is a KwikVodPlayer; any other type fails the cast.
        return ((KwikVodPlayer) player).getPlayer().getKernelPlayer();
    }

    public int getLoopCount() {
        return loopCount;
    }

    /**
     * Becomes false whenever setAutoPlay runs, and release calls it.
     */
    public boolean hasFeed() {
        return feed != null;
    }

    /**
     * Registers the pending listener. A request without one gets a fresh CdnLogListener for its
     * feed, but debug builds throw IllegalStateException at that point.
     */
    private void registerPlayState(PendingPlay pendingState) {
        //注册伴随当前feed的统计信息
        Feed feed = (Feed) pendingState.request.getExtra("key_feed");
        if (pendingState.listener == null) {
            pendingState.listener = new CdnLogListener(this, feed);
            if (ConfigModuleManager.getInstance().isDebug()) {
                throw new IllegalStateException();
            }
        }
        addPlayerListener(pendingState.listener);
    }

    /**
     * Chooses by feed kind: photo feeds go through prepareVideoRequest and image feeds through
     * prepareCdnRequest. Other feeds pass unchanged and save no pending state.
     */
    private MediaRequest resolveRequest(MediaRequest request) {
        Feed feed = (Feed) request.getExtra("key_feed");
        if (FeedUtils.isPhoto(feed)) {
            return prepareVideoRequest(request);
        } else if (FeedUtils.isImage(feed)) {
            return prepareCdnRequest(request);
        }
        return request;
    }

    /**
     * Rebuilds the request for a photo feed. A locally cached file path is preferred and marks the
     * CDN bundle ready; otherwise the feed's play URL is used. Requests without photo video data
     * pass through untouched.
     */
    private MediaRequest prepareVideoRequest(MediaRequest request) {
        Feed feed = (Feed) request.getExtra("key_feed");
        if (feed == null || feed.mPhoto == null || feed.mPhoto.video == null) return request;

        String url = CacheKeys.getLocalFilePath(FeedUtils.getAllRepresentations(feed));
        boolean cdnReady = url != null;

        if (url == null) {
            url = FeedUtils.getPlayUrl(feed);
        }

        // The length is the getCachedValue result for this feed id, or 0 when there is none;
        // StatPlayerListener later records it as the begin play time.
        Long v = getCachedValue(FeedUtils.getFeedId(feed));
        CdnLogBundle bundle = new CdnLogBundle();
        bundle.ready = cdnReady;
        MediaRequest.Builder builder = new MediaRequest.Builder(FeedUtils.getFeedId(feed), url);
        builder.setLength(v != null ? v : 0L);
        builder.setCacheOnly(request.isCacheOnly());
        builder.setCacheKey(CacheKeys.getCacheKey(FeedUtils.getFeedId(feed)));
        // Only the first adaptation set is used; an empty set becomes null.
        builder.setAdaptationSet(ObjectUtils.isEmpty(feed.mPhoto.video.getAdaptationSet()) ? null :
                feed.mPhoto.video.getAdaptationSet()[0]);
        builder.putExtra("key_feed", feed);
        builder.putExtra("key_feed_cdn_log_bundle", bundle);
        // The enter and log-listener extras are copied so the rebuilt request still reaches the
        // CdnLogListener that setSource created.
        builder.putExtra("key_feed_enter_log_bundle", request.getExtra("key_feed_enter_log_bundle"));
        builder.putExtra("key_feed_log_listener", request.getExtra("key_feed_log_listener"));
        request = builder.build();
        // Saving also registers the listener and lets prepareAsync replay this request.
        savePendingState(request);
        return request;
    }

    /**
     * Builds a request for an image feed's music track. The music URL serves as both source and
     * cache key, and the music start time as length; an empty music URL returns the original
     * request.
     */
    private MediaRequest prepareCdnRequest(MediaRequest request) {
        Feed feed = (Feed) request.getExtra("key_feed");
        String musicUrl = FeedUtils.getMusicUrl(feed);
        if (TextUtils.isEmpty(musicUrl)) return request;

        CdnLogBundle bundle = new CdnLogBundle();
        // Music is never marked ready, so onSourceSet records it as not downloaded.
        bundle.ready = false;

        MediaRequest.Builder builder = new MediaRequest.Builder(FeedUtils.getFeedId(feed), musicUrl);
        builder.setLength(FeedUtils.getMusicStartTime(feed));
        builder.setCacheOnly(request.isCacheOnly());
        builder.setCacheKey(musicUrl);
        builder.setAdaptationSet(null);
        builder.putExtra("key_feed", feed);
        builder.putExtra("key_feed_cdn_log_bundle", bundle);
        builder.putExtra("key_feed_enter_log_bundle", request.getExtra("key_feed_enter_log_bundle"));
        builder.putExtra("key_feed_log_listener", request.getExtra("key_feed_log_listener"));
        request = builder.build();
        savePendingState(request);
        return request;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Takes the listener that setSource stored under key_feed_log_listener. A request that did not
     * pass through that branch carries none, and registerPlayState handles that case.
     */
    private void savePendingState(MediaRequest request) {
        PendingPlay pendingState = new PendingPlay();
        pendingState.request = request;
        pendingState.listener = (CdnLogListener) request.getExtra("key_feed_log_listener");
        currentState = pendingState;
        registerPlayState(pendingState);
    }

    @Override
    public void setSource(MediaRequest request) {
        // A feed that differs by reference from the current one starts a fresh source. Turning
        // auto play off clears feed, so feed is assigned afterwards. A new CdnLogListener is
        // registered and stored in the request for the prepare methods to pick up.
        Feed newFeed = (Feed) request.getExtra("key_feed");
        if (newFeed != feed) {
            //不同的播放源，取消自动播放
            setAutoPlay(false);
            feed = newFeed;
            CdnLogListener listener = new CdnLogListener(this, newFeed);
            addPlayerListener(listener);
            request.putExtra("key_feed_log_listener", listener);
            super.setSource(request);
        } else {
            // For the same feed, cache-only requests are dropped. Other requests notify every
            // listener of onNextSource directly, and playback starts only when getBufferPercent
            // returns 2 or 4.
            if (!request.isCacheOnly()) {
                int state = getBufferPercent();
                for (PlayerListener listener : getListeners()) {
                    listener.onNextSource(request);
                }
                String message = "play url: " + request.getUrl() + ", " + state;
                if (state == 2 || state == 4) {
                    start();
                }
            }
        }
    }

    @Override
    public MediaRequest transform(MediaRequest request) {
        // Only requests without a URL are resolved, and only while the wrapped player is stopped;
        // an empty URL on a running player throws UnsupportedOperationException.
        String url = request.getUrl();
        if (TextUtils.isEmpty(url)) {
            if (player.isStopped()) {
                return resolveRequest(request);
            } else {
                throw new UnsupportedOperationException("unsupport player");
            }
        } else return request;
    }

    @Override
    public void prepareAsync() {
        // releasing stays true until the end, so CdnLogListener reports are suppressed through
        // release and the new source.
        releasing = true;
        release();
        // release clears feed, so feed and the stats listener are restored from currentState. The
        // saved request goes straight to the wrapped player, skipping this class's setSource and
        // its new-feed branch.
        if (currentState != null) {
            registerPlayState(currentState);
            feed = (Feed) currentState.request.getExtra("key_feed");
            player.setSource(currentState.request);
        }
        releasing = false;
    }

    @Override
    public void release() {
        // Turns auto play back on, which through setAutoPlay also drops the current feed.
        setAutoPlay(true);
    }

    @Override
    public void destroy() {
        if (feed != null) {
            setMuted(true);
        } else {
            setMuted(false);
        }
    }

    @Override
    public void attachPlayer(VideoPlayer player) {
        // Only a FeedPlayer is accepted. Its inner player is unwrapped, so this wrapper delegates
        // to the underlying player rather than to another FeedPlayer.
        if (!(player instanceof FeedPlayer))
            throw new IllegalStateException("player must be FeedPlayer");
        player = ((FeedPlayer) player).player;
        super.attachPlayer(player);
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        super.setAutoPlay(autoPlay);
        // Every auto-play change forgets the current feed, so the next setSource treats any
        // non-null feed as new.
        feed = null;
    }
}
