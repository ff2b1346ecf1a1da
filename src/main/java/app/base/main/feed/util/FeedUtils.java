/*
 * Static helpers that read a Feed's photo or collection data so callers don't have to repeat null
 * and type checks. Many getters return a fixed fallback when the feed, its photo or the needed
 * part is missing: 0, -1, "", "-1", 1.0f, null or an empty list. The play URL is found through a
 * chain. getPlayUrl and getPlayUrlFiltered gather representations from the first adaptation set of
 * the photo's video, firstUrlOf takes the first URL of the first representation, and getLocalFile
 * turns that URL into a File when it names an existing local file. The media-type checks all go
 * through getMediaTypeCode.
 */
package app.base.main.feed.util;

import android.net.Uri;
import android.text.TextUtils;

import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.PassBack;
import com.dalrario.kwik.model.Representation;
import com.dalrario.kwik.model.feed.Operational;
import com.dalrario.kwik.model.user.Me;

import app.feed.article.FeedUtilsKt;
import app.user.util.UserPropertiesKt;
import app.util2.ObjectUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import androidx.annotation.NonNull;

public final class FeedUtils {

    public static List<Representation> getRepresentations(Feed feed) {
        return collectRepresentations(feed, false);
    }

    /**
     * Gathers only the representations of the first adaptation set and ignores any other sets. The
     * result is a new list, which is empty when the feed, photo or video is missing, or when that
     * first set or its representations are empty.
     */
    public static List<Representation> collectRepresentations(Feed feed, boolean isProcessed) {
        List<Representation> representations = new ArrayList<>();
        if (feed != null && feed.mPhoto != null) {
            if (feed.mPhoto.video != null && !ObjectUtils.isEmpty(feed.mPhoto.video.getAdaptationSet())
                    && !ObjectUtils.isEmpty(feed.mPhoto.video.getAdaptationSet()[0].representation)) {
                representations.addAll(feed.mPhoto.video.getAdaptationSet()[0].representation);
            }
        }
        return representations;
    }


    public static String getMediaType(Feed feed) {
        // Maps getMediaTypeCode as 1 to photo, 2 to image and 3 to article. The -1 given for null
        // or non-photo feeds, and any other code, yields "unknown".
        switch (getMediaTypeCode(feed)) {
            case 1:
                return "photo";
            case 2:
                return "image";
            case 3:
                return "article";
            default:
                return "unknown";
        }
    }

    /**
     * Returns the thumbnail's height divided by its width, so 1920 over 1080 gives 1.7777778.
     * Collections without a thumbnail, other feed kinds and null give 1.0f. Because this is float
     * division, a zero width with a nonzero height yields Infinity instead of throwing.
     */
    public static float getAspectRatio(Feed feed) {
        float aspectRatio = 1.0f;
        if (feed == null) {
            return aspectRatio;
        }
        if (feed.isPhotoFeed()) {
            return (float) feed.mPhoto.thumbnail.height / feed.mPhoto.thumbnail.width;
        } else if (feed.isCollectionFeed()) {
            if (feed.collection.thumbnail == null) {
                return aspectRatio;
            }
            return (float) feed.collection.thumbnail.height / feed.collection.thumbnail.width;
        } else {
            return aspectRatio;
        }
    }

    public static long getTimestamp(Feed feed) {
        return feed == null || feed.mPhoto == null ? 0 : feed.mPhoto.mTimestamp;
    }

    public static List<Representation> getAllRepresentations(Feed feed) {
        return getAllRepresentationsFiltered(feed, false);
    }

    public static List<Representation> getAllRepresentationsFiltered(Feed feed, boolean noWaterMark) {
        return collectRepresentations(feed, noWaterMark);
    }

    public static float getVideoAspectRatio(Feed feed) {
        if (feed == null || !feed.isPhotoFeed() || feed.mPhoto.video == null) {
            return 1.0f;
        }
        // Uses the same height-over-width ratio as getAspectRatio, but from the video's own size.
        // It falls back to 1.0f when the feed is not a photo or has no video.
        return (float) feed.mPhoto.video.height / feed.mPhoto.video.width;
    }

