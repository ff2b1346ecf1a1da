/*
 * Groups up to seven RateUrlItem variants under their JSON names: three plain levels, a gif and
 * three watermarked levels. It parcels them as nested Parcelables. The class is marked deprecated,
 * so the compiler warns wherever it is used. The Parcel constructor must read the seven items in
 * the same order writeToParcel writes them.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class MultipleRate implements Parcelable {

    @SerializedName("low")
    public RateUrlItem mLow;

    @SerializedName("middle")
    public RateUrlItem mMiddle;

    @SerializedName("high")
    public RateUrlItem mHigh;

    @SerializedName("gif")
    public RateUrlItem mGif;

    @SerializedName("lowWithWaterMark")
    public RateUrlItem mLowWithWatermark;

    @SerializedName("middleWithWaterMark")
    public RateUrlItem mMiddleWithWatermark;

    @SerializedName("highWithWaterMark")
    public RateUrlItem mHighWithWatermark;

    /**
     * Each readParcelable uses RateUrlItem's class loader to resolve the class name stored by
     * writeParcelable. An item that was written as null reads back as null.
     */
    public MultipleRate(Parcel in) {
        mLow = in.readParcelable(RateUrlItem.class.getClassLoader());
        mMiddle = in.readParcelable(RateUrlItem.class.getClassLoader());
        mHigh = in.readParcelable(RateUrlItem.class.getClassLoader());
        mGif = in.readParcelable(RateUrlItem.class.getClassLoader());
        mLowWithWatermark = in.readParcelable(RateUrlItem.class.getClassLoader());
        mMiddleWithWatermark = in.readParcelable(RateUrlItem.class.getClassLoader());
        mHighWithWatermark = in.readParcelable(RateUrlItem.class.getClassLoader());
    }

    public static final Creator<MultipleRate> CREATOR = new Creator<MultipleRate>() {
        @Override
        public MultipleRate createFromParcel(Parcel in) {
            return new MultipleRate(in);
        }

        @Override
        public MultipleRate[] newArray(int size) {
            return new MultipleRate[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each item's class name before its contents, so any of the seven
        // fields may be null when written.
        dest.writeParcelable(mLow, flags);
        dest.writeParcelable(mMiddle, flags);
        dest.writeParcelable(mHigh, flags);
        dest.writeParcelable(mGif, flags);
        dest.writeParcelable(mLowWithWatermark, flags);
        dest.writeParcelable(mMiddleWithWatermark, flags);
        dest.writeParcelable(mHighWithWatermark, flags);
    }

}
