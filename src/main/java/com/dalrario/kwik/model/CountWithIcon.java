/*
 * Gson and Parcelable model of a long count with an icon URL, used by Count for its positive and
 * negative entries.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CountWithIcon implements Parcelable {
    public static final Creator<CountWithIcon> CREATOR = new Creator<CountWithIcon>() {
        @Override
        public CountWithIcon createFromParcel(Parcel parcel) {
            return new CountWithIcon(parcel);
        }

        @Override
        public CountWithIcon[] newArray(int size) {
            return new CountWithIcon[size];
        }
    };
    @SerializedName("count")
    public long mCount;
    @SerializedName("url")
    public String mIconUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    public CountWithIcon(Parcel parcel) {
        // Reads the URL and then the count, matching writeToParcel. The count is a long, so
        // readLong and writeLong must stay paired.
        this.mIconUrl = parcel.readString();
        this.mCount = parcel.readLong();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.mIconUrl);
        parcel.writeLong(this.mCount);
    }
}
