/*
 * Wraps one KwikVodPlayer at a time for Music playback and forwards its events to registered
 * PlayerCallbacks whose getMusic() is the same object as the music concerned. playMusic releases
 * any old player, builds a new one, attaches the cache-logging listener and playerListener, sets
 * the source and loads lyrics in the background. onPrepared then starts playback and the
 * progressTicker on the main looper. Player state is read from getBufferPercent values 1 to 4
 * through the isPreparing, isPrepared, isPlaying and isPaused checks.
 */
package app.player.core;

import android.os.Handler;
import android.os.Looper;

import com.dalrario.kwik.model.Music;
import com.kwai.video.cache.CacheSessionListener;
import com.kwai.video.cache.CacheTask;

import app.media.music.LocalMusicUtils;
import app.realtimelog.cache.MusicLogger2;
import app.storage.FileUtils;
import app.util2.ThreadPools;
import app.util2.UrlUtils;

import g.m.d.player.AbstractPlaybackListener;
import g.m.d.player.EmptyPlayerListener;
import g.m.d.player.MediaRequest;
import g.m.d.player.PlayerListener;
import g.m.d.player.VideoCacheUtils;
import g.m.d.player.KwikVodPlayer;

import g.o.q.i.c_2;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * Music Player.
 */
public final class MusicPlayer {

  public static MusicPlayer instance;

  public static synchronized MusicPlayer getInstance() {
    if (instance == null) {
      instance = new MusicPlayer();
    }
    return instance;
  }

  public Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Reports progress and reposts itself about every 16 ms. While a playRange is set, it seeks back
   * to the range start once the position leaves [start, end]. It stops reposting as soon as the
   * player is not playing, so resume and onPrepared post it again.
   */
  public Runnable progressTicker = new Runnable() {
    @Override
    public void run() {
      if (!isPlaying()) {
        return;
      }
      notifyProgress();
      mainHandler.postDelayed(this, 16);

      PlayRange range = playRange;
      if (range != null) {
        long position = getPosition();
        if (position < range.start || position > range.end) {
          seekTo(playRange.start);
        }
      }
    }
  };

  /**
   * Forwards player events only to callbacks bound to currentMusic, compared by reference.
   */
  public PlayerListener playerListener = new EmptyPlayerListener() {
    @Override
    public void onSourceSet(MediaRequest request) {
      super.onSourceSet(request);
      for (PlayerCallback listener : listeners) {
        if (listener.getMusic() == currentMusic) {
          listener.onBuffer();
        }
      }
    }

    @Override
    public void onStart() {
      super.onStart();
      for (PlayerCallback listener : listeners) {
        if (listener.getMusic() == currentMusic) {
          listener.onStart();
        }
      }
    }

    @Override
    public void onSeekComplete(int type, int extra) {
      // Only event type 10101 is reported as onComplete; any other type is dropped.
      if (type == 10101) {
        for (PlayerCallback listener : listeners) {
          if (listener.getMusic() == currentMusic) {
            listener.onComplete();
          }
        }
      }
    }

    @Override
    public void onPrepared() {
      // Starts as soon as preparation ends, then jumps to playRange.start if a range is set, so
      // ranged playback begins inside the range.
      player.start();

      if (playRange != null) {
        player.seekTo(playRange.start);
      }

      for (PlayerCallback listener : listeners) {
        if (listener.getMusic() == currentMusic) {
          listener.onPrepared();
        }
      }
      notifyProgress();
      mainHandler.post(progressTicker);

      // A pause requested while preparing was recorded in startWhenPrepared and is honoured here
      // by calling pause() right after starting.
      if (startWhenPrepared) {
        pause();
      }
    }

    // Every call is reported as onError to the callbacks of the current music.
    @Override
    public void onSizeChanged(int what, int extra) {
      String error = "player event error: what = " + what + " & extra = " + extra;
      for (PlayerCallback listener : listeners) {
        if (listener.getMusic() == currentMusic) {
          listener.onError();
        }
      }
    }

  };

  /**
   * A HashSet, so adding the same callback twice keeps one entry.
   */
  public Set<PlayerCallback> listeners = new HashSet<>();

