/*
 * Tracks a download's URL, file name, total size and current size, and parcels them in the order
 * the Parcel constructor reads them.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PhotoDownloadInfo implements Parcelable {

    @SerializedName("downloadUrl")
    public String mDownloadUrl;

    @SerializedName("fileName")
    public String mFileName;

    /**
     * Both sizes are volatile, so a write from one thread is seen by readers on other threads, and
     * each long is read and written whole. A compound update such as adding to mCurSize is still
     * not atomic.
     */
    @SerializedName("size")
    public volatile long mSize;

    @SerializedName("curSize")
    public volatile long mCurSize;

    public PhotoDownloadInfo(Parcel in) {
        mDownloadUrl = in.readString();
        mFileName = in.readString();
        mSize = in.readLong();
        mCurSize = in.readLong();
    }

    public static final Creator<PhotoDownloadInfo> CREATOR = new Creator<PhotoDownloadInfo>() {
        @Override
        public PhotoDownloadInfo createFromParcel(Parcel in) {
            return new PhotoDownloadInfo(in);
        }

        @Override
        public PhotoDownloadInfo[] newArray(int size) {
            return new PhotoDownloadInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDownloadUrl);
        dest.writeString(mFileName);
        dest.writeLong(mSize);
        dest.writeLong(mCurSize);
    }

}
