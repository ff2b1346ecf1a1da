package g.o.q.i;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

import com.kwai.video.hodor.MediaPreloadPriorityTask;
import com.kwai.video.player.IKwaiMediaPlayer;
import com.kwai.video.player.KsMediaPlayer;

import app.media.cache.CacheKeys;

import g.o.q.i.t.RepresentationInfo;
import g.o.q.i.t.VideoInfo2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the native video player (a renderer, outside code that no registry serves). It
 * decodes and draws nothing: it keeps a playback clock and reports to its listeners, on the main
 * thread, as the player does: prepared, video size, load progress, info codes (the first frame
 * rendered once it first starts, INFO_SEEK_COMPLETE after a seek, INFO_COMPLETION at the end of
 * every pass, INFO_FULLY_CACHED once what it plays from the network is wholly in the media cache),
 * and an error when it has no source. What it plays from the network it fetches into the media
 * cache stand-in under the app's cache key of the URL (CacheKeys), through a task of the preload
 * engine stand-in, as the player fills that cache with what it plays.
 * The duration is the one the source gives (VideoInfo2); without one the clock runs on.
 * Both the player's readable names and its short ones (M, P, T, ...) are callers' names.
 */
public class o_2 {
    public static final int INFO_SEEK_COMPLETE = 10100;
    public static final int INFO_COMPLETION = 10101;
    /** What it plays is wholly in the media cache: the app preloads the next post on it. */
    public static final int INFO_FULLY_CACHED = 10209;

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final KsMediaPlayer mediaPlayer = new KsMediaPlayer();
    public String url;
    public VideoInfo2 videoInfo;
    public long length;
    public boolean useHardwareDecoder;
    public boolean videoRawDataEnabled;

    public boolean prepared;
    /** The first frame of the prepared source was reported rendered. */
    public boolean rendered;
    public boolean playing;
    public boolean released;
    public boolean looping;
    public boolean muted;
    public float speed = 1f;
    public float leftVolume = 1f;
    public float rightVolume = 1f;
    public Surface surface;
    public VideoContext videoContext;
    /** Position when the clock last stopped or was set, and when it started running again. */
    public long basePosition;
    public long clockStart;

    public OnErrorListener onErrorListener;
    public OnInfoListener onInfoListener;
    public TextMeasurer onPreparedListener;
    public TextLine onVideoSizeChangedListener;
    public f_2 errorListener;
    public g_2 infoListener;
    public h_2 preparedListener;
    public TextLine sizeListener;
    public b_2 eventListener;

    public final Runnable endOfPass = this::onEndOfPass;

    public o_2(Context context) {
        this.context = context;
    }

    public void prepareAsync() {
        final String source = getSourceUrl();
        handler.post(() -> {
            if (released) {
                return;
            }
            if (TextUtils.isEmpty(source)) {
                dispatchError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                return;
            }
            mediaPlayer.curPlayingUrl = source;
            prepared = true;
            rendered = false;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
            if (preparedListener != null) {
                preparedListener.onPrepared();
            }
            RepresentationInfo representation = getRepresentation();
            if (representation != null) {
                dispatchVideoSize(representation.width, representation.height);
            }
            if (source.matches("https?://.*")) {
                new MediaPreloadPriorityTask(source, CacheKeys.getCacheKey(source), null).submit((task, complete) -> {
                    if (complete) {
                        handler.post(() -> {
                            if (!released) {
                                dispatchInfo(INFO_FULLY_CACHED, 0);
                            }
                        });
                    }
                });
            }
            // The whole source counts as loaded once prepared, while it is fetched.
            if (eventListener != null) {
                c_2 info = new c_2(source, length, length, 0);
                eventListener.d(info);
                eventListener.b(info);
            }
        });
    }

    public void start() {
        if (!prepared || released || playing) {
            return;
        }
        playing = true;
        clockStart = SystemClock.uptimeMillis();
        scheduleEndOfPass();
        if (!rendered) {
            rendered = true;
            handler.post(() -> dispatchInfo(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0));
        }
    }

    public void pause() {
        if (!playing) {
            return;
        }
        basePosition = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(endOfPass);
    }

    public void seekTo(long position) {
        if (!prepared || released) {
            return;
        }
        long duration = getDuration();
        basePosition = Math.max(0, duration > 0 ? Math.min(position, duration) : position);
        clockStart = SystemClock.uptimeMillis();
        scheduleEndOfPass();
        handler.post(() -> dispatchInfo(INFO_SEEK_COMPLETE, 0));
    }

    public long getCurrentPosition() {
        long position = basePosition;
        if (playing) {
            position += (long) ((SystemClock.uptimeMillis() - clockStart) * speed);
        }
        long duration = getDuration();
        return duration > 0 ? Math.min(position, duration) : position;
    }

