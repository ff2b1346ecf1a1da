/*
 * Shares a TagSummary as a music tag page: its tagCoverUrl is returned as the share title, and the
 * URL is the music-tag base with tagId appended as a path and the platform's share params added.
 */
package app.share.action;

import android.net.Uri;

import app.page.ThemedPageActivity;
import app.feed.data.TagSummary;
import share.platform.handler.ShareHandler;
import app.share.tag.ShareTagUrls;
import androidx.annotation.NonNull;

/** Tag share target. */
public class TagShareTarget extends AbstractPageShareTask<TagSummary> {
  public TagShareTarget(@NonNull ThemedPageActivity host, @NonNull TagSummary tagSummary) {
    super(host, tagSummary);
  }

  @Override
  public String getShareTitle() {
    return payload.tagCoverUrl;
  }

  @Override
  public String buildShareUrl(ShareHandler handler, String tag) {
    // Appends tagId to the music-tag base URL, so a tagId of "42" gives "<music tag base>/42" plus
    // the share params.
    Uri.Builder builder = Uri.parse(ShareTagUrls.getMusicTagUrl()).buildUpon()
        .appendPath(payload.tagId);
    ShareTagUrls.appendShareParams(builder, handler.getUrl(), tag);
    return builder.toString();
  }

  @Override
  public int getDefaultPlatformId() {
    return 0;
  }
}
