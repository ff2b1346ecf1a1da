/*
 * Holds a last online time and a distance, both as strings, plus a nested DailySelection. The
 * values are read from JSON and parcelled in one fixed order.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Final, so no subclass can add fields that this parcel format would not carry.
 */
public final class PhotoExt implements Parcelable {

    @SerializedName("lastOnlineTime")
    public String mLastOnlineTime;

    @SerializedName("distance")
    public String mDistance;

    @SerializedName("dailySelection")
    public DailySelection mDailySelection;

    public PhotoExt(Parcel in) {
        mLastOnlineTime = in.readString();
        mDistance = in.readString();
        // The nested object is resolved through DailySelection's class loader and comes back null
        // if null was written.
        mDailySelection = in.readParcelable(DailySelection.class.getClassLoader());
    }

    public static final Creator<PhotoExt> CREATOR = new Creator<PhotoExt>() {
        @Override
        public PhotoExt createFromParcel(Parcel in) {
            return new PhotoExt(in);
        }

        @Override
        public PhotoExt[] newArray(int size) {
            return new PhotoExt[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mLastOnlineTime);
        dest.writeString(mDistance);
        dest.writeParcelable(mDailySelection, flags);
    }

}
