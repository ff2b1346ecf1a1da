/*
 * Maps a ShareItem type id to the strings used as share source and type label.
 */
package app.share.flow;

import com.dalrario.kwik.share.util.ShareItem;

public final class ShareTypes {
   public static String getShareSource(int shareType) {
      // Only GIF and VIDEO get their own source; LINK, IMAGE and unknown ids all give
      // "share_link".
      return shareType == ShareItem.GIF.mValueId ? "gif" : (shareType == ShareItem.LINK.mValueId ? "share_link" : (shareType == ShareItem.VIDEO.mValueId ? "video" : "share_link"));
   }

   public static String getShareTypeLabel(int shareType) {
      // Unknown ids fall back to "link". IMAGE, for example, gives the label "image" but the
      // source "share_link".
      return shareType == ShareItem.VIDEO.mValueId ? "video" : (shareType == ShareItem.GIF.mValueId ? "gif" : (shareType == ShareItem.IMAGE.mValueId ? "image" : (shareType == ShareItem.LINK.mValueId ? "link" : (shareType == ShareItem.COPY_LINK.mValueId ? "copy_link" : (shareType == ShareItem.FRIENDS.mValueId ? "friend" : "link")))));
   }
}