    public static String getWarningMessage(Feed feed) {
        return feed == null || feed.mPhoto == null ? null : feed.mPhoto.warningMessage;
    }

    public static int getPhotoSubtype(Feed feed) {
        if (feed == null) {
            return 0;
        }
        return !feed.isPhotoFeed() ? 0 : feed.mPhoto.getVideoWidth();
    }

    public static boolean isArticle(Feed feed) {
        return getMediaTypeCode(feed) == 3;
    }

    public static boolean isFakeId(String id) {
        // True only for non-null ids that begin with "fake", and the check is case-sensitive:
        // "fake_1" counts, while "Fake_1" and "1fake" do not.
        return (id == null || !id.startsWith("fake")) ? false : true;
    }

    public static boolean isFavorite(Feed feed) {
        return (feed == null || feed.mPhoto == null) ? false : feed.mPhoto.favorite;
    }

    public static boolean isFullSpan(Feed feed) {
        return (feed == null || feed.mPhoto == null) ? false : feed.mPhoto.mFullSpan;
    }

    public static boolean isImage(Feed feed) {
        return getMediaTypeCode(feed) == 2;
    }

    public static File getLocalFile(Feed feed) {
        // Built on getPlayUrl, so it returns a file only when the first representation URL is a
        // file URI for an existing regular file.
        return toLocalFile(getPlayUrl(feed));
    }

    public static File toLocalFile(String uri) {
        if (!TextUtils.isEmpty(uri) && TextUtils.equals("file", Uri.parse(uri).getScheme())) {
            File file = new File(Uri.parse(uri).getPath());
            if (file.isFile()) {
                return file;
            }
        }
        return null;
    }

    public static boolean isOwnFeed(@NonNull Feed feed) {
        // True only when Me.hasNoServiceToken() is true and the current user id equals the feed
        // owner's id. A feed without a user is compared against "-1".
        return Me.getInstance().hasNoServiceToken() && Me.getInstance().getUserId().equals((feed.mUser != null) ? UserPropertiesKt.getUserId(feed.mUser) : "-1");
    }

    public static boolean isPhoto(Feed feed) {
        return getMediaTypeCode(feed) == 1;
    }

    public static void markFavoriteUpdated(Feed feed, boolean updated) {
    }

    public static void setFavorite(Feed feed, boolean favorite) {
        // Does nothing when there is no photo to hold the flag.
        if (feed != null && feed.mPhoto != null) {
            feed.mPhoto.favorite = favorite;
        }
    }

    public static void markFavoriteSynced(Feed feed, boolean synced) {
    }

    public static void appendExpTag(Feed feed, String letter) {
        // Appends the letter unless the tag is null or already ends with it, so repeated calls
        // with the same letter add it only once: "ab" with "c" becomes "abc", and "abc" stays
        // "abc". Both the feed and its PassBack must be non-null.
        if (!(feed.mPassBack.mExpTag == null || feed.mPassBack.mExpTag.endsWith(letter))) {
            PassBack passBack = feed.mPassBack;
            passBack.mExpTag += letter;
        }
    }

    public static String getUserId(Feed feed) {
        // Only a null feed yields "-1"; a null mUser is passed on to UserPropertiesKt.getUserId as
        // it is.
        return feed == null ? "-1" : UserPropertiesKt.getUserId(feed.mUser);
    }

    public static String getCollectionIdSuffix(Feed feed) {
        String id = "";
        if (feed == null) {
            return id;
        }
        if (!feed.isCollectionFeed()) {
            return id;
        }
        // String.split drops trailing empty pieces. So "abc_" yields one piece and an empty
        // suffix, while "_x" yields "" and "x", giving the suffix "x".
        String[] idSplits = feed.collection.id.split("_");
        if (idSplits.length <= 1) {
            return id;
        }
        // Rejoins every piece after the first with "_". So "col_12_a" gives "12_a", and "a__b"
        // gives "_b" because the empty middle piece is kept.
        StringBuilder temp = new StringBuilder();
        for (int j = 1; j < idSplits.length; j++) {
            temp.append(idSplits[j]);
            if (j != idSplits.length - 1) {
                temp.append("_");
            }
        }
        id = temp.toString();
        return id;
    }

