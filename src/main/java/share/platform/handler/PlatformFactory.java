/*
 * Turns a platform resource id into a newly built share handler bound to the given page. create
 * walks one if/else chain of R.id comparisons and returns on the first match. Every call builds a
 * fresh instance, so no handler state is shared between lookups. An id outside the chain yields
 * null, and callers must check for that before dispatching a share.
 */
package share.platform.handler;

import com.dalrario.kwik.share.R;

import app.page.ThemedPageActivity;

import app.share.platform2.BlockTarget;
import app.share.platform2.CopyLinkTarget;
import app.share.platform2.ReportPhotoTarget;
import app.share.platform2.FacebookTarget;
import app.share.platform2.UnfavoritePhotoTarget;
import app.share.platform2.DislikePhotoTarget;
import app.share.platform2.SaveVideoTarget;
import app.share.platform2.InstagramTarget;
import app.share.platform2.MessageTarget;
import app.share.platform2.MessengerTarget;
import app.share.platform2.MoreShareTarget;
import app.share.platform2.FeedPrivacyTarget;
import app.share.platform2.DeleteFeedTarget;
import app.share.platform2.FavoritePhotoTarget;
import app.share.platform2.ShareItTarget;
import app.share.platform2.DownloadVideoTarget;
import app.share.platform2.SmsShareTarget;
import app.share.platform2.SnapchatTarget;
import app.share.platform2.TwitterTarget;
import app.share.platform2.ReportUserTarget;
import app.share.platform2.WhatsAppTarget;

/**
 * Holds no state. create is its only member and can be called from anywhere that has a page
 * activity.
 */
public final class PlatformFactory {
    /**
     * Pairings are fixed here. For example, platform_id_report yields ReportUserTarget, so look
     * targets up by id in this table.
     */
    public static ShareHandler create(int platformId, ThemedPageActivity host) {
        // Each branch passes host straight to the target's constructor. That constructor must go
        // through ShareHandler's only constructor, so the target's configure step has already run
        // when it is returned.
        if (platformId == R.id.platform_id_facebook) {
            return new FacebookTarget(host);
        } else if (platformId == R.id.platform_id_kwai_im) {
            return new MessageTarget(host);
        } else if (platformId == R.id.platform_id_whatsapp) {
            return new WhatsAppTarget(host);
        } else if (platformId == R.id.platform_id_instagram) {
            return new InstagramTarget(host);
        } else if (platformId == R.id.platform_id_more) {
            return new MoreShareTarget(host);
        } else if (platformId == R.id.platform_id_download) {
            return new DownloadVideoTarget(host);
        } else if (platformId == R.id.platform_id_shareit) {
            return new ShareItTarget(host);
        } else if (platformId == R.id.platform_id_messenger) {
            return new MessengerTarget(host);
        } else if (platformId == R.id.platform_id_copylink) {
            return new CopyLinkTarget(host);
        } else if (platformId == R.id.platform_id_report) {
            return new ReportUserTarget(host);
        } else if (platformId == R.id.platform_id_sms) {
            return new SmsShareTarget(host);
        } else if (platformId == R.id.platform_id_delete) {
            return new DeleteFeedTarget(host);
        } else if (platformId == R.id.platform_id_snapchat) {
            return new SnapchatTarget(host);
        } else if (platformId == R.id.platform_id_report_photo) {
            return new ReportPhotoTarget(host);
        } else if (platformId == R.id.platform_id_block || platformId == R.id.platform_id_unblock) {
            return new BlockTarget(host);
        } else if (platformId == R.id.platform_id_twitter) {
            return new TwitterTarget(host);
        } else if (platformId == R.id.platform_id_private_and_public) {
            return new FeedPrivacyTarget(host);
        } else if (platformId == R.id.platform_id_save_video) {
            return new SaveVideoTarget(host);
        } else if (platformId == R.id.platform_id_favorite_photo) {
            return new FavoritePhotoTarget(host);
        } else if (platformId == R.id.platform_id_unfavorite_photo) {
            return new UnfavoritePhotoTarget(host);
        } else if (platformId == R.id.platform_id_dislike_photo) {
            return new DislikePhotoTarget(host);
        }
        // Reached for any id not listed above, including 0. The caller gets null rather than a
        // default target.
        return null;
    }
}
