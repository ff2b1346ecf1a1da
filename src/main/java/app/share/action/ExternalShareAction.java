/*
 * Shares a hashtag page. The title is the payload's third text. The share URL is the hashtag base
 * URL with the payload's second text appended as a path segment, followed by share parameters
 * built from the handler's URL and the share source.
 */
package app.share.action;

import android.net.Uri;

import app.page.ThemedPageActivity;
import share.platform.handler.ShareHandler;
import app.feed.data.TextTriple;
import app.share.tag.ShareTagUrls;

public class ExternalShareAction extends AbstractPageShareTask<TextTriple> {

    public ExternalShareAction(@androidx.annotation.NonNull ThemedPageActivity host, @androidx.annotation.NonNull TextTriple data) {
        super(host, data);
    }

    @Override
    public String getShareTitle() {
        return payload.third;
    }

    @Override
    public String buildShareUrl(ShareHandler handler, String shareFrom) {
        Uri.Builder uriBuilder = Uri.parse(ShareTagUrls.getHashtagUrl())
                .buildUpon()
                .appendPath(payload.second);
        ShareTagUrls.appendShareParams(uriBuilder, handler.getUrl(), shareFrom);
        return uriBuilder.toString();
    }

    @Override
    public int getDefaultPlatformId() {
        return 0;
    }
}