    public static int getFeedType(Feed feed) {
        return FeedUtilsKt.getThumbnailColorInt(feed);
    }

    /**
     * Returns the first non-empty thumbnail URL, trimmed, trying the photo before the collection,
     * and returns "" when nothing is found. A photo feed whose URLs are all empty still falls
     * through to the collection check. The feed must be non-null.
     */
    public static String getThumbnailUrl(Feed feed) {
        String result = "";
        if (feed.isPhotoFeed()) {
            for (String url : feed.mPhoto.thumbnail.urls) {
                if (!TextUtils.isEmpty(url)) {
                    return url.trim();
                }
            }
        }
        if (feed.isCollectionFeed() && feed.collection.thumbnail != null) {
            for (String url2 : feed.collection.thumbnail.urls) {
                if (!TextUtils.isEmpty(url2)) {
                    return url2.trim();
                }
            }
        }
        return result;
    }

    /**
     * Unlike getThumbnailUrl, this wraps every URL, empty ones included, in a CDNUrl in list
     * order. A photo feed returns its list even when it is empty and never looks at the
     * collection.
     */
    public static CDNUrl[] getThumbnailCdnUrls(Feed feed) {
        if (feed == null) {
            return new CDNUrl[0];
        }
        List<CDNUrl> cdnUrlList = new ArrayList<>();
        if (feed.isPhotoFeed()) {
            for (String url : feed.mPhoto.thumbnail.urls) {
                cdnUrlList.add(new CDNUrl(url));
            }
            return cdnUrlList.toArray(new CDNUrl[0]);
        }
        // The double negation reads as: a collection feed with a non-null thumbnail.
        if (!(!feed.isCollectionFeed() || feed.collection.thumbnail == null)) {
            for (String url2 : feed.collection.thumbnail.urls) {
                cdnUrlList.add(new CDNUrl(url2));
            }
            return cdnUrlList.toArray(new CDNUrl[0]);
        }
        return new CDNUrl[0];
    }

    public static String getDefaultText(Feed feed) {
        return "";
    }

    public static String getPlayUrl(Feed feed) {
        return getPlayUrlFiltered(feed, false);
    }

    public static String getPlayUrlFiltered(Feed feed, boolean noWatermark) {
        // Chains getAllRepresentationsFiltered and firstUrlOf, and gives "" when no URL is found.
        return firstUrlOf(getAllRepresentationsFiltered(feed, noWatermark));
    }

    public static String firstUrlOf(List<Representation> representations) {
        // Checks only the first representation: if it has no URLs, the result is "" even when a
        // later representation has some.
        if (representations == null || representations.size() <= 0 || representations.get(0).urls.size() <= 0) {
            return "";
        }
        return representations.get(0).urls.get(0);
    }

    public static String getExpTag(Feed feed) {
        // A PassBack that is present but holds a null tag returns null, not "".
        return (feed == null || feed.mPassBack == null) ? "" : feed.mPassBack.mExpTag;
    }

    public static float getCoverAspectRatio(Feed feed) {
        // Clamps the thumbnail ratio to the range 1.0 to 1.7777778 (16/9). For example, 0.5
        // becomes 1.0, 1.2 stays as it is, and 2.0 becomes 1.7777778.
        return Math.min(1.7777778f, Math.max(getAspectRatio(feed), 1.0f));
    }

    public static float getPosterAspectRatio(Feed feed) {
        // Applies the same clamp with an upper bound of 1.3333334 (4/3), so 1.5 becomes 1.3333334
        // and 0.8 becomes 1.0.
        return Math.min(1.3333334f, Math.max(getAspectRatio(feed), 1.0f));
    }

