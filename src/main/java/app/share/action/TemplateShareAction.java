/*
 * Shares a magic tag page. The share URL is the magic tag base URL with the tag id appended as a
 * path segment, followed by share parameters from the handler's URL and the share source. The
 * tag's cover URL serves as the title.
 */
package app.share.action;

import android.net.Uri;

import app.page.ThemedPageActivity;
import share.platform.handler.ShareHandler;
import app.feed.data.TagInfo;
import app.share.tag.ShareTagUrls;

public class TemplateShareAction extends AbstractPageShareTask<TagInfo> {

    public TemplateShareAction(@androidx.annotation.NonNull ThemedPageActivity host, @androidx.annotation.NonNull TagInfo data) {
        super(host, data);
    }

    @Override
    public String getShareTitle() {
        return payload.tagCoverUrl;
    }

    @Override
    public String buildShareUrl(ShareHandler handler, String shareFrom) {
        Uri.Builder uriBuilder = Uri.parse(ShareTagUrls.getMagicTagUrl())
                .buildUpon()
                .appendPath(payload.tagId);
        ShareTagUrls.appendShareParams(uriBuilder, handler.getUrl(), shareFrom);
        return uriBuilder.toString();
    }

    @Override
    public int getDefaultPlatformId() {
        return 0;
    }
}
