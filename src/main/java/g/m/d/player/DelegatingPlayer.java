/*
 * Wraps another VideoPlayer and forwards every call to it unchanged. Construction adds two
 * behaviours: a listener that saves the playback position into an optional PositionStore when the
 * source switches, and this object as the identity transformer. The wrapped player owns listener
 * lists and playback state, while this class holds only the store and the delegate reference.
 */
package g.m.d.player;

import android.view.Surface;

import feed.player.PositionStore;

import java.util.List;

public class DelegatingPlayer implements VideoPlayer, VideoPlayer.Transformer {
    /**
     * Null until assigned by the caller; while it is null, no position is saved and getCachedValue
     * returns null.
     */
    public PositionStore cache;
    public VideoPlayer player;

    /**
     * player must be assigned before addPlayerListener and setTransformer, because both forward to
     * it; a null player makes the constructor throw NullPointerException.
     */
    public DelegatingPlayer(final VideoPlayer player) {
        this.player = player;
        this.addPlayerListener(new EmptyPlayerListener() {
            // Reads getCurrentPosition at switch time, so the saved value is whatever the delegate
            // reports at that moment, keyed by the request's key.
            public void onSwitch(Lifecycle2 lifecycle, MediaRequest source) {
                super.onSwitch(lifecycle, source);
                if (getCache(DelegatingPlayer.this) != null) getCache(DelegatingPlayer.this).save(source.getKey(), DelegatingPlayer.this.getCurrentPosition(), DelegatingPlayer.this);
            }

            // Overrides the inherited PlayerListenerUtils check, so this bookkeeping listener
            // always answers false.
            public boolean canPlay() {
                return false;
            }
        });
        // Installs this object's transform, which returns the request unchanged, on the delegate.
        this.setTransformer(this);
    }

    /**
     * Static accessor the anonymous listener uses to read the store field.
     */
    public static PositionStore getCache(DelegatingPlayer delegatingPlayer) {
        return delegatingPlayer.cache;
    }

    public void addListener(AbstractPlaybackListener l) {
        player.addListener(l);
    }

    public void setSource(MediaRequest source) {
        player.setSource(source);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void destroy() {
        player.destroy();
    }

    public void addPlayerListener(PlayerListener l) {
        player.addPlayerListener(l);
    }

    public String getPlayerType() {
        return player.getPlayerType();
    }

    public void setMuted(boolean muted) {
        player.setMuted(muted);
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public Object getPlayer() {
        return player.getPlayer();
    }

    public Surface getSurface() {
        return player.getSurface();
    }

    public float getVideoAvgFps() {
        return player.getVideoAvgFps();
    }

    public boolean isPrepared() {
        return player.isPrepared();
    }

    public void reset() {
        player.reset();
    }

    public boolean isLooping() {
        return player.isLooping();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public boolean isBuffering() {
        return player.isBuffering();
    }

    public void setAutoPlay(boolean autoPlay) {
        player.setAutoPlay(autoPlay);
    }

    public void setMediaInfo(MediaInfo mediaInfo) {
        player.setMediaInfo(mediaInfo);
    }

    public int getBufferPercent() {
        return player.getBufferPercent();
    }

    public boolean isStopped() {
        return player.isStopped();
    }

    public void setTransformer(Transformer transformer) {
        player.setTransformer(transformer);
    }

    public List<PlayerListener> getListeners() {
        return player.getListeners();
    }

    public void pause() {
        player.pause();
    }

    /**
     * Hands the given player to the delegate's attachPlayer; this wrapper's own player field is
     * not changed.
     */
    public void attachPlayer(VideoPlayer player) {
        this.player.attachPlayer(player);
    }

    public void removePlayerListener(PlayerListener listener) {
        player.removePlayerListener(listener);
    }

    public void release() {
        player.release();
    }

    public void seekTo(long position) {
        player.seekTo(position);
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    public void setVolume(float leftVolume, float rightVolume) {
        player.setVolume(leftVolume, rightVolume);
    }

    public void start() {
        player.start();
    }

    public MediaRequest transform(MediaRequest source) {
        return source;
    }

    /**
     * Returns null when no store is set; otherwise returns whatever PositionStore.get gives for
     * the key.
     */
    public Long getCachedValue(String key) {
        return cache != null ? cache.get(key) : null;
    }

}
