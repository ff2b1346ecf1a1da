package com.dalrario.kwik.publish.upload.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.entity.TagItem;
import com.dalrario.kwik.model.Feed;

import g.i.e.t.c_2;

import java.util.List;

/**
 * Parcelable upload result. The parcel order differs from the order the fields are declared in.
 * Only the pairing between this constructor and writeToParcel matters.
 */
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
    @c_2("caption")
    public String mCaption;
    @c_2("feeds")
    public List<Feed> feeds;
    @c_2("poi_id")
    public long mLocationId;
    @c_2("poi_title")
    public String mLocationTitle;
    @c_2("main_mv_url")
    public String mVideoUrl;
    @c_2("photo_id")
    public String mPhotoId;
    @c_2("snapShowDeadline")
    public long mSnapShowDeadline;
    @c_2("user_id")
    public String mUserId;
    @c_2("photo_status")
    public int mPhotoStatus;
    @c_2("tags")
    public List<TagItem> mTagItems;
    @c_2("tag_hash_type")
    public int mTagHashType;
    @c_2("thumbnail_url")
    public String mThumbUrl;

    /**
     * Leaves every field at its default: strings and lists are null, numbers are zero.
     */
    public UploadResponse() {
    }

    public UploadResponse(Parcel in) {
        this.mPhotoId = in.readString();
        this.mUserId = in.readString();
        this.mThumbUrl = in.readString();
        this.mVideoUrl = in.readString();
        this.mSnapShowDeadline = in.readLong();
        // A null list is written as a marker and comes back as null, not as an empty list.
        this.mTagItems = in.createTypedArrayList(TagItem.CREATOR);
        this.mCaption = in.readString();
        this.mLocationId = in.readLong();
        this.mTagHashType = in.readInt();
        this.mLocationTitle = in.readString();
        this.mPhotoStatus = in.readInt();
        this.feeds = in.createTypedArrayList(Feed.CREATOR);
    }

    /**
     * Reads are positional, so a field added here must be added at the same position in the Parcel
     * constructor.
     */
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
