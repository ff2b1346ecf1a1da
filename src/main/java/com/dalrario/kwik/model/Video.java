/*
 * Models a video entry: an id, an author User, thumbnail paths, a bit rate, status and task id,
 * and flags for newness, watermark and poor-network download. Data loaded through Gson may still
 * hold the older separate author id and name fields, and release() folds them into mAuthor.
 * Equality, hashing and toString all combine the id with the bit rate's mRate, so the same id at
 * two rates gives two distinct entries. Parcel writing and reading share one fixed field order,
 * and isActive defers to StateHelper.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalrario.kwik.model.user.User;

import androidx.annotation.NonNull;

import app.user.util.UserPropertiesKt;
import app.util.state.StateHelper;
import app.util.state.Stateful;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * 定义了一个视频的通用数据
 */
public class Video implements Parcelable, Stateful {
    @Deprecated
    @SerializedName(value = "authorId")
    public String mAuthorId;

    @Deprecated
    @SerializedName(value = "authorName")
    public String mAuthorName;

    @SerializedName(value = "id")
    public String mId;

    @NonNull
    @SerializedName(value = "author")
    public final User mAuthor;

    @SerializedName(value = "thumbPath")
    public String mThumbPath;

    @SerializedName(value = "localThumbPath")
    public String mLocalThumbName;

    @SerializedName(value = "bitRate")
    public BitRate mBitRate;

    @SerializedName(value = "status")
    public volatile int mStatus;

    @SerializedName(value = "taskId")
    public volatile int mTaskId;

    @SerializedName(value = "isNew")
    public boolean mIsNew = true;

    @SerializedName(value = "hasWatermark")
    public boolean mHasWatermark;

    @SerializedName(value = "whatsAppVideo")
    public boolean mWhatsAppVideo;

    @SerializedName(value = "whatsAppVideoFileName")
    public String mWhatsAppVideoFileName;

    @SerializedName(value = "isPoorNetworkDownload")
    public boolean mIsPoorNetworkDownload;

    /**
     * mAuthor is final, so every constructor must assign it. This form starts with an empty User
     * that release() can later fill.
     */
    public Video() {
        mAuthor = new User();
    }

    /**
     * 将旧版的作者 id 和名称迁移到 mAuthor 中
     */
    @Override
    public void release() {
        // Each legacy value is copied only when non-empty and then cleared, so a second release()
        // call finds nothing to move and leaves the author unchanged. For example, an authorId of
        // "42" becomes the author's id and mAuthorId becomes null.
        if (!TextUtils.isEmpty(mAuthorId)) {
            UserPropertiesKt.setId(mAuthor, mAuthorId);
            mAuthorId = null;
        }

        if (!TextUtils.isEmpty(mAuthorName)) {
            UserPropertiesKt.setName(mAuthor, mAuthorName);
            mAuthorName = null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Video)) return false;
        Video video = (Video) o;
        // TextUtils.equals takes CharSequences, so mRate is compared as text by content, and two
        // null values count as equal.
        return TextUtils.equals(mId, video.mId)
                && TextUtils.equals(mBitRate.mRate, video.mBitRate.mRate);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mId, mBitRate.mRate);
    }

    @Override
    public String toString() {
        return mId + ", " + mBitRate.mRate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeParcelable(mAuthor, flags);
        dest.writeString(mThumbPath);
        dest.writeString(mLocalThumbName);
        dest.writeParcelable(mBitRate, flags);
        dest.writeInt(mStatus);
        dest.writeInt(mTaskId);
        dest.writeByte(mIsNew ? (byte) 1 : 0);
        dest.writeByte(mHasWatermark ? (byte) 1 : 0);
        dest.writeByte(mWhatsAppVideo ? (byte) 1 : 0);
        dest.writeString(mWhatsAppVideoFileName);
        dest.writeByte(mIsPoorNetworkDownload ? (byte) 1 : 0);
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. The deprecated author id and name
     * are not part of the Parcel.
     */
    public Video(Parcel in) {
        mId = in.readString();
        mAuthor = in.readParcelable(User.class.getClassLoader());
        mThumbPath = in.readString();
        mLocalThumbName = in.readString();
        mBitRate = in.readParcelable(BitRate.class.getClassLoader());
        mStatus = in.readInt();
        mTaskId = in.readInt();
        mIsNew = in.readByte() != 0;
        mHasWatermark = in.readByte() != 0;
        mWhatsAppVideo = in.readByte() != 0;
        mWhatsAppVideoFileName = in.readString();
        mIsPoorNetworkDownload = in.readByte() != 0;
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    @Override
    public boolean isActive() {
        return StateHelper.canProceed(this);
    }
}
