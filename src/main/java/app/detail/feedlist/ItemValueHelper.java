/*
 * Returns the params' start index, or 0 when params are null.
 */
package app.detail.feedlist;

import app.feed.listener.PhotoParams;

public final class ItemValueHelper {
  public static int getValue(PhotoParams photoParams) {
    return photoParams == null ? 0 : photoParams.startIndex;
  }
}
