/*
 * Shares a user profile through the share panel. The constructor seeds the report with the profile
 * id, and the overrides supply the panel options, the avatar title, the bio text, the formatted
 * share text and the profile URL. copyLink hands the URL to a result handler and fills in the
 * report only for the copy-link platform.
 */
package app.share.action;

import android.net.Uri;
import android.text.TextUtils;

import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.model.user.params.UserInfo;
import com.dalrario.kwik.share.R;
import com.dalrario.kwik.share.util.ShareItem;

import app.page.ThemedPageActivity;
import app.cdn.CdnUrlUtils;
import share.platform.handler.ResultShareHandler;
import share.platform.handler.ShareHandler;
import app.share.tag.ShareTagUrls;
import androidx.annotation.NonNull;
import app.common.ui.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** User share target. */
public class UserShareTarget extends SharePanelAction<User> {
  public UserInfo userInfo;

  public UserShareTarget(ThemedPageActivity host, User user) {
    super(host, user);
    this.userInfo = user.profile;
    report.withToken(userInfo.getId());
    report.withCount(5);
  }

  @Override
  public void recordShare(ShareHandler handler, @NonNull ShareHandler.SharePayload content) {
    handler.shareProfile(content, null);
  }

  @Override
  public ShareItem[] linkOptions(User user) {
    // LINK and MORE are always offered. Any user other than the current one also gets REPORT plus
    // BLOCK or UNBLOCK, depending on isBlocked.
    List<ShareItem> items = new ArrayList<>();
    items.add(ShareItem.LINK);
    items.add(ShareItem.MORE);

    if (!Objects.equals(user, Me.getInstance())) {
      items.add(ShareItem.REPORT);

      if (user.isBlocked) {
        items.add(ShareItem.UNBLOCK);
      } else {
        items.add(ShareItem.BLOCK);
      }
    }

    ShareItem[] array = new ShareItem[items.size()];
    items.toArray(array);
    return array;
  }

  @Override
  public void copyLink(ResultShareHandler handler) {
    // Builds the URL with the "copy_link" tag and hands it to the handler with code 4. Report
    // fields are filled, and complete and success fired, only when the handler is the copy-link
    // platform.
    String link = buildShareUrl(handler, "copy_link");
    handler.onResult(4, link, payload);
    if (handler.getType() == R.id.platform_id_copylink) {
      report.setPlatformId(handler.getType());
      report.withDetail(link);
      report.withCode(getPlatformId());
      report.reportComplete();
      report.reportSuccess();
    }
  }

  @Override
  public String getShareTitle() {
    return CdnUrlUtils.getFirstUrl(userInfo.getHeadUrls());
  }

  @Override
  public String getShareTemplate() {
    // An empty or null profile text is replaced by "..." so the template is never empty.
    return TextUtils.isEmpty(userInfo.getText()) ? "..." : userInfo.getText();
  }

  @Override
  public String formatShareText(String link) {
    return ResourceUtils.getString(R.string.share_profile_title, userInfo.getName(), link);
  }

  @Override
  public String buildShareUrl(ShareHandler handler, String tag) {
    // The profile id is concatenated directly onto userPrefix, with no path encoding, before the
    // share params are added.
    Uri.Builder builder = Uri.parse(ShareTagUrls.userPrefix + this.userInfo.getId()).buildUpon();
    ShareTagUrls.appendShareParams(builder, handler.getUrl(), tag);
    return builder.toString();
  }

  @Override
  public int getDefaultPlatformId() {
    return 7;
  }
}
