/*
 * Shares a LabelPair as a location page: the title is the pair's second value, and the URL is the
 * location base with the first value appended as a path segment and the platform's share params
 * added.
 */
package app.share.action;

import android.net.Uri;

import app.page.ThemedPageActivity;
import app.feed.data.LabelPair;
import share.platform.handler.ShareHandler;
import app.share.tag.ShareTagUrls;
import androidx.annotation.NonNull;

/** Item share target. */
public class ItemShareTarget extends AbstractPageShareTask<LabelPair> {
  public ItemShareTarget(@NonNull ThemedPageActivity host, @NonNull LabelPair labelPair) {
    super(host, labelPair);
  }

  @Override
  public String getShareTitle() {
    return payload.second;
  }

  @Override
  public String buildShareUrl(ShareHandler handler, String tag) {
    // Appends the first value to the location base URL, so a first value of "abc" gives "<location
    // base>/abc" plus the share params.
    Uri.Builder builder = Uri.parse(ShareTagUrls.getLocationUrl()).buildUpon()
        .appendPath(payload.first);
    ShareTagUrls.appendShareParams(builder, handler.getUrl(), tag);
    return builder.toString();
  }

  @Override
  public int getDefaultPlatformId() {
    return 0;
  }
}
