/*
 * Builds Music objects for local audio, either from given fields or from a MediaStore query
 * matched by file path. It also derives the download and lyrics file names in the app's music
 * directory. isDownloaded, localFile, lyricsFileName and loadLyrics all build on fileName, so
 * changing that format loses track of files already saved.
 */
package app.media.music;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.core.AppDirs;
import app.tab.AppContext;
import app.cache.disk.CacheManager;

import com.dalrario.kwik.model.Lyrics;
import com.dalrario.kwik.model.Music;

import java.io.File;

import org.json.JSONObject;

/**
 * Various music-related utilities.
 */
public final class LocalMusicUtils {
  /**
   * Create a Music object.
   */
  @NonNull
  public static Music createMusic(String id, String path, String title, String artist, String albumArt, long durationMs) {
    Music music = new Music();
    music.id = id;
    // Every Music built here gets type 6, which fileName then embeds.
    music.type = 6;
    music.name = title;
    // A null or empty artist, or one containing "<unknown>", is stored as "".
    music.artist = (TextUtils.isEmpty(artist) || artist.contains("<unknown>") ? "" : artist);
    // Milliseconds are converted to whole seconds by truncation, e.g. 185999 ms becomes 185.
    music.duration = durationMs / 1000L;
    music.url = path;
    music.tag = path;
    music.avatarUrl = albumArt;
    return music;
  }

  public static String fileName(Music music) {
    // The name is id, "_._", type, "_._" and a fixed suffix ending in ".m4a"; e.g. id "42" with
    // type 6 starts "42_._6_._".
    return music.id + "_._" + music.type + "_._08432hdp2dhfwe322hd90kkdewkd.m4a";
  }

  public static File localFile(Music music) {
    return new File(AppDirs.getMusicDir(), fileName(music));
  }

  public static boolean isDownloaded(Music music) {
    return localFile(music).exists();
  }

  public static String lyricsFileName(Music music) {
    // The lyrics name is the music file name with ".trcx" appended, so it changes whenever
    // fileName does.
    return fileName(music) + ".trcx";
  }

  public static Lyrics loadLyrics(Music music) {
    return CacheManager.get(lyricsFileName(music), Lyrics.class);
  }

  public static Music findMusicByPath(String path) {
    // Matches rows of the external audio store whose DATA column equals the path; a null cursor
    // from a failed query makes this return null.
    Cursor cursor = queryAudio(false, MediaStore.Audio.Media.DATA + "=?", new String[] {path});
    if (cursor != null) {
      try {
        // Returns on the first row, so with the date-modified descending sort only the most
        // recently modified match is used.
        while (cursor.moveToNext()) {
          String id = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
          String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE));
          String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST));
          long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
          long durationMs = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));

          // Simulate a pseudo album art.
          String albumArt = null;
          // A negative album id falls back to a per-track album-art URI built from _ID, or no art
          // when the id is empty; otherwise the URI is built from the album id. Neither URI is
          // checked for existence.
          if (albumId < 0) {
            if (!TextUtils.isEmpty(id)) {
              albumArt = "content://media/external/audio/media/" + id + "/albumart";
            }
          } else {
            albumArt = "content://media/external/audio/albumart/" + albumId;
          }

          return createMusic(id, path, title, artist, albumArt, durationMs);
        }
      } finally {
        // Runs on both the early return and an exception, so the cursor is closed on every path.
        cursor.close();
      }
    }
    return null;
  }

  /**
   * Query static audio contents.
   */
  public static Cursor queryAudio(boolean internal, String selection, String[] selectionArgs) {
    Uri uri = internal ? MediaStore.Audio.Media.INTERNAL_CONTENT_URI : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    String[] projection = {
      MediaStore.Audio.Media._ID,
      MediaStore.Audio.Media.DATA,
      MediaStore.Audio.AudioColumns.TITLE,
      MediaStore.Audio.AudioColumns.ARTIST,
      MediaStore.Audio.Media.ALBUM_ID,
      MediaStore.Audio.AudioColumns.DURATION
    };
    String sortOrder = MediaStore.Audio.Media.DATE_MODIFIED + " desc";
    try {
      return AppContext.get().getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
    } catch (Throwable ex) {
      ex.printStackTrace();
    }
    return null;
  }

  public static JSONObject toJson(Music music) {
    JSONObject result = new JSONObject();
    try {
      result.put("id", music.id);
      result.put("name", music.name);
      result.put("url", music.url);
      result.put("artist", music.artist);
      result.put("type", music.type);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return result;
  }
}
