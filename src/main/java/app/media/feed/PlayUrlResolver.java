/*
 * Picks a playback URL for a feed item, returning an empty, unwatermarked result when the feed has
 * no photo. A local file registered under the photo id wins first. Otherwise the URLs of the
 * video's adaptation sets, then the feed's plain representations, are scanned in order. The first
 * URL whose cache key is fully cached is returned with its representation's watermark flag; if
 * none is cached, the result is empty.
 */
package app.media.feed;

import app.base.main.feed.util.FeedUtils;
import g.m.d.player.VideoCacheUtils;
import app.media.cache.CacheKeys;
import app.upload.task2.FeedFileCache;
import app.util2.ObjectUtils;

import com.dalrario.kwik.model.AdaptationSet;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Photo;
import com.dalrario.kwik.model.Representation;

import java.io.File;
import java.util.List;

/**
 * 获取媒体的播放地址
 */
public final class PlayUrlResolver {

  /**
   * 获取 feed 的url
   */
  public static PlayableUrl resolvePlayUrl(Feed feed) {
    Photo photo = feed.mPhoto;
    if (photo == null) {
      return new PlayableUrl("", false);
    }

    // local feed
    File localMedia = FeedFileCache.INSTANCE.getFile(photo.mId);
    if (localMedia != null) {
      return new PlayableUrl(localMedia.getAbsolutePath(), false);
    }

    // adaption set
    AdaptationSet[] adapters = feed.mPhoto.video.getAdaptationSet();
    // Null or empty adaptation sets, and sets with no representations, are skipped, so the plain
    // representations below still get a chance.
    if (!ObjectUtils.isEmpty3(adapters)) {
      for (AdaptationSet adapter : adapters) {
        if (adapter.representation == null
          || ObjectUtils.isEmpty3(adapter.representation)) {
          continue;
        }
        for (Representation repr : adapter.representation) {
          for (String url : repr.urls) {
            // Only fully cached URLs qualify; a URL that is only partly cached is passed over even
            // when it is first in the list.
            if (VideoCacheUtils.isFullyCached(CacheKeys.getCacheKey(url))) {
              return new PlayableUrl(url, repr.withWatermark);
            }
          }
        }
      }
    }

    // normal representation
    List<Representation> reprs = FeedUtils.getRepresentations(feed);
    for (Representation repr : reprs) {
      for (String url : repr.urls) {
        if (VideoCacheUtils.isFullyCached(CacheKeys.getCacheKey(url))) {
          return new PlayableUrl(url, repr.withWatermark);
        }
      }
    }

    // An empty URL is not a network URL, so PlayableUrl also sets its localUrl to "".
    return new PlayableUrl("", false);
  }
}
