/*
 * Carries the details of a sound and its author. These are the source photo id, author name,
 * avatar and id, cover images, an optional local video path with its flag, a music cover, a photo
 * URL and a follow status. Gson maps them to JSON, and they pass between components as a Parcel,
 * read back in the same order they are written.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class UgcMusic implements Parcelable {

    @SerializedName("sourcePhotoId")
    public String mSoundPhotoId;

    @SerializedName("soundAuthorName")
    public String mSoundAuthorName;

    @SerializedName("soundAuthorAvatar")
    public String mSoundAuthorAvatar;

    @SerializedName("ugcSoundCover")
    public CDNUrl[] mUgcSoundCover;

    @SerializedName("localVideoPath")
    public String mLocalVideoPath;

    @SerializedName("isLocalVideo")
    public boolean mIsLocalVideo;

    @SerializedName("ugcMusicCover")
    public String mUgcMusicCover;

    @SerializedName("photoUrl")
    public String mPhotoUrl;

    @SerializedName("userId")
    public String mSoundAuthorId;

    @SerializedName("followStatus")
    public int mFollowStatus;

    public UgcMusic() {

    }

    public UgcMusic(Parcel in) {
        mSoundPhotoId = in.readString();
        mSoundAuthorName = in.readString();
        mSoundAuthorAvatar = in.readString();
        // The cover array is rebuilt with CDNUrl.CREATOR, matching writeTypedArray in
        // writeToParcel. A null array is written as a length marker and read back as null.
        mUgcSoundCover = in.createTypedArray(CDNUrl.CREATOR);
        mLocalVideoPath = in.readString();
        mIsLocalVideo = in.readByte() != 0;
        mUgcMusicCover = in.readString();
        mPhotoUrl = in.readString();
        mSoundAuthorId = in.readString();
        mFollowStatus = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mSoundPhotoId);
        dest.writeString(mSoundAuthorName);
        dest.writeString(mSoundAuthorAvatar);
        dest.writeTypedArray(mUgcSoundCover, flags);
        dest.writeString(mLocalVideoPath);
        // The boolean is stored as one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte((byte) (mIsLocalVideo ? 1 : 0));
        dest.writeString(mUgcMusicCover);
        dest.writeString(mPhotoUrl);
        dest.writeString(mSoundAuthorId);
        dest.writeInt(mFollowStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UgcMusic> CREATOR = new Creator<UgcMusic>() {
        @Override
        public UgcMusic createFromParcel(Parcel in) {
            return new UgcMusic(in);
        }

        @Override
        public UgcMusic[] newArray(int size) {
            return new UgcMusic[size];
        }
    };
}
