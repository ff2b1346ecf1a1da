/*
 * Checks a PageRef against a DetailFeed by photo id and by the ref's position value. reset sets
 * position to -1, after which every check returns false until position changes; isCompleted and
 * isPending further require positions 7 and 0.
 */
package app.detail.like;

import android.text.TextUtils;

import com.dalrario.kwik.detail.DetailFeed;

import app.feed.listener.PageRef;

public final class DetailStateHelper {
  public static void reset(PageRef pageRef) {
    if (pageRef != null) {
      pageRef.position = -1;
    }
  }

  public static boolean isCompleted(DetailFeed bindingFeed, PageRef pageRef) {
    return isMatchingFeed(bindingFeed, pageRef) && pageRef.position == 7;
  }

  // True when the ref belongs to this feed and has not been reset.
  public static boolean isMatchingFeed(DetailFeed bindingFeed, PageRef pageRef) {
    return bindingFeed != null && pageRef != null && TextUtils.equals(bindingFeed.getPhotoId(), pageRef.pageId) && pageRef.position != -1;
  }

  public static boolean isPending(DetailFeed bindingFeed, PageRef pageRef) {
    return isMatchingFeed(bindingFeed, pageRef) && pageRef.position == 0;
  }
}
