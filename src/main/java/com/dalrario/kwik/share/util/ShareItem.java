/*
 * Catalog of share-panel actions, each tying a platform view id to an icon drawable and a label
 * string. Utility actions such as download, block or report take a black or white icon from
 * getSkinDrawable, while content types and external apps use a fixed drawable. getSkinDrawable
 * runs while the enum constants are built, so those icons reflect the skin mode at class
 * initialization and are not recomputed afterwards.
 */
package com.dalrario.kwik.share.util;

import com.dalrario.kwik.init.util.skin.SkinManager;
import com.dalrario.kwik.share.R;

public enum ShareItem {
    GIF(R.id.platform_id_gif, R.drawable.ic_share_item_gif, R.string.tab_gif),
    IMAGE(R.id.platform_id_image, R.drawable.share_icon_image, R.string.tab_images),
    ARTICLE(R.id.platform_id_article, R.drawable.share_icon_image, R.string.article),
    VIDEO(R.id.platform_id_video, R.drawable.ic_share_item_video, R.string.share_type_video),
    FRIENDS(R.id.platform_id_friend, R.drawable.ic_share_firend, R.string.message_share_to_friend),
    COPY_LINK(R.id.platform_id_copylink, R.drawable.ic_share_item_copylink, R.string.copy_link),
    /**
     * LINK reuses COPY_LINK's platform id, so a lookup by mPlatformId cannot tell the two apart;
     * only their icons and labels differ.
     */
    LINK(R.id.platform_id_copylink, getSkinDrawable(R.id.platform_id_copylink), R.string.link),
    DOWNLOAD(R.id.platform_id_download, getSkinDrawable(R.id.platform_id_download), R.string.download),
    DELETE(R.id.platform_id_delete, getSkinDrawable(R.id.platform_id_delete), R.string.delete),
    REPORT(R.id.platform_id_report, getSkinDrawable(R.id.platform_id_report), R.string.report),
    /**
     * REPORT_PHOTO gets the same icon as REPORT because getSkinDrawable handles both ids in one
     * branch.
     */
    REPORT_PHOTO(R.id.platform_id_report_photo, getSkinDrawable(R.id.platform_id_report_photo), R.string.report),
    UNBLOCK(R.id.platform_id_unblock, getSkinDrawable(R.id.platform_id_unblock), R.string.unblock),
    BLOCK(R.id.platform_id_block, getSkinDrawable(R.id.platform_id_block), R.string.black_add),
    PRIVACY(R.id.platform_id_private_and_public, getSkinDrawable(R.id.platform_id_private_and_public), R.string.privacy),
    FAVORITE_PHOTO(R.id.platform_id_favorite_photo, getSkinDrawable(R.id.platform_id_favorite_photo), R.string.add_to_fav),
    UNFAVORITE_PHOTO(R.id.platform_id_unfavorite_photo, getSkinDrawable(R.id.platform_id_unfavorite_photo), R.string.cancel_fav),
    DISLIKE_PHOTO(R.id.platform_id_dislike_photo, getSkinDrawable(R.id.platform_id_dislike_photo), R.string.dislike_tips_text),
    MORE(R.id.platform_id_more, getSkinDrawable(R.id.platform_id_more), R.string.more),

    /**
     * External apps use fixed brand icons that do not follow the skin mode.
     */
    FACEBOOK(R.id.platform_id_facebook, R.drawable.ic_facebook, R.string.facebook),
    WHATSAPP(R.id.platform_id_whatsapp, R.drawable.ic_whatsapp, R.string.whatsapp),
    SNAPCHAT(R.id.platform_id_snapchat, R.drawable.ic_snapchat, R.string.snapchat),
    TWITTER(R.id.platform_id_twitter, R.drawable.ic_twitter, R.string.twitter),
    SMS(R.id.platform_id_sms, R.drawable.ic_sms, R.string.sms),
    INSTAGRAM(R.id.platform_id_instagram, R.drawable.ic_instagram, R.string.instagram),;

    /**
     * Platform view id, drawable id and string resource id, set once by the constructor from each
     * constant's arguments.
     */
    public int mPlatformId;
    public int mIconId;
    public int mValueId;

    ShareItem(int platformId, int iconId, int valueId) {
        mPlatformId = platformId;
        mIconId = iconId;
        mValueId = valueId;
    }

    /**
     * Maps a platform id to its dark or light icon, picking the black variant when SkinManager
     * reports black mode. For example, DOWNLOAD passes platform_id_download, which yields
     * ic_share_download_black in black mode and ic_share_download_white otherwise. An id with no
     * branch, such as platform_id_facebook, returns -1, which is not a drawable id, so the result
     * needs checking before use.
     */
    public static int getSkinDrawable(int platformId) {
        if (platformId == R.id.platform_id_copylink) {
            return SkinManager.INSTANCE.isBlackMode() ? R.drawable.ic_share_link_black : R.drawable.ic_share_link_white;
        } else if (platformId == R.id.platform_id_download) {
            return SkinManager.INSTANCE.isBlackMode() ? R.drawable.ic_share_download_black : R.drawable.ic_share_download_white;
        } else if (platformId == R.id.platform_id_delete) {
            return SkinManager.INSTANCE.isBlackMode() ? R.drawable.ic_share_delete_black : R.drawable.ic_share_delete_white;
        } else if (platformId == R.id.platform_id_report ||
                platformId == R.id.platform_id_report_photo) {
            return SkinManager.INSTANCE.isBlackMode() ? R.drawable.ic_share_report_black : R.drawable.ic_share_report_white;
        } else if (platformId == R.id.platform_id_unblock) {
            return SkinManager.INSTANCE.isBlackMode() ? R.drawable.ic_share_unblock_black : R.drawable.ic_share_unblock_white;
        } else if (platformId == R.id.platform_id_block) {
            return SkinManager.INSTANCE.isBlackMode() ? R.drawable.ic_share_block_black : R.drawable.ic_share_block_white;
        } else if (platformId == R.id.platform_id_private_and_public) {
            return SkinManager.INSTANCE.isBlackMode() ? R.drawable.ic_share_privacy_black : R.drawable.ic_share_privacy_white;
        } else if (platformId == R.id.platform_id_favorite_photo) {
            return SkinManager.INSTANCE.isBlackMode() ? R.drawable.ic_share_favorite1_black : R.drawable.ic_share_favorite1_white;
        } else if (platformId == R.id.platform_id_unfavorite_photo) {
            return SkinManager.INSTANCE.isBlackMode() ? R.drawable.ic_share_favorite2_black : R.drawable.ic_share_favorite2_white;
        } else if (platformId == R.id.platform_id_dislike_photo) {
            return SkinManager.INSTANCE.isBlackMode() ? R.drawable.ic_share_nointerested_black : R.drawable.ic_share_nointerested_white;
        } else if (platformId == R.id.platform_id_more) {
            return SkinManager.INSTANCE.isBlackMode() ? R.drawable.ic_share_more_black : R.drawable.ic_share_more_white;
        } else {
            return -1;
        }
    }
}
