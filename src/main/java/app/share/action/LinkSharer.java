/*
 * Shares a feed item as a link. The chooser lists the item's named platforms. The share URL is the
 * payload's shareUrl with parameters from the handler's URL and a source label appended.
 * Copy-link, title, template and text formatting each read directly from the payload.
 */
package app.share.action;

import android.net.Uri;

import androidx.annotation.NonNull;

import app.feed.data.FeedData;
import app.page.ThemedPageActivity;
import app.share.dialog.ShareDialogFragment;
import app.share.flow.SharePanelFactory;
import app.share.platform3.PlatformIds;
import app.share.tag.ShareTagUrls;
import share.platform.handler.ResultShareHandler;
import share.platform.handler.ShareHandler;

import java.util.ArrayList;
import java.util.List;

public class LinkSharer extends ShareAction<FeedData> {
    public LinkSharer(@NonNull ThemedPageActivity host, @NonNull FeedData payload) {
        super(host, payload);
    }

    @Override
    public ShareDialogFragment createChooserDialog() {
        List<Integer> items = new ArrayList<>();
        for (String name : payload.platformNames) {
            int id = PlatformIds.idFromName(name);
            if (id != 0) {
                items.add(id);
            }
        }

        return SharePanelFactory.createSharePanel(items);
    }

    @Override
    public int getDefaultPlatformId() {
        return 0;
    }

    @Override
    public void copyLink(ResultShareHandler handler) {
        String url = buildShareUrl(handler, "copy_link");
        // The copy-link URL goes back through the handler's onResult with code 3 and no extra.
        handler.onResult(3, url, null);
    }

    @Override
    public String getShareTitle() {
        // The image URL serves as the share title.
        return payload.imageUrl;
    }

    @Override
    public String getShareTemplate() {
        return payload.shareTemplate;
    }

    @Override
    public String formatShareText(String url) {
        // Two spaces separate text and URL, so "Hi" and "u" give "Hi  u".
        return payload.shareText + "  " + url;
    }

    @Override
    public String buildShareUrl(ShareHandler handler, String shareFrom) {
        Uri.Builder builder = Uri.parse(payload.shareUrl).buildUpon();
        ShareTagUrls.appendShareParams(builder, handler.getUrl(), shareFrom);
        return builder.toString();
    }
}