  public KwikVodPlayer player;
  public Music currentMusic;
  // Last music passed to playMusic; unlike currentMusic, release() keeps it.
  private Music lastMusic;
  /**
   * Optional window kept by progressTicker; playMusic clears it only when the music differs from
   * the last one played.
   */
  public PlayRange playRange;
  /**
   * Set by pauseIfRemoved to whether playback was running, so resumeIfRemoved resumes only in that
   * case; release clears it.
   */
  public boolean wasPlaying;
  /**
   * True while a pause requested during preparation is pending; onPrepared then pauses right after
   * starting.
   */
  public boolean startWhenPrepared;

  public MusicPlayer() {
  }

  public boolean play(Music music) {
    return playMusic(music, true);
  }

  /**
   * do play.
   *
   * @param music to play
   * @param loop whether to loop
   */
  public boolean playMusic(Music music, boolean loop) {
    // The url is required because it serves as the source, the cache key and the logged URL.
    Objects.requireNonNull(music, "music can't be null");
    Objects.requireNonNull(music.url, "music's url can't be null");

    // Captured before release() clears currentMusic, so the old music's callbacks can still
    // receive onSwitch.
    Music oldMusic = currentMusic;
    if (player != null) {
      release();
    }
    player = new KwikVodPlayer();
    player.setLooping(loop);

    // Replaying the same music, or playing with no last music, keeps playRange; a different music
    // drops it.
    if (lastMusic != null && lastMusic != music) {
      playRange = null;
    }
    if (oldMusic != null && oldMusic != music) {
      // notify listeners of the previous music
      notifyStopped(oldMusic);
    }

    currentMusic = music;
    lastMusic = music;
    // attach listeners and set the data source
    startCacheTask(music);

    preloadLyrics(music);
    return true;
  }

  public final void preloadLyrics(Music music) {
    ThreadPools.ioExecutor.execute(() -> LyricsLoader.getInstance().loadLyrics(music));
  }

  /**
   * The listener's e, b and c overrides log the session as cancelled, as a success, or as a
   * failure with its stop reason, each with the host, byte counts and cachedLength. playerListener
   * is then added, and the source uses music.url as both URLs and the cache key; both listeners
   * are attached before setSource.
   */
  public final void startCacheTask(Music music) {
    player.addListener(new AbstractPlaybackListener() {
      public long cachedLength;

      @Override
      public void e(c_2 cacheSession) {
        super.e(cacheSession);
        MusicLogger2.logMusicDownloadFail("cancelled", UrlUtils.extractHost(music.url), cacheSession.totalBytes,
                cacheSession.cachedBytes,
                music.url, cachedLength);
      }

      @Override
      public void b(c_2 cacheSession) {
        super.b(cacheSession);
        MusicLogger2.logMusicDownloadSuccess(UrlUtils.extractHost(music.url), cacheSession.totalBytes,
                cacheSession.cachedBytes,
                music.url, cachedLength);
      }

      @Override
      public void c(c_2 cacheSession) {
        super.c(cacheSession);
        String error = CacheSessionListener.Util.stopReasonToString(cacheSession.stopReason);
        MusicLogger2.logMusicDownloadFail(error, UrlUtils.extractHost(music.url), cacheSession.totalBytes,
                cacheSession.cachedBytes,
                music.url, cachedLength);
      }

      @Override
      public void onUrlChanged(c_2 cacheSession) {
        super.onUrlChanged(cacheSession);
        long cachedBytes = cacheSession.cachedBytes;
        // A URL change resets cachedLength to -1, which later log calls pass along.
        cachedLength = -1;
        long timestamp = System.currentTimeMillis();
      }

    });
    player.addPlayerListener(playerListener);

    KwikVodPlayer oldPlayer = player;
    MediaRequest.Builder builder = new MediaRequest.Builder(music.url, music.url);
    builder.setCacheKey(music.url);
    oldPlayer.setSource(builder.build());
  }

  /**
   * Notify progress to listeners.
   */
  public final void notifyProgress() {
    // Reads the position once, so every matching callback gets the same value; it is 0 when there
    // is no player.
    long position = getPosition();
    for (PlayerCallback listener : listeners) {
      if (listener.getMusic() == currentMusic) {
        listener.onProgress(position);
      }
    }
  }

  /**
   * Add interactive listener.
   *
   * @param callback to add
   */
  public void addListener(PlayerCallback callback) {
    listeners.add(callback);
  }

  /**
   * Release the player only if the current music is in the list.
   */
  public void stopIfRemoved(List<Music> removed) {
    // Releases without notifying callbacks, unlike resetIfRemoved.
    if (containsCurrent(removed)) {
      release();
    }
  }