    public long getDuration() {
        return videoInfo != null ? videoInfo.duration : 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    public void setMute(boolean mute) {
        muted = mute;
    }

    public void setSpeed(float newSpeed) {
        basePosition = getCurrentPosition();
        clockStart = SystemClock.uptimeMillis();
        speed = newSpeed;
        scheduleEndOfPass();
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setVideoContext(VideoContext videoContext) {
        this.videoContext = videoContext;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnPreparedListener(TextMeasurer listener) {
        onPreparedListener = listener;
    }

    public void setOnVideoSizeChangedListener(TextLine listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setEventListener(b_2 listener) {
        eventListener = listener;
    }

    public IKwaiMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /** The media player the holder drives. */
    public IKwaiMediaPlayer getKernelPlayer() {
        return mediaPlayer;
    }

    public Stats getStats() {
        return new Stats();
    }

    /**
     * Stops the clock and every report; the callback, if any, hears when it is done.
     */
    public void release(boolean clearSurface, j_2 callback) {
        playing = false;
        prepared = false;
        released = true;
        handler.removeCallbacksAndMessages(null);
        if (clearSurface) {
            surface = null;
        }
        if (callback != null) {
            callback.a();
        }
    }

    public void onEndOfPass() {
        if (!playing) {
            return;
        }
        if (looping) {
            basePosition = 0;
            clockStart = SystemClock.uptimeMillis();
            scheduleEndOfPass();
        } else {
            basePosition = getDuration();
            playing = false;
        }
        dispatchInfo(INFO_COMPLETION, 0);
    }

    public void scheduleEndOfPass() {
        handler.removeCallbacks(endOfPass);
        long duration = getDuration();
        if (playing && duration > 0) {
            long left = (long) ((duration - getCurrentPosition()) / speed);
            handler.postDelayed(endOfPass, Math.max(0, left));
        }
    }

    public String getSourceUrl() {
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        RepresentationInfo representation = getRepresentation();
        return representation != null && representation.urls != null && !representation.urls.isEmpty()
                ? representation.urls.get(0) : null;
    }

    public RepresentationInfo getRepresentation() {
        return videoInfo != null && videoInfo.representations != null && !videoInfo.representations.isEmpty()
                ? videoInfo.representations.get(0) : null;
    }

    public void dispatchError(int what, int extra) {
        if (onErrorListener != null) {
            onErrorListener.onError(what, extra);
        }
        if (errorListener != null) {
            errorListener.a(what, extra);
        }
    }

    public void dispatchInfo(int what, int extra) {
        if (onInfoListener != null) {
            onInfoListener.onInfo(what, extra);
        }
        if (infoListener != null) {
            infoListener.a(what, extra);
        }
    }

    public void dispatchVideoSize(int width, int height) {
        if (onVideoSizeChangedListener != null) {
            onVideoSizeChangedListener.onVideoSizeChanged(width, height, 1, 1);
        }
        if (sizeListener != null) {
            sizeListener.onVideoSizeChanged(width, height, 1, 1);
        }
    }

    // The short names callers use for the same calls.

    public long M() {
        return getCurrentPosition();
    }

    public long N() {
        return getCurrentPosition();
    }

    public IKwaiMediaPlayer getKwaiMediaPlayer() {
        return getMediaPlayer();
    }

    public IKwaiMediaPlayer O() {
        return getMediaPlayer();
    }

    public boolean P() {
        return isPlaying();
    }

    public void T() {
        pause();
    }

    public void U() {
        prepareAsync();
    }

    public void W(j_2 callback) {
        release(false, callback);
    }

    public void Y(long position) {
        seekTo(position);
    }

    public void a0(boolean mute) {
        setMute(mute);
    }

    public void b0(f_2 listener) {
        errorListener = listener;
    }

    public void c0(g_2 listener) {
        infoListener = listener;
    }

    public void d0(h_2 listener) {
        preparedListener = listener;
    }

    public void g0(float newSpeed) {
        setSpeed(newSpeed);
    }

    public void i0(TextLine listener) {
        sizeListener = listener;
    }

    public void j0(float left, float right) {
        setVolume(left, right);
    }

    public void k0() {
        start();
    }

    /** What the player tells of its playback. */
    public class Stats {
        public String getVodStatJson() {
            try {
                return new JSONObject()
                        .put("url", getSourceUrl())
                        .put("position", getCurrentPosition())
                        .put("duration", getDuration())
                        .put("playing", playing)
                        .toString();
            } catch (JSONException e) {
                return "";
            }
        }

        /** No frame is drawn. */
        public float getVideoAvgFps() {
            return 0f;
        }
    }
}