    public static String getFeedId(Feed feed) {
        // Photo feeds give the photo id and collection feeds give the collection id, checked in
        // that order. Null and other feeds give "-1", which isActionable treats as having no
        // server id.
        String feedId = "-1";
        if (feed == null) {
            return feedId;
        }
        if (feed.isPhotoFeed()) {
            feedId = feed.mPhoto.mId;
            return feedId;
        }
        return feed.isCollectionFeed() ? feed.collection.id : feedId;
    }

    public static int getFeedNumericId(Feed feed) {
        if (feed == null) {
            return 0;
        }
        return !feed.isPhotoFeed() ? 0 : feed.mPhoto.getVideoHeight();
    }

    public static int getPictureCount(Feed feed) {
        if (feed == null || feed.mPhoto == null || feed.mPhoto.picture == null) {
            return 0;
        }
        // Counts the entries returned by getPictures(), and gives 0 when the photo has no picture
        // data.
        return feed.mPhoto.picture.getPictures().length;
    }

    public static String getPassBackId(Feed feed) {
        // Returns the PassBack's recommendSource, or "" when there is no PassBack.
        if (feed == null || feed.mPassBack == null) {
            return "";
        }
        return feed.mPassBack.recommendSource;
    }

    public static long getMusicEndTime(@NonNull Feed feed) {
        // A feed without a photo or music gives 0 for both music times and "" for the music URL.
        return feed.mPhoto == null || feed.mPhoto.music == null ? 0 : feed.mPhoto.music.getEndTime();
    }

    public static long getMusicStartTime(@NonNull Feed feed) {
        return feed.mPhoto == null || feed.mPhoto.music == null ? 0 : feed.mPhoto.music.getStartTime();
    }

    public static String getMusicUrl(@NonNull Feed feed) {
        return feed.mPhoto == null || feed.mPhoto.music == null ? "" : feed.mPhoto.music.url;
    }

    public static int getCommentCount(Feed feed) {
        if (feed == null) {
            return 0;
        }
        return !feed.isPhotoFeed() ? 0 : feed.mPhoto.photoCount.getCommentCount();
    }

    public static long getViewCount(Feed feed) {
        // Also returns 0 when the photo has no photoCount.
        return (feed == null || feed.mPhoto == null || feed.mPhoto.photoCount == null) ? 0 : feed.mPhoto.photoCount.getViewCount();
    }

    public static Operational getOperational(Feed feed) {
        return (feed == null || feed.mPhoto == null) ? null : feed.mPhoto.operational;
    }

    public static int getMediaMode(Feed feed) {
        // Non-photo and null feeds give -1. FeedUtilsKt.getFeedType values 1 and 2 pass through
        // unchanged, and every other value becomes 0, so 5 maps to 0.
        if (feed == null || !feed.isPhotoFeed()) {
            return -1;
        }
        int mode = FeedUtilsKt.getFeedType(feed);
        return (mode == 1 || mode == 2) ? mode : 0;
    }

    public static File getLocalFileOrEmpty(Feed feed) {
        File file = getLocalFile(feed);
        // Never returns null: when there is no local file, callers get a File with an empty path.
        return file != null ? file : new File("");
    }

    /**
     * A feed can be reported or deleted only when it stands on the server: a photo or collection
     * with an id that is not a local "fake" one.
     */
    public static boolean isActionable(Feed feed) {
        String feedId = getFeedId(feed);
        // For example, "fake_7", "-1" and an empty id are all rejected, while "12345" passes.
        return !TextUtils.isEmpty(feedId) && !"-1".equals(feedId) && !isFakeId(feedId);
    }

    public static boolean isFeedBlocked(Feed feed) {
        return false;
    }

    public static int getMediaTypeCode(Feed feed) {
        // Only photo feeds carry a type code, taken from mPhoto.mType. Null and other feeds give
        // -1, which none of isPhoto, isImage or isArticle match.
        if (feed == null) {
            return -1;
        }
        return !feed.isPhotoFeed() ? -1 : feed.mPhoto.mType;
    }
}
