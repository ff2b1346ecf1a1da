/*
 * Gson and Parcelable model of one bit rate string with its list of PhotoDownloadInfo entries and
 * a current download index.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BitRate implements Parcelable {
    public static final Creator<BitRate> CREATOR = new Creator<BitRate>() {
        @Override
        public BitRate createFromParcel(Parcel parcel) {
            return new BitRate(parcel);
        }

        @Override
        public BitRate[] newArray(int size) {
            return new BitRate[size];
        }
    };
    @SerializedName("bitRate")
    public String mRate;
    @SerializedName("downloadUrls")
    public List<PhotoDownloadInfo> mPhotoDownloadInfos;
    /**
     * Starts at 0, and the Parcel constructor overwrites it with the written value.
     */
    @SerializedName("currentDownloadIndex")
    public int mCurrentDownloadIndex = 0;

    @Override
    public int describeContents() {
        return 0;
    }

    public BitRate(Parcel parcel) {
        this.mRate = parcel.readString();
        // The read order is rate, list, index, matching writeToParcel. A list written as null is
        // read back as null.
        this.mPhotoDownloadInfos = parcel.createTypedArrayList(PhotoDownloadInfo.CREATOR);
        this.mCurrentDownloadIndex = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.mRate);
        parcel.writeTypedList(this.mPhotoDownloadInfos);
        parcel.writeInt(this.mCurrentDownloadIndex);
    }
}
