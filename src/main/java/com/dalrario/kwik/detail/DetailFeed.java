/*
 * Wraps a Feed for the detail page and its media player, exposing video size, music, description,
 * user, ads and flags, mostly by delegating to FeedUtils helpers. Parcelling writes only the
 * wrapped feed, and the Parcel constructor leaves reading it back to FeedHolder. Title and
 * description are computed on first request and then cached. Some getters tolerate a missing feed
 * or photo, while others dereference the feed, its pass-back or its user directly.
 */
package com.dalrario.kwik.detail;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalrario.kwik.model.ElreRix;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.Photo;
import com.dalrario.kwik.model.feed.PhotoAd;
import com.dalrario.kwik.model.user.User;

import app.common.ui.ResourceUtils;
import app.base.main.feed.util.FeedUtils;
import app.core.main.player.view.surface.SurfaceModel;
import app.media.player.feed.MediaFeed;
import app.model.content.FeedHolder;
import app.feed.article.FeedUtilsKt;
import app.user.util.UserPropertiesKt;

public class DetailFeed extends FeedHolder implements Parcelable, MediaFeed, SurfaceModel {
    /**
     * Parcelable requires this; it rebuilds each instance through the Parcel constructor.
     */
    public static final Creator<DetailFeed> CREATOR = new Creator<DetailFeed>() {
        @Override
        public DetailFeed createFromParcel(Parcel parcel) {
            return new DetailFeed(parcel);
        }

        @Override
        public DetailFeed[] newArray(int size) {
            return new DetailFeed[size];
        }
    };
    /**
     * Each cache has a separate flag, so a null result is also cached and is not recomputed.
     */
    public String cachedTitle;
    public boolean titleCached;
    public String cachedDesc;
    public boolean descCached;

    public DetailFeed(Feed feed) {
        super(feed);
    }

    public DetailFeed(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getFeedNumericId() {
        return FeedUtils.getFeedNumericId(this.feed);
    }

    @Override
    public int getPhotoSubtype() {
        return FeedUtils.getPhotoSubtype(this.feed);
    }

    public Feed getFeed() {
        return this.feed;
    }

    /**
     * The video's size, which the player view and its cover take their aspect ratio from; 0 for a
     * feed without a photo, which leaves the views as they are.
     */
    public int getWidth() {
        return this.feed.mPhoto != null ? this.feed.mPhoto.getVideoWidth() : 0;
    }

    public int getHeight() {
        return this.feed.mPhoto != null ? this.feed.mPhoto.getVideoHeight() : 0;
    }

    public String getExpTag() {
        // Requires feed and its mPassBack to be non-null, unlike getMusic and getElreRix.
        return this.feed.mPassBack.mExpTag;
    }

    public ElreRix getElreRix() {
        return this.feed == null || this.feed.mPhoto == null ? null : this.feed.mPhoto.elreRix;
    }

    /**
     * Returns the picture count that FeedUtils computes for the feed.
     */
    public int getFeedFlag() {
        return FeedUtils.getPictureCount(this.feed);
    }

    public String getPassBackId() {
        return this.feed.mPassBack.recommendSource;
    }

    public Music getMusic() {
        return this.feed == null || this.feed.mPhoto == null ? null : this.feed.mPhoto.music;
    }

    /**
     * Computed once. Later changes to the feed's music or state are not reflected in the title.
     */
    public String getTitle() {
        if (titleCached) {
            return cachedTitle;
        }
        titleCached = true;
        // For a ugc sound, the title is the ugc_sounds string formatted with the tag, followed by
        // " --" and the tag. getSoundTag returns "", so this branch yields null. Otherwise the
        // title is the music's name, or null when there is no music.
        if (isUgcSound()) {
            String soundTag = getSoundTag();
            if (TextUtils.isEmpty(soundTag)) {
                cachedTitle = null;
            } else {
                cachedTitle = ResourceUtils.getString(R.string.ugc_sounds, soundTag) + " --" + soundTag;
            }
        } else if (getMusic() != null) {
            cachedTitle = getMusic().name;
        }
        return cachedTitle;
    }

    public String getDesc() {
        if (descCached) {
            return cachedDesc;
        }
        descCached = true;
        // null when feed or photo is missing, and that null is cached too.
        cachedDesc = (this.feed != null && this.feed.mPhoto != null) ? this.feed.mPhoto.desc : null;
        return cachedDesc;
    }

    public String getPhotoId() {
        // Returns the four-letter string "null" rather than a null reference when feed or photo is
        // missing.
        return (this.feed == null || this.feed.mPhoto == null) ? "null" : this.feed.mPhoto.mId;
    }

    /**
     * Unlike getMusic, getUser and getUserName assume the feed is non-null.
     */
    public User getUser() {
        return this.feed.mUser;
    }

    public String getUserName() {
        return UserPropertiesKt.getName(this.feed.mUser);
    }

    public String getFeedKey() {
        return FeedUtils.getWarningMessage(this.feed);
    }

    public boolean isLiked() {
        return FeedUtils.isFavorite(this.feed);
    }

    public boolean isFeedFlagOn() {
        return FeedUtils.isImage(this.feed);
    }

    public boolean isUgcSound() {
        // True exactly when FeedUtils.isFeedBlocked reports true. getTitle uses it to choose the
        // sound-tag title.
        return FeedUtils.isFeedBlocked(getFeed());
    }

    public boolean isFeedStateOn() {
        return FeedUtils.isPhoto(this.feed);
    }

    /**
     * Writes the favorite state that isLiked reads back. getFeedFlag and isFeedFlagOn read other
     * properties.
     */
    public void setFeedFlag(boolean state) {
        FeedUtils.setFavorite(this.feed, state);
    }

    public boolean isPhotoAd() {
        return FeedUtilsKt.isAd(feed);
    }

    public PhotoAd getPhotoAd() {
        return FeedUtilsKt.getAd(feed);
    }

    /**
     * Always returns an empty string.
     */
    public String getSoundTag() {
        return "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The cached title and description are not written, so they are recomputed after
        // unparcelling.
        dest.writeParcelable(this.feed, flags);
    }
}
