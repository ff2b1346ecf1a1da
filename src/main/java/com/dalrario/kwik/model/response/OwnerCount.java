/*
 * Holds six per-owner counters that Gson decodes from JSON by key and that travel between Android
 * components as a Parcel of six ints.
 */
package com.dalrario.kwik.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OwnerCount implements Parcelable {
    public static final Creator<OwnerCount> CREATOR = new Creator<OwnerCount>() {
        @Override
        public OwnerCount createFromParcel(Parcel parcel) {
            return new OwnerCount(parcel);
        }

        @Override
        public OwnerCount[] newArray(int size) {
            return new OwnerCount[size];
        }
    };
    /**
     * Each count is read from its JSON key; a key missing from the reply leaves that count at 0.
     */
    @SerializedName("fan")
    public int mFanCount;
    @SerializedName("follow")
    public int mFollowCount;
    @SerializedName("like")
    public int mLikeCount;
    @SerializedName("photo")
    public int mPhotoCount;
    @SerializedName("photo_private")
    public int mPhotoPrivateCount;
    @SerializedName("photo_public")
    public int mPhotoPublicCount;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in a fixed order that differs from the field declaration order: follow, fan, like,
     * photo, public, then private. writeToParcel must emit the same sequence, or values land in
     * the wrong fields without any error.
     */
    public OwnerCount(Parcel parcel) {
        this.mFollowCount = parcel.readInt();
        this.mFanCount = parcel.readInt();
        this.mLikeCount = parcel.readInt();
        this.mPhotoCount = parcel.readInt();
        this.mPhotoPublicCount = parcel.readInt();
        this.mPhotoPrivateCount = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.mFollowCount);
        parcel.writeInt(this.mFanCount);
        parcel.writeInt(this.mLikeCount);
        parcel.writeInt(this.mPhotoCount);
        parcel.writeInt(this.mPhotoPublicCount);
        parcel.writeInt(this.mPhotoPrivateCount);
    }
}
