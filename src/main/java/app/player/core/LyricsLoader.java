/*
 * Loads parsed LRC lyrics for a Music, first through LocalMusicUtils and otherwise by downloading
 * the lrc URL with the shared ApiClient, parsing it and storing it in CacheManager. Concurrent
 * calls for the same lyrics file name share one AtomicInteger from pendingRequests as a monitor,
 * so their loads run one at a time. The count removes the map entry when the last caller leaves.
 */
package app.player.core;

import android.text.TextUtils;

import com.dalrario.kwik.model.Lyrics;
import com.dalrario.kwik.model.Music;

import app.cache.disk.CacheManager;
import app.media.music.LocalMusicUtils;
import app.net.retrofit.ApiClient;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public final class LyricsLoader {

  /**
   * Thirty days, added to the current time as the cache expiry.
   */
  public final static long cacheDuration = TimeUnit.DAYS.toMillis(30);

  /**
   * Accessed only under its own lock; each value counts the callers currently inside loadLyrics
   * for that key.
   */
  public Map<String, AtomicInteger> pendingRequests = new HashMap<>();

  public LyricsLoader() {

  }

  public static LyricsLoader getInstance() {
    return LyricsLoader.InstanceHolder.instance;
  }

  /**
   * Blocks on disk and network, so call it off the main thread. Returns null when there is no lrc
   * URL or the fetch throws or answers with an error status.
   */
  public Lyrics loadLyrics(Music music) {
    if (TextUtils.isEmpty(music.getLrcUrl())) {
      return null;
    }

    String lrcKey = LocalMusicUtils.lyricsFileName(music);
    // reference-counted lock per key, so the same lyrics are not loaded concurrently
    AtomicInteger reference;
    synchronized (pendingRequests) {
      reference = pendingRequests.get(lrcKey);
      if (reference == null) {
        reference = new AtomicInteger();
        pendingRequests.put(lrcKey, reference);
      }
      reference.incrementAndGet();
    }

    Lyrics lyrics = null;
    try {
      // The local lookup sits inside the monitor, so a caller that waited checks again only after
      // the earlier fetch and cache write have finished.
      synchronized (reference) {
        lyrics = LocalMusicUtils.loadLyrics(music);
        if (lyrics == null) {
          Request request = new Request.Builder().url(music.getLrcUrl()).build();
          Call call = ApiClient.getSharedClient().newCall(request);
          Response response = call.execute();
          if (response.isSuccessful()) {
            String lrc = response.body().string();
            lyrics = LyricsParser.parseLyrics(lrc);
            CacheManager.put(lrcKey, lyrics, Lyrics.class, System.currentTimeMillis() + cacheDuration);
          } else {
            response.close();
          }
        }
      }

    } catch (Exception e) {
      e.printStackTrace();

    } finally {
      synchronized (pendingRequests) {
        // Done under the map lock, so a concurrent caller either increments this counter before it
        // is removed or creates a fresh one.
        if (reference.decrementAndGet() == 0) {
          pendingRequests.remove(lrcKey);
        }
      }
    }
    return lyrics;
  }

  public static class InstanceHolder {

    public static final LyricsLoader instance = new LyricsLoader();
  }

}
