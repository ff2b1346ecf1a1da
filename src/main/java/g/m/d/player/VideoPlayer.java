/*
 * Contract for a controllable video player, covering source setup, preparation, playback control,
 * surface, volume and two kinds of listener. DelegatingPlayer implements it by forwarding every
 * call to another VideoPlayer.
 */
package g.m.d.player;

import android.view.Surface;

import java.util.List;

public interface VideoPlayer {

    void addListener(AbstractPlaybackListener listener);

    void setSource(MediaRequest source);

    void prepareAsync();

    void destroy();

    void addPlayerListener(PlayerListener listener);

    String getPlayerType();

    void setMuted(boolean muted);

    long getCurrentPosition();

    long getDuration();

    Object getPlayer();

    Surface getSurface();

    float getVideoAvgFps();

    boolean isPrepared();

    void reset();

    boolean isLooping();

    boolean isPlaying();

    boolean isBuffering();

    void setAutoPlay(boolean autoPlay);

    void setMediaInfo(MediaInfo mediaInfo);

    int getBufferPercent();

    boolean isStopped();

    void setTransformer(Transformer transformer);

    List<PlayerListener> getListeners();

    void pause();

    void attachPlayer(VideoPlayer player);

    void removePlayerListener(PlayerListener listener);

    void release();

    void seekTo(long position);

    void setLooping(boolean looping);

    void setSurface(Surface surface);

    void setVolume(float leftVolume, float rightVolume);

    void start();

    /**
     * Maps a request to the one actually used; DelegatingPlayer's implementation returns its input
     * unchanged.
     */
    public interface Transformer {
        MediaRequest transform(MediaRequest source);
    }

    /**
     * Declares no methods; PendingCallbacks implements it, and PlayerListener.onSwitch receives
     * one.
     */
    public interface Lifecycle2 {
    }

}
