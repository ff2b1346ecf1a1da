/*
 * Shares a link held in a TextPair, whose first text is the URL and whose second is an optional
 * format template. A platform choice first goes through PermissionHelper.requestShare and then
 * through the base ShareAction flow, which builds the URL from the link plus share parameters and
 * builds the text from the template. Most reports also carry the link as a "link" extra. Copy-link
 * handlers receive the built URL directly with code 3.
 */
package app.share.action;

import android.net.Uri;
import android.text.TextUtils;

import com.dalrario.kwik.share.R;

import app.media.util.PermissionHelper;
import app.page.ThemedPageActivity;
import app.share.dialog.ShareDialogFragment;
import app.share.flow.SharePanelFactory;
import app.share.flow.SharePlatforms;
import share.platform.handler.ResultShareHandler;
import share.platform.handler.ShareHandler;
import app.share.platform3.ShareTracker.Callback;
import app.feed.data.TextPair;
import app.share.tag.ShareTagUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LinkShareAction extends ShareAction<TextPair> {

    /**
     * Holds the pair passed to the constructor; first is read as the link URL and second as the
     * share template.
     */
    public TextPair linkInfo;

    public LinkShareAction(ThemedPageActivity host, TextPair linkPair) {
        super(host, linkPair);
        this.linkInfo = linkPair;
    }

    /**
     * Extra data for the reports, built as a new map on each call from the current link.
     */
    public final HashMap<String, String> buildParams() {
        HashMap<String, String> retMap = new HashMap<>();
        retMap.put("link", linkInfo.first);
        return retMap;
    }

    @Override
    public void onResult(int platformId, int valueId, Callback callback) {
        // The base share handling runs only inside the callback given to
        // PermissionHelper.requestShare, so sharing waits on that helper.
        PermissionHelper.requestShare(host, () -> super.onResult(platformId, valueId, callback));
    }

    @Override
    public ShareDialogFragment createChooserDialog() {
        // Only these six platforms go through the sort, so their final order depends on
        // SharePlatforms.
        List<Integer> platformIds = new ArrayList<>();
        platformIds.add(R.id.platform_id_instagram);
        platformIds.add(R.id.platform_id_facebook);
        platformIds.add(R.id.platform_id_whatsapp);
        platformIds.add(R.id.platform_id_snapchat);
        platformIds.add(R.id.platform_id_sms);
        platformIds.add(R.id.platform_id_messenger);
        SharePlatforms.sortPlatforms(platformIds);
        // Copy link and "more" always come last, after sorting.
        platformIds.add(R.id.platform_id_copylink);
        platformIds.add(R.id.platform_id_more);
        return SharePanelFactory.createSharePanel(platformIds);
    }

    @Override
    public void reportCancel(ShareHandler handler, String link) {
        report.withExtras(buildParams());
        super.reportCancel(handler, link);
    }

    @Override
    public void reportError(ShareHandler handler, String link, String errorMsg) {
        super.reportError(handler, link, errorMsg);
        report.withExtras(buildParams());
    }

    @Override
    public void reportSuccess(ShareHandler handler, String link) {
        report.withExtras(buildParams());
        super.reportSuccess(handler, link);
    }

    @Override
    public void reportComplete(ShareHandler handler, String link) {
        report.withExtras(buildParams());
        super.reportComplete(handler, link);
    }

    @Override
    public void copyLink(ResultShareHandler handler) {
        // Builds the URL with the share source "copy_link" and hands it straight to the handler
        // with code 3. Because handleShare returns after this, there is no URL shortening and no
        // loading dialog.
        String shareLink = buildShareUrl(handler, "copy_link");
        handler.onResult(3, shareLink, null);
    }

    @Override
    public String formatShareText(String shareLink) {
        // A null or empty template shares the bare link. Otherwise the link fills the template's
        // format specifier; for example, the template "See %s" with the link "u" gives "See u".
        return TextUtils.isEmpty(linkInfo.second) ? shareLink : String.format(linkInfo.second, shareLink);
    }

    @Override
    public String buildShareUrl(ShareHandler handler, String shareFrom) {
        // ShareTagUrls.appendShareParams adds the share parameters to the stored link itself,
        // which keeps any path and query the link already has.
        Uri.Builder uriBuilder = Uri.parse(linkInfo.first).buildUpon();
        ShareTagUrls.appendShareParams(uriBuilder, handler.getUrl(), shareFrom);
        return uriBuilder.toString();
    }

    @Override
    public String getShareTemplate() {
        return linkInfo.second;
    }

    @Override
    public int getDefaultPlatformId() {
        return 0;
    }

    @Override
    public String getShareTitle() {
        // Link shares have no title, so doShare sets an empty string as the display name.
        return "";
    }
}
