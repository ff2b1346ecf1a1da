/*
 * Holds the result of publishing an upload: the photo id, user id, media URLs, caption, location,
 * tags, status and related feeds, filled by Gson from the snake_case and camelCase JSON names on
 * each field. The same object is passed between Android components as a Parcelable, with the
 * Parcel constructor and writeToParcel walking the fields in one fixed order of their own that
 * differs from the declaration order.
 */
package com.dalrario.kwik.publish.upload.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.entity.TagItem;
import com.dalrario.kwik.model.Feed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class UploadResponse implements Parcelable {
    public static final Parcelable.Creator<UploadResponse> CREATOR = new Parcelable.Creator<UploadResponse>() {
        @Override
        public UploadResponse createFromParcel(Parcel source) {
            return new UploadResponse(source);
        }

        @Override
        public UploadResponse[] newArray(int size) {
            return new UploadResponse[size];
        }
    };
    @SerializedName("caption")
    public String mCaption;
    @SerializedName("feeds")
    public List<Feed> feeds;
    @SerializedName("poi_id")
    public long mLocationId;
    @SerializedName("poi_title")
    public String mLocationTitle;
    @SerializedName("main_mv_url")
    public String mVideoUrl;
    @SerializedName("photo_id")
    public String mPhotoId;
    @SerializedName("snapShowDeadline")
    public long mSnapShowDeadline;
    @SerializedName("user_id")
    public String mUserId;
    @SerializedName("photo_status")
    public int mPhotoStatus;
    @SerializedName("tags")
    public List<TagItem> mTagItems;
    @SerializedName("tag_hash_type")
    public int mTagHashType;
    @SerializedName("thumbnail_url")
    public String mThumbUrl;

    /**
     * Empty constructor for building an instance in code or for Gson, which uses a no-argument
     * constructor when one exists.
     */
    public UploadResponse() {
    }

    /**
     * Reads in exactly the sequence writeToParcel writes, e.g. the long deadline comes fifth,
     * after four strings; reordering one side alone shifts every later read.
     */
    public UploadResponse(Parcel in) {
        this.mPhotoId = in.readString();
        this.mUserId = in.readString();
        this.mThumbUrl = in.readString();
        this.mVideoUrl = in.readString();
        this.mSnapShowDeadline = in.readLong();
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        this.mTagItems = in.createTypedArrayList(TagItem.CREATOR);
        this.mCaption = in.readString();
        this.mLocationId = in.readLong();
        this.mTagHashType = in.readInt();
        this.mLocationTitle = in.readString();
        this.mPhotoStatus = in.readInt();
        this.feeds = in.createTypedArrayList(Feed.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mPhotoId);
        dest.writeString(this.mUserId);
        dest.writeString(this.mThumbUrl);
        dest.writeString(this.mVideoUrl);
        dest.writeLong(this.mSnapShowDeadline);
        dest.writeTypedList(this.mTagItems);
        dest.writeString(this.mCaption);
        dest.writeLong(this.mLocationId);
        dest.writeInt(this.mTagHashType);
        dest.writeString(this.mLocationTitle);
        dest.writeInt(this.mPhotoStatus);
        dest.writeTypedList(this.feeds);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