  /**
   * Drops the player and currentMusic and clears both flags, but keeps lastMusic, playRange and
   * listeners, and notifies no callbacks. The ticker ends on its next run because isPlaying is
   * then false.
   */
  public final void release() {
    if (player != null) {
      player.removePlayerListener(playerListener);
      player.release();
      player = null;
    }
    currentMusic = null;
    startWhenPrepared = false;
    wasPlaying = false;
  }

  /**
   * Release the player; listeners of the current music are notified if it was playing or paused.
   */
  public void resetPlayer() {
    if (player != null) {
      Music music = currentMusic;
      // Read before release(), which nulls the player and would make both checks false.
      boolean playing = isPlaying() || isPaused();
      release();
      if (playing) {
        notifyStopped(music);
      }
    }
  }

  public void resetIfRemoved(List<Music> removing) {
    if (containsCurrent(removing)) {
      resetPlayer();
    }
  }

  public boolean resume() {
    // Only a paused player is restarted; the ticker is posted again because it stopped reposting
    // itself while paused.
    if (isPaused()) {
      player.start();
      notifyResumed(currentMusic);
      mainHandler.post(progressTicker);
    }
    return true;
  }

  public void resumeIfRemoved(List<Music> compacting) {
    if (containsCurrent(compacting)) {
      // Resumes only if pauseIfRemoved found the music playing.
      if (!wasPlaying) {
        return;
      }
      resume();
    }
  }

  /**
   * Seek to position if the player is prepared, playing or paused.
   *
   * @return always true
   */
  public boolean seekTo(long position) {
    if (isPrepared() || isPlaying() || isPaused()) {
      player.seekTo(position);
    }
    return true;
  }

  public void removeListener(PlayerCallback callback) {
    this.listeners.remove(callback);
  }

  /**
   * Export the music to its local cache file, blocking until done.
   *
   * @param music to cache
   */
  public void cacheMusic(Music music) {
    // Exports into a .temp file and moves it to the final path only in onSuccessful; cancel and
    // failure delete the temp file. An existing final file returns at once. Otherwise the latch
    // blocks the calling thread until one of the three callbacks counts down.
    CountDownLatch latch = new CountDownLatch(1);
    long startTime = System.currentTimeMillis();
    File localFile = LocalMusicUtils.localFile(music);
    String info = "music cache file: " + localFile.getAbsolutePath();
    if (localFile.exists()) {
      return;
    }

    File localTempFile = new File(localFile.getAbsolutePath() + ".temp");
    String tempInfo = "music cache tmp file: " + localTempFile.getAbsolutePath();

    CacheTask task = VideoCacheUtils.newExportTask(music.url, music.url, null,
            localTempFile.getAbsolutePath());
    task.run(new CacheTask.CacheTaskListener() {
      @Override
      public void onCancelled() {
        FileUtils.delete(localTempFile);
        String cancelInfo = "export cancel. take " + (System.currentTimeMillis() - startTime) + " ms";
        latch.countDown();
      }

      @Override
      public void onFailed(int code) {
        FileUtils.delete(localTempFile);
        String failInfo = "export fail " + code + ". take " + (System.currentTimeMillis() - startTime) + " ms";
        latch.countDown();
      }

      @Override
      public void onSuccessful() {
        FileUtils.move(localTempFile, localFile);
        String sizeInfo = "music file size: " + localFile.length();
        String successInfo = "export success. take " + (System.currentTimeMillis() - startTime) + " ms";

        latch.countDown();
      }
    });

    try {
      latch.await();
    } catch (InterruptedException e) {
      e.printStackTrace();
      // Restores the interrupt flag so the caller can see it; the method then returns without
      // waiting for the export.
      Thread.currentThread().interrupt();
    }
  }

  public long getPosition() {
    return player == null ? 0 : player.getCurrentPosition();
  }

  /**
   * check if a music is current paused.
   *
   * @param music to check
   * @return paused or not
   */
  public boolean isPausedMusic(Music music) {
    return currentMusic != null && currentMusic == music && isPaused();
  }

  /**
   * check if a music is current playing.
   *
   * @param music to check
   * @return playing or not
   */
  public boolean isPlayingMusic(Music music) {
    return currentMusic != null && currentMusic == music && isPlaying();
  }

