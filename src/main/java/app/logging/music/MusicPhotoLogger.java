/*
 * Builds one show event for a batch of music-tag feed items. Each item that has a feed and a user
 * becomes a photo entry carrying its exp tag, author id, photo id, recommend source and list
 * position. The whole package is then serialized to JSON and sent through LogManager.
 */
package app.logging.music;

import app.debug.params.ActionPayload;
import app.evmero.log.LogManager;
import app.net.retrofit.GsonProvider;
import app.stat.model.event.StatPackage;
import app.tag.FeedItem;
import app.user.util.UserPropertiesKt;
import app.util2.ObjectUtils;
import app.util2.StringUtils2;

import com.dalrario.kwik.model.Feed;

import java.util.List;

public final class MusicPhotoLogger {
    public static void logPhotosShow(List<FeedItem> feeds) {
        if (ObjectUtils.isEmpty(feeds)) {
            return;
        }
        // The array matches the list size so that slot i lines up with item i, and a skipped item
        // leaves its slot null.
        StatPackage.PhotoPackage[] photoPackages = new StatPackage.PhotoPackage[feeds.size()];
        for (int i = 0; i < feeds.size(); i++) {
            Feed feed = feeds.get(i).feed;
            if (feed == null || feed.mUser == null) {
                continue;
            }
            StatPackage.PhotoPackage photoPackage = new StatPackage.PhotoPackage();
            photoPackage.expTag = StringUtils2.toStringOrEmpty(feed.mPassBack.mExpTag);
            photoPackage.authorId = Long.valueOf(UserPropertiesKt.getUserId(feed.mUser));
            photoPackage.type = "PHOTO";
            photoPackage.identity = StringUtils2.toStringOrEmpty(feed.mPhoto.mId);
            photoPackage.llsid = StringUtils2.toStringOrEmpty(feed.mPassBack.recommendSource);
            // The index is the item's own position, not the loop counter.
            photoPackage.index = feeds.get(i).position;
            photoPackages[i] = photoPackage;
        }

        StatPackage.PhotoShowPackage photoShowPackage = new StatPackage.PhotoShowPackage();
        photoShowPackage.photoPackage = photoPackages;

        StatPackage page = new StatPackage();
        page.photoShowPackage = photoShowPackage;

        // The serialized StatPackage travels in the payload's page name field under the
        // MUSIC_TAG_PHOTOS_SHOW tag.
        ActionPayload payload = ActionPayload
                .defaultBuilder()
                .setTag("MUSIC_TAG_PHOTOS_SHOW")
                .setPageName(GsonProvider.GSON.toJson(page))
                .build();
        LogManager.getInstance().addShowEventLegacy(payload);
    }
}
