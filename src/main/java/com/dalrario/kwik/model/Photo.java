/*
 * Models one photo entry, with each field bound to its JSON key by Gson, and moves it between
 * components as a Parcelable. Equality and hashing use only the id, so two objects with the same
 * mId are interchangeable in sets and maps whatever their other fields hold. The Parcel
 * constructor mirrors writeToParcel step by step. The two state methods pass the photo itself to
 * StateHelper.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.feed.ArticleHashTag;
import com.dalrario.kwik.model.feed.Operational;
import com.dalrario.kwik.model.feed.PhotoAd;
import com.dalrario.kwik.model.feed.PhotoCount;
import com.dalrario.kwik.model.feed.Picture;
import com.dalrario.kwik.model.feed.Product;
import com.dalrario.kwik.model.feed.Thumbnail;
import com.dalrario.kwik.model.tag.LocationTag;

import app.feed.article.Article;
import app.util.state.StateHelper;
import app.util.state.Stateful;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Photo implements Parcelable, Stateful {

    @SerializedName("id")
    public String mId;

    @SerializedName("photo_type")
    public int mType;

    @SerializedName("desc")
    public String desc;

    @SerializedName("timestamp")
    public long mTimestamp;

    @SerializedName("is_top")
    public boolean mIsTopVideo;

    @SerializedName("favorite")
    public boolean favorite;

    @SerializedName("attitude")
    public int attitude;

    @SerializedName("picture")
    public Picture picture;

    @SerializedName("video")
    public com.dalrario.kwik.model.feed.Video video;

    @SerializedName("count")
    public PhotoCount photoCount;

    @SerializedName("goods")
    public List<Product> products;

    @SerializedName("location")
    public LocationTag location;

    @SerializedName("thumbnail")
    public Thumbnail thumbnail;

    /**
     * userLink and operational are both Operational objects, bound to the keys link and
     * operational, and they are parcelled separately.
     */
    @SerializedName("link")
    public Operational userLink;

    @SerializedName("music")
    public Music music;

    @SerializedName("warning_message")
    public String warningMessage;

    @SerializedName("operational")
    public Operational operational;

    @SerializedName("ad")
    public PhotoAd ad;

    /**
     * Starts as an empty list, so an instance built with the no-arg constructor has a non-null
     * list when the JSON has no hashtags key.
     */
    @SerializedName("hashtags")
    public List<ArticleHashTag> articleHashTags = new ArrayList<>();

    @SerializedName("article")
    public Article article;

    @SerializedName("magic_face")
    public ElreRix elreRix;

    @SerializedName("mark")
    public String mark;

    @SerializedName("full_span")
    public boolean mFullSpan;

    /**
     * Named visibleStatus in code but bound to the JSON key photo_status, so matching server data
     * means looking for that key.
     */
    @SerializedName("photo_status")
    public int visibleStatus;

    @SerializedName("comment_status")
    public int commentStatus;

    @SerializedName("duet_status")
    public int duetStatus;

    @SerializedName("download_status")
    public boolean downloadStatus;

    @SerializedName("vote_info")
    public VoteInfo mVote;

    /**
     * Falls back to 960 when no video is attached. Together with getVideoWidth, whose fallback is
     * 540, callers get a size of 540 by 960 for a photo without a video.
     */
    public int getVideoHeight() {
        return this.video != null ? this.video.height : 960;
    }

    public int getVideoWidth() {
        return this.video != null ? this.video.width : 540;
    }

    public Photo() {
    }

    /**
     * Compares only mId and requires the exact Photo class, so a subclass instance never equals a
     * Photo even with the same id. Two objects whose ids are both null are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && Photo.class == o.getClass()) {
            Photo photo = (Photo) o;
            return Objects.equals(this.mId, photo.mId);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The cast makes mId the single vararg, so the result is 31 plus the id's hash code, or 31
        // when the id is null. It stays consistent with equals because both use only mId.
        return Objects.hash((Object) this.mId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is not the field declaration order, since hashtags follow picture. The parcel
     * constructor must read in exactly this sequence. elreRix, article and mark are never
     * written, so they are null after a round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeInt(this.mType);
        dest.writeString(this.desc);
        dest.writeLong(this.mTimestamp);
        // Each boolean goes out as a single byte, 1 for true and 0 for false, and the constructor
        // maps any non-zero byte back to true.
        dest.writeByte(this.mIsTopVideo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.favorite ? (byte) 1 : (byte) 0);
        dest.writeInt(this.attitude);
        dest.writeParcelable(this.picture, flags);
        dest.writeList(this.articleHashTags);
        dest.writeParcelable(this.video, flags);
        dest.writeParcelable(this.photoCount, flags);
        // written with writeList so that readList in the parcel constructor can read it back
        dest.writeList(this.products);
        dest.writeParcelable(this.location, flags);
        dest.writeParcelable(this.thumbnail, flags);
        dest.writeParcelable(this.userLink, flags);
        dest.writeParcelable(this.music, flags);
        dest.writeString(this.warningMessage);
        dest.writeParcelable(this.operational, flags);
        dest.writeParcelable(this.ad, flags);
        dest.writeByte(this.mFullSpan ? (byte) 1 : (byte) 0);
        dest.writeInt(this.visibleStatus);
        dest.writeInt(this.commentStatus);
        dest.writeInt(this.duetStatus);
        dest.writeByte(this.downloadStatus ? (byte) 1 : (byte) 0);
        // A new field can be written at any point only if the constructor reads it at the same
        // point; otherwise every later read shifts onto the wrong value.
        dest.writeParcelable(this.mVote, flags);
    }

    public Photo(Parcel in) {
        this.mId = in.readString();
        this.mType = in.readInt();
        this.desc = in.readString();
        this.mTimestamp = in.readLong();
        this.mIsTopVideo = in.readByte() != 0;
        this.favorite = in.readByte() != 0;
        this.attitude = in.readInt();
        this.picture = in.readParcelable(Picture.class.getClassLoader());
        // readList appends into the list it is given, so a fresh list is created first. As a
        // result, a null list written by writeList comes back as an empty list, not null.
        this.articleHashTags = new ArrayList();
        in.readList(this.articleHashTags, ArticleHashTag.class.getClassLoader());
        this.video = in.readParcelable(com.dalrario.kwik.model.feed.Video.class.getClassLoader());
        this.photoCount = in.readParcelable(PhotoCount.class.getClassLoader());
        // As with the hashtags, products is never null after this constructor, even if it was null
        // when written.
        this.products = new ArrayList();
        in.readList(this.products, Product.class.getClassLoader());
        this.location = in.readParcelable(LocationTag.class.getClassLoader());
        this.thumbnail = in.readParcelable(Thumbnail.class.getClassLoader());
        this.userLink = in.readParcelable(Operational.class.getClassLoader());
        this.music = in.readParcelable(Music.class.getClassLoader());
        this.warningMessage = in.readString();
        this.operational = in.readParcelable(Operational.class.getClassLoader());
        this.ad = in.readParcelable(PhotoAd.class.getClassLoader());
        this.mFullSpan = in.readByte() != 0;
        this.visibleStatus = in.readInt();
        this.commentStatus = in.readInt();
        this.duetStatus = in.readInt();
        this.downloadStatus = in.readByte() != 0;
        this.mVote = in.readParcelable(VoteInfo.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field to rebuild Photo objects, and arrays of them
     * through newArray.
     */
    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel source) {
            return new Photo(source);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    /**
     * Passes this photo to StateHelper.canProceed and returns its answer unchanged; release below
     * passes it to StateHelper.reset in the same way.
     */
    @Override
    public boolean isActive() {
        return StateHelper.canProceed(this);
    }

    @Override
    public void release() {
        StateHelper.reset(this);
    }

}