  /**
   * Paused ?
   *
   * @return true or false
   */
  public boolean isPaused() {
    // isPaused, isPlaying, isPrepared and isPreparing each test one getBufferPercent value (4, 3,
    // 2, 1), so at most one of them holds at a time.
    return player != null && player.getBufferPercent() == 4;
  }

  /**
   * player status.
   *
   * @return true or false
   */
  public boolean isPlaying() {
    return player != null && player.getBufferPercent() == 3;
  }

  /**
   * Matches by reference, not equals; a null list gives false.
   */
  public final boolean containsCurrent(List<Music> musics) {
    if (musics != null) {
      for (Music music : musics) {
        if (music == currentMusic) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Whether the music is the current one.
   *
   * @param music to check
   * @return true or false
   */
  public boolean isCurrentMusic(Music music) {
    return currentMusic != null && currentMusic == music;
  }

  public boolean isPrepared() {
    return player != null && player.getBufferPercent() == 2;
  }

  public boolean isPreparing() {
    return player != null && player.getBufferPercent() == 1;
  }

  /**
   * Sends onSwitch, not a stop event, to the callbacks of the given music.
   */
  public final void notifyStopped(Music old) {
    for (PlayerCallback listener : listeners) {
      if (listener.getMusic() == old) {
        listener.onSwitch();
      }
    }
  }

  /**
   * The parameter shadows the field of the same name.
   */
  public final void notifyPaused(Music currentMusic) {
    for (PlayerCallback listener : listeners) {
      if (listener.getMusic() == currentMusic) {
        listener.onPause();
      }
    }
  }

  public final void notifyResumed(Music music) {
    for (PlayerCallback listener : listeners) {
      if (listener.getMusic() == music) {
        listener.onResume();
      }
    }
  }

  public boolean pause() {
    // While preparing, the pause is only recorded for onPrepared to carry out; any other call
    // clears that request first.
    if (isPreparing()) {
      // pause once prepared
      startWhenPrepared = true;
      return true;
    }
    startWhenPrepared = false;

    if (isPlaying()) {
      player.pause();
      notifyPaused(currentMusic);
    }
    return true;

  }

  /**
   * Pause only if playing-music is removed.
   */
  public void pauseIfRemoved(List<Music> removed) {
    if (containsCurrent(removed)) {
      // Records the playing state before pause() changes it, for use by resumeIfRemoved.
      wasPlaying = isPlaying();
      pause();
    }
  }

  /**
   * Bound to one Music through getMusic and setMusic; MusicPlayer sends each event only to
   * callbacks whose getMusic() is the matching music object.
   */
  public interface PlayerCallback {

    Music getMusic();

    void setMusic(Music music);

    void onBuffer();

    void onProgress(long current);

    void onFinish();

    void onSwitch();

    void onError();

    void onComplete();

    void onPause();

    void onPrepared();

    void onResume();

    void onStart();

  }

  /**
   * Default callbacks.
   */
  public static class DefaultPlayerCallback implements PlayerCallback {

    /**
     * The music this callback is bound to, compared by reference with MusicPlayer.currentMusic.
     */
    public Music music;

    @Override
    public Music getMusic() {
      return music;
    }

    @Override
    public void setMusic(Music music) {
      this.music = music;
    }

    @Override
    public void onBuffer() {
      PlayerCallbackDispatch.dispatchBuffer(this);
    }

    @Override
    public void onComplete() {
      PlayerCallbackDispatch.dispatchComplete(this);
    }

    @Override
    public void onError() {
      PlayerCallbackDispatch.dispatchError(this);
    }

    @Override
    public void onFinish() {
      PlayerCallbackDispatch.dispatchFinish(this);
    }

    @Override
    public void onPause() {
      PlayerCallbackDispatch.dispatchPause(this);
    }

    @Override
    public void onPrepared() {
      PlayerCallbackDispatch.dispatchPrepared(this);
    }

    @Override
    public void onProgress(long current) {
      PlayerCallbackDispatch.dispatchProgress(this, current);
    }

    @Override
    public void onResume() {
      PlayerCallbackDispatch.dispatchResume(this);
    }

    @Override
    public void onStart() {
      PlayerCallbackDispatch.dispatchStart(this);
    }

    @Override
    public void onSwitch() {
      PlayerCallbackDispatch.dispatchSwitch(this);
    }

  }

  /**
   * Play range.
   */
  public static class PlayRange {

    /**
     * In the same units as getPosition; progressTicker seeks to start when the position drops
     * below start or passes end.
     */
    public long start, end;
  }

}
