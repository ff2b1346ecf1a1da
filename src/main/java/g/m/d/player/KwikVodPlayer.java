/*
 * Wraps a player built by KSVodPlayerBuilder behind the VideoPlayer interface, tracks a numeric
 * lifecycle state, and forwards player callbacks to registered PlayerListeners. setSource releases
 * any current player through setAutoPlay, resets the state and calls prepareInternal.
 * prepareInternal builds a new player from the request, which the transformer may replace, then
 * reapplies cached volume, looping, metadata and surface, wires the callbacks and the event
 * dispatcher, and starts async preparation. Native callbacks are re-posted to the UI thread and
 * handled under the instance lock, and every handler returns early once the state is 7. Control
 * calls touch the player only in states that allow it; otherwise they just cache the value for the
 * next prepare.
 */
package g.m.d.player;

import android.net.Uri;
import android.view.Surface;

import com.dalrario.kwik.crashreporter.CrashReporter;
import com.dalrario.kwik.model.AdaptationSet;
import com.dalrario.kwik.model.Representation;
import com.kwai.video.ksvodplayerkit.KSVodPlayerBuilder;
import com.kwai.video.player.kwai_player.Util;

import app.tab.AppContext;
import app.util2.ThreadUtils;

import g.o.q.i.OnErrorListener;
import g.o.q.i.c_2;
import g.o.q.i.OnInfoListener;
import g.o.q.i.TextMeasurer;
import g.o.q.i.TextLine;
import g.o.q.i.KwaiPlayerHolder;
import g.o.q.i.VideoContext;
import g.o.q.i.t.VideoInfo2;
import g.o.q.i.t.RepresentationInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class KwikVodPlayer implements VideoPlayer {

    /**
     * Null before the first prepare and after setAutoPlay releases it; each prepareInternal call
     * replaces it with a freshly built instance.
     */
    public KwaiPlayerHolder player;

    /**
     * The request last given to setSource; prepareInternal overwrites it with the transformer's
     * output when a transformer is set.
     */
    public MediaRequest dataSource;

    /**
     * Set by an internal dispatcher listener to whether cachedBytes has reached totalBytes for the
     * current source.
     */
    public boolean reachedEnd;
    public Transformer sourceProvider;
    public boolean looping;
    /**
     * Cached volumes start at full and are pushed to every newly built player, so a value set
     * while idle still takes effect on the next prepare.
     */
    public float volumeRight = 1f;
    public float volumeLeft = 1f;
    /**
     * Highest cached fraction seen for the current source, from 0.0 to 1.0, so the reported buffer
     * percent never drops; setAutoPlay resets it to 0.
     */
    public double maxProgress;
    /**
     * Copied into a VideoContext by applyVideoMeta, either immediately or when the next player is
     * built.
     */
    public MediaInfo meta;
    /**
     * True from seekTo until info code 10100 arrives, a critical error occurs or the player is
     * released; isBuffering returns it.
     */
    public boolean seeking;
    // 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed, 6 error, 7 released
    public int state = 0;

    /**
     * Surface held by this object: setSurface releases a replaced surface, and a release with the
     * clear flag frees it.
     */
    public Surface surface;
    /**
     * True once setSurface has already handed the surface to a live player; setAutoPlay clears it,
     * so after setSource the new player receives the stored surface in prepareInternal.
     */
    public boolean surfaceAttached;

    /**
     * Callback objects are created once in initListeners and reattached to each new player;
     * clearCallbacks detaches them before the player is released.
     */
    public TextMeasurer preparedListener;
    public OnErrorListener errorListener;
    public OnInfoListener infoListener;
    public TextLine sizeListener;

    /**
     * Receives the player's event stream; clearCallbacks blocks it before a release, and
     * prepareInternal unblocks it for the next player.
     */
    public final ListenerDispatcher eventDispatcher = new ListenerDispatcher();
    /**
     * Copy-on-write so that listeners can add or remove themselves during the dispatch loops
     * without a ConcurrentModificationException; each loop iterates over a snapshot.
     */
    public final List<PlayerListener> listeners = new CopyOnWriteArrayList<>();

    public KwikVodPlayer() {
        initListeners();
    }

    public final void initListeners() {
        // Only errors that Util classifies as critical move the state to 6 and end seeking; other
        // errors are still forwarded to listeners but leave the state unchanged.
        errorListener = (what, extra) -> {
            String.format("onError what:%d extra:%d", what, extra);
            // The callback arrives off the UI thread, and the release may happen before the posted
            // task runs, which is why the state is checked again under the lock.
            ThreadUtils.runOnUiThread(() -> {
                synchronized (KwikVodPlayer.this) {
                    if (state == 7) {
                        return;
                    }
                    if (Util.isCriticalErrorInMediaPlayer(what, extra)) {
                        state = 6;
                        seeking = false;
                    }
                    final String error1 = "onError: " + KwikVodPlayer.this + ", " + player + ", " + state;

                    for (final PlayerListener listener : listeners) {
                        listener.onSizeChanged(what, extra);
                    }
                }
            });
        };
        // Moves the state to 2 so that start can begin playback; preparation by itself does not
        // start playing.
        preparedListener = () -> {
            ThreadUtils.runOnUiThread(() -> {
                synchronized(KwikVodPlayer.this) {
                    if (state == 7) {
                        return;
                    }
                    state = 2;
                    final String info = "onPrepared: " + KwikVodPlayer.this + ", " + player + ", " + state;
                    // A missing player is reported as a caught exception rather than thrown, and
                    // the listeners are still notified.
                    if (player == null) {
                        CrashReporter.postCaughtException(new RuntimeException("mState: " + state));
                    }
                    for (final PlayerListener listener : listeners) {
                        listener.onPrepared();
                    }
                }
            });
        };
        sizeListener = (width, height, sarNum, sarDen) -> {
            String.format("onVideoSizeChanged width:%d height:%d", width, height);
            ThreadUtils.runOnUiThread(() -> {
                synchronized(KwikVodPlayer.this) {
                    if (state == 7) {
                        return;
                    }
                    for (final PlayerListener listener : listeners) {
                        listener.onRectChanged(width, height, sarNum, sarDen);
                    }
                }
            });
        };
        infoListener = (what, extra) -> {
            String.format("onInfo what:%d extra:%d", what, extra);
            ThreadUtils.runOnUiThread(() -> {
                synchronized(KwikVodPlayer.this) {
                    if (state == 7) {
                        return;
                    }
                    for (final PlayerListener listener : listeners) {
                        listener.onSeekComplete(what, extra);
                    }
                    // Codes 10101 and 10208 are treated as completion only when looping is off,
                    // moving the state to 5 so start can restart playback; code 10100 ends a seek.
                    if ((what == 10101 || what == 10208) && !isLooping()) {
                        if (state == 7) {
                            return;
                        }
                        state = 5;
                        final String error = "onCompletion: " + KwikVodPlayer.this + ", " + player + ", " + state;
                        for (final PlayerListener listener : listeners) {
                            listener.onRelease();
                        }
                    } else if (what == 10100) {
                        if (state == 7) {
                            return;
                        }
                        seeking = false;
                        for (final PlayerListener listener : listeners) {
                            listener.onReset();
                        }
                    }
                }
            });
        };
        // isEnabled returns false, so attachPlayer never copies this listener to another player;
        // it only keeps reachedEnd current.
        this.addListener(new AbstractPlaybackListener() {
            @Override
            public boolean isEnabled() {
                return false;
            }

            @Override
            public void d(final c_2 diagnosis) {
                super.d(diagnosis);
                KwikVodPlayer.this.reachedEnd = (diagnosis.cachedBytes >= diagnosis.totalBytes);
            }
        });
        // Converts dispatcher callbacks into buffering percentages for PlayerListeners: b always
        // reports 100, and d reports the cached fraction.
        this.addListener(new AbstractPlaybackListener() {
            @Override
            public boolean isEnabled() {
                return false;
            }

            @Override
            public void b(final c_2 diagnosis) {
                super.b(diagnosis);
                ThreadUtils.runOnUiThread(() -> {
                    synchronized(KwikVodPlayer.this) {
                        if (state == 7) {
                            return;
                        }
                        for (final PlayerListener listener : listeners) {
                            listener.onBufferingUpdate(100);
                        }
                    }
                });
            }

            @Override
            public void d(final c_2 diagnosis) {
                super.d(diagnosis);
                ThreadUtils.runOnUiThread(() -> {
                    synchronized(KwikVodPlayer.this) {
                        if (state == 7) {
                            return;
                        }
                        for (final PlayerListener listener : listeners) {
                            // Example: 300 of 1000 bytes cached gives 0.3, reported as 30; a later
                            // reading of 0.2 still reports 30 because maxProgress only grows.
                            final double playProgress = diagnosis.cachedBytes / (double)diagnosis.totalBytes;
                            if (maxProgress < playProgress) {
                                maxProgress = playProgress;
                            }
                            listener.onBufferingUpdate((int)(maxProgress * 100.0));
                        }
                    }
                });
            }
        });
    }

    /**
     * States 1 to 6 are the ones in which prepareInternal has run and setAutoPlay has not yet
     * released the player; idle (0) and released (7) are excluded.
     */
    public final boolean isActiveState() {
        return state == 1 || state == 2 || state == 3 || state == 4 || state == 5 || state == 6;
    }

    @Override
    public synchronized void addListener(AbstractPlaybackListener playbackListener) {
        this.eventDispatcher.addListener(playbackListener);
    }

    /**
     * Expects this.dataSource to be non-null; setSource sets it before calling here. An already
     * released instance is ignored, and only the idle state advances to preparing.
     */
    public final void prepareInternal(MediaRequest dataSource) {
        if (state == 7) {
            return;
        }
        if (state == 0) {
            state = 1;
        }

        if (sourceProvider != null) {
            this.dataSource = sourceProvider.transform(dataSource);
        }

        KSVodPlayerBuilder builder = new KSVodPlayerBuilder(AppContext.get());
        builder.f(this.dataSource.getLength());
        builder.i(KSVodPlayerBuilder.VodPlayEnterType.CLICK);

        if (isLocalFile()) {
            String file = Uri.parse(this.dataSource.getAdaptationSet().representation.get(0).urls.get(0)).getPath();
            builder.h(file);
        } else {
            // A request without an adaptation set is played from its single URL; otherwise every
            // representation is converted by buildMediaSource.
            if (this.dataSource.getAdaptationSet() == null) {
                builder.h(this.dataSource.getUrl());
            } else {
                VideoInfo2 playInfo = buildMediaSource(this.dataSource.getAdaptationSet());
                builder.g(playInfo);
            }
        }
        builder.c(PlayerConfig.enabled);
        player = builder.a();
        final String info3 = "handlePrepare: " + KwikVodPlayer.this + ", " + player + ", " + state;
        player.setVolume(volumeLeft, volumeRight);
        player.setLooping(looping);
        applyVideoMeta();
        // Skipped when setSurface has already attached the surface to this player.
        if (!surfaceAttached) {
            player.setSurface(surface);
        }
        player.setOnErrorListener(errorListener);
        player.setOnVideoSizeChangedListener(sizeListener);
        player.setOnPreparedListener(preparedListener);
        player.setOnInfoListener(infoListener);
        // Must come before setEventListener, because the previous release left the shared
        // dispatcher blocked in clearCallbacks.
        this.eventDispatcher.unblockDispatch();
        this.player.setEventListener(eventDispatcher);
        // Posted to the UI thread, so onSourceSet may reach listeners after prepareAsync below has
        // already been called.
        ThreadUtils.runOnUiThread(() -> {
            for (final PlayerListener listener3 : listeners) {
                listener3.onSourceSet(this.dataSource);
            }
        });
        this.player.prepareAsync();
        final String info4 = "《prepare》: " + player;
    }

    public final boolean isLocalFile() {
        if (this.dataSource.getAdaptationSet() != null) {
            for (Representation representation : this.dataSource.getAdaptationSet().representation) {
                for (String url : representation.urls) {
                    if (url.startsWith("file://")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds one RepresentationInfo per representation, in order, each with a fixed 1.0F value and
     * its own list of URLs, and copies the set's duration.
     */
    public static VideoInfo2 buildMediaSource(AdaptationSet adaptationSet) {
        VideoInfo2 result = new VideoInfo2();
        List<RepresentationInfo> representations = new LinkedList<>();
        for (Representation representation : adaptationSet.representation) {
            ArrayList<String> urls = new ArrayList<>(representation.urls);
            RepresentationInfo representationInfo = new RepresentationInfo(representation.avgBitrate, representation.maxBitrate, representation.width, representation.height, 1.0F, urls);
            representations.add(representationInfo);
        }
        result.duration = adaptationSet.duration;
        result.representations = representations;
        return result;
    }

    @Override
    public synchronized void setSource(MediaRequest dataSource) {
        String.format("play dataSource:%s, %s", dataSource.getUrl(), dataSource.isCacheOnly());
        this.setAutoPlay(false);
        this.dataSource = dataSource;
        this.state = 0;
        final String info = "play: " + KwikVodPlayer.this + ", " + player + ", " + state;
        for (final PlayerListener listener : this.listeners) {
            if (!dataSource.isCacheOnly()) {
                listener.onNextSource(dataSource);
            }
        }
        prepareInternal(dataSource);
    }

    @Override
    public void prepareAsync() {
        this.setSource(this.dataSource);
    }

    @Override
    public synchronized void destroy() {
        setMuted(true);
    }

    @Override
    public synchronized void removePlayerListener(PlayerListener playerListener) {
        this.listeners.remove(playerListener);
    }

    @Override
    public synchronized String getPlayerType() {
        if (this.isActiveState()) {
            return player.getStats().getVodStatJson();
        }
        return "";
    }

    @Override
    public void setMuted(boolean clearSurface) {
        String.format("destroy mCurrentState:%d ", state);
        this.setAutoPlay(clearSurface);
        this.listeners.clear();
        this.eventDispatcher.release();
    }

    @Override
    public synchronized long getCurrentPosition() {
        // Returns 0 outside the active states or when no player exists.
        if (isActiveState() && player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public synchronized long getDuration() {
        if (isActiveState()) {
            return player.getDuration();
        }
        return 0;
    }

    @Override
    public KwaiPlayerHolder getPlayer() {
        return player;
    }

    @Override
    public synchronized Surface getSurface() {
        return this.surface;
    }

    @Override
    public synchronized float getVideoAvgFps() {
        if (isActiveState()) {
            return player.getStats().getVideoAvgFps();
        }
        return 0;
    }

    @Override
    public synchronized boolean isPrepared() {
        return this.reachedEnd;
    }

    @Override
    public synchronized void reset() {
    }

    @Override
    public synchronized boolean isLooping() {
        return this.looping;
    }

    @Override
    public synchronized boolean isPlaying() {
        return state == 3;
    }

    @Override
    public synchronized boolean isBuffering() {
        return seeking;
    }

    @Override
    public boolean isStopped() {
        return true;
    }

    @Override
    public void setAutoPlay(boolean clearSurface) {
        this.seeking = false;
        this.surfaceAttached = false;
        if (clearSurface && this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        this.maxProgress = 0.0;
        if (this.state != 0 && this.state != 7) {
            if (this.player == null) {
                CrashReporter.postCaughtException(new Exception("currentState = " + this.state));
            } else {
                this.player.setVolume(0.0f, 0.0f);
                final PendingCallbacks pendingCallbacks = new PendingCallbacks(this);
                for (final PlayerListener listener : this.listeners) {
                    listener.onSwitch(pendingCallbacks, this.dataSource);
                }
                this.clearCallbacks();
                pendingCallbacks.runCallbacks();
                pendingCallbacks.clearCallbacks();
                this.player.release(clearSurface, null);
                final String info = "《release》: " + this.player;
                state = 7;
                this.player = null;
                final String info2 = "release: " + KwikVodPlayer.this + ", " + player + ", " + state;
            }
        }
    }

    @Override
    public void setMediaInfo(MediaInfo mediaInfo) {
        meta = mediaInfo;
        applyVideoMeta();
    }

    @Override
    public synchronized int getBufferPercent() {
        return state;
    }

    @Override
    public synchronized void setTransformer(Transformer transformer) {
        sourceProvider = transformer;
    }

    @Override
    public synchronized List<PlayerListener> getListeners() {
        return this.listeners;
    }

    @Override
    public synchronized void pause() {
        String.format("pause mCurrentState:%d ", state);
        if (state == 3) {
            state = 4;
            final String info = "pause: " + KwikVodPlayer.this + ", " + player + ", " + state;
            for (PlayerListener listener : listeners) {
                listener.onPause();
            }
            player.pause();
        }
    }

    @Override
    public void attachPlayer(VideoPlayer player) {
        if (player instanceof KwikVodPlayer) {
            KwikVodPlayer kwaiPlayer = (KwikVodPlayer) player;
            for (final AbstractPlaybackListener listener : eventDispatcher.getListeners()) {
                if (listener.isEnabled()) {
                    kwaiPlayer.eventDispatcher.addListener(listener);
                }
            }
            for (PlayerListener listener : listeners) {
                if (listener.canPlay()) {
                    kwaiPlayer.listeners.add(listener);
                }
            }
        } else {
            throw new IllegalStateException("player must be KwikVodPlayer");
        }
    }

    @Override
    public synchronized void addPlayerListener(PlayerListener playerListener) {
        if (playerListener != null && !listeners.contains(playerListener)) {
            listeners.add(playerListener);
        }
    }

    @Override
    public synchronized void release() {
        setAutoPlay(true);
    }

    @Override
    public synchronized void seekTo(long time) {
        if (isActiveState()) {
            String.format("seekTo position:%d", time);
            for (final PlayerListener listener : listeners) {
                listener.onEnd();
            }
            seeking = true;
            player.seekTo(time);
        } else {
            String.format("seekTo position:%d in wrong state:%d", time, state);
        }
    }

    @Override
    public synchronized void setLooping(boolean looping) {
        this.looping = looping;
        if (isActiveState()) {
            player.setLooping(looping);
        }
    }

    @Override
    public synchronized void setSurface(Surface surface) {
        String.format("setSurface mCurrentState:%d surface:%s mediaPlayer: %s", state, surface, KwikVodPlayer.this + ", " + player);
        if (this.surface != null && this.surface != surface) {
            this.surface.release();
        }
        if (isActiveState()) {
            surfaceAttached = true;
            player.setSurface(surface);
        }
        this.surface = surface;
    }

    @Override
    public synchronized void setVolume(float left, float right) {
        this.volumeLeft = left;
        this.volumeRight = right;
        if (isActiveState()) {
            player.setVolume(left, right);
        }
    }

    @Override
    public synchronized void start() {
        String.format("start mCurrentState:%d " + KwikVodPlayer.this, state);
        if (this.state == 2 || this.state == 4 || this.state == 5) {
            this.state = 3;
            for (PlayerListener listener : listeners) {
                listener.onStart();
            }
            player.start();
        }
    }

    public final void applyVideoMeta() {
        // Does nothing until both a player and metadata exist, which is why it is called both from
        // setMediaInfo and from prepareInternal.
        if (player != null && meta != null) {
            VideoContext videoMeta = new VideoContext();
            videoMeta.mClickTime = meta.durationMs;
            videoMeta.mEnterAction = meta.title;
            videoMeta.mVideoId = meta.id;
            videoMeta.mVideoProfile = meta.url;
            videoMeta.mExtra = meta.coverUrl;
            player.setVideoContext(videoMeta);
        }
    }

    /**
     * Requires a non-null player; setAutoPlay calls it just before release so that no queued
     * callback or dispatcher event reaches listeners afterwards.
     */
    public final void clearCallbacks() {
        player.setOnInfoListener(null);
        player.setOnErrorListener(null);
        player.setOnVideoSizeChangedListener(null);
        player.setOnPreparedListener(null);
        eventDispatcher.blockDispatch();
        player.setEventListener(null);
    }
}
