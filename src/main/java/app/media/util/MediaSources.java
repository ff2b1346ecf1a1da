/*
 * Loads local images or videos through MediaLoaderBuilder, with search variants that add a name
 * pattern, folder aliases and an included directory. Every loader converts the resulting
 * MediaEntry lists to Media lists. The builder gets mode 1 for images and 0 for videos. The two
 * converters swap type codes, so entry type 0 becomes Media type 1 and entry type 1 becomes Media
 * type 0.
 */
package app.media.util;

import app.tab.AppContext;
import app.media.scan.MediaScanner;
import app.util2.MediaFolderLoader.MediaEntry;
import app.util2.MediaFolderLoader.MediaLoaderBuilder;

import com.dalrario.kwik.model.Media;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Loads local images and videos as {@link Media} lists.
 */
public final class MediaSources {
  public static final Media PHOTO_SOURCE = new Media("shoot://image", 0L, 0L, 0);
  public static final Media VIDEO_SOURCE = new Media("shoot://video", 0L, 0L, 1);
  public static final Media VIDEO_SOURCE_ALT = new Media("shoot://video", 0L, 0L, 1);
  public static final Media VIDEO_SOURCE_LAST = new Media("shoot://video", 0L, 0L, 1);

  public static Observable<List<Media>> loadImages() {
    MediaLoaderBuilder builder = new MediaLoaderBuilder();
    builder.setContext(AppContext.get());
    builder.setMode(1);
    builder.setScannedImages(MediaScanner::getImages);
    return builder.build().load()
      .map(MediaSources::toMedia);
  }

  public static Observable<List<Media>> loadVideos() {
    MediaLoaderBuilder builder = new MediaLoaderBuilder();
    builder.setContext(AppContext.get());
    builder.setMode(0);
    builder.setScannedVideos(MediaScanner::getVideos);
    return builder.build().load()
      .map(MediaSources::toMedia);
  }

  /**
   * term is passed to the builder as an included directory and pattern as the image filter.
   */
  public static Observable<List<Media>> searchImages(String term, Pattern pattern) {
    MediaLoaderBuilder builder = new MediaLoaderBuilder();
    builder.setContext(AppContext.get());
    builder.setMode(1);
    builder.setImagePattern(pattern);
    builder.putFolderAliases(FolderAliases.forImages());
    builder.setScannedImages(MediaScanner::getImages);
    builder.addIncludedDir(term);
    return builder.build().load()
      .map(MediaSources::toMedia);
  }

  public static Observable<List<Media>> searchVideos(String term, Pattern pattern) {
    MediaLoaderBuilder builder = new MediaLoaderBuilder();
    builder.setContext(AppContext.get());
    builder.setMode(0);
    builder.setVideoPattern(pattern);
    builder.putFolderAliases(FolderAliases.forVideos());
    builder.setScannedVideos(MediaScanner::getVideos);
    builder.addIncludedDir(term);
    return builder.build().load()
      .map(MediaSources::toMedia);
  }

  public static List<MediaEntry> toDescriptors(List<Media> source) {
    if (source == null) return null;

    List<MediaEntry> target = new ArrayList<>();
    for (Media item : source) {
      // Only a Media for which isTypeZero() holds becomes entry type 1; every other type,
      // including the -1 that toMedia produces, becomes 0. For example, an entry of type 5 maps to
      // -1 and back to 0.
      int type = item.isTypeZero() ? 1 : 0;
      target.add(new MediaEntry(item.path,
        item.duration, item.createTime, type));
    }
    return target;
  }

  public static List<Media> toMedia(List<MediaEntry> source) {
    // Null input gives null; an empty list gives an empty list.
    if (source == null) return null;

    List<Media> target = new ArrayList<>();
    for (MediaEntry desc : source) {
      int typeId;
      // Codes are swapped, 0 to 1 and 1 to 0, and any other entry type maps to -1.
      switch (desc.type) {
        case 0:
          typeId = 1;
          break;
        case 1:
          typeId = 0;
          break;
        default:
          typeId = -1;
          break;
      }
      // The entry's dateModified fills the third constructor argument, the slot that toDescriptors
      // reads back as createTime.
      target.add(new Media(desc.path, desc.duration, desc.dateModified, typeId));
    }
    return target;
  }
}
