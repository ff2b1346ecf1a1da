/*
 * Gson and Parcelable bundle of interaction counts: comments, downloads, forwards, likes and views
 * as ints, plus positive and negative counts that each carry an icon URL. Equality and hashing
 * cover only the five int counts, so the two CountWithIcon parts never affect them.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class Count implements Parcelable {
    public static final Creator<Count> CREATOR = new Creator<Count>() {
        @Override
        public Count createFromParcel(Parcel parcel) {
            return new Count(parcel);
        }

        @Override
        public Count[] newArray(int size) {
            return new Count[size];
        }
    };
    @SerializedName("comment")
    public int mCommentNum;
    @SerializedName("download")
    public int mDownloadNum;
    @SerializedName("forward")
    public int mForwardNum;
    @SerializedName("like")
    public int mLikeNum;
    @SerializedName("negative")
    public CountWithIcon mNegative;
    @SerializedName("positive")
    public CountWithIcon mPositive;
    @SerializedName("view")
    public int mViewNum;

    public Count() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Count)) {
            return false;
        }
        Count count = (Count) obj;
        // For example, two counts with 5 comments, 2 forwards, 100 views, 10 likes and 0 downloads
        // are equal even if their positive entries differ.
        return this.mCommentNum == count.mCommentNum && this.mForwardNum == count.mForwardNum && this.mViewNum == count.mViewNum && this.mLikeNum == count.mLikeNum && this.mDownloadNum == count.mDownloadNum;
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{Integer.valueOf(this.mCommentNum), Integer.valueOf(this.mForwardNum), Integer.valueOf(this.mViewNum), Integer.valueOf(this.mLikeNum), Integer.valueOf(this.mDownloadNum)});
    }

    public Count(Parcel parcel) {
        this.mCommentNum = parcel.readInt();
        this.mForwardNum = parcel.readInt();
        this.mViewNum = parcel.readInt();
        this.mLikeNum = parcel.readInt();
        this.mDownloadNum = parcel.readInt();
        // The two nested objects are rebuilt with CountWithIcon's class loader, positive first and
        // then negative, as written. Either one may come back null.
        this.mPositive = (CountWithIcon) parcel.readParcelable(CountWithIcon.class.getClassLoader());
        this.mNegative = (CountWithIcon) parcel.readParcelable(CountWithIcon.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The ints go out as comment, forward, view, like, download, which differs from the field
        // declaration order. The Parcel constructor depends on exactly this sequence.
        parcel.writeInt(this.mCommentNum);
        parcel.writeInt(this.mForwardNum);
        parcel.writeInt(this.mViewNum);
        parcel.writeInt(this.mLikeNum);
        parcel.writeInt(this.mDownloadNum);
        parcel.writeParcelable(this.mPositive, flags);
        parcel.writeParcelable(this.mNegative, flags);
    }
}
