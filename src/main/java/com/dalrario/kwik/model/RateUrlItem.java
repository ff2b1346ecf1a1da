/*
 * Describes one rate variant of a media resource: lower and upper bounds, a list of CDN URLs, a
 * size label, a default flag and a rate value, plus local bookkeeping fields. Gson fills the
 * serialized fields. The Parcel form carries those fields and two of the local ones.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class RateUrlItem implements Parcelable {
    public RateUrlItem() {
    }

    public RateUrlItem(Parcel in) {
        mLowerBound = in.readLong();
        mUpperBound = in.readLong();
        // createTypedArrayList builds each CDNUrl with its CREATOR, matching writeTypedList on the
        // writing side.
        mUrls = in.createTypedArrayList(CDNUrl.CREATOR);
        mSize = in.readString();
        mDefault = in.readByte() != 0;
        mRate = in.readInt();
        localTag = in.readString();
        localCached = in.readByte() != 0;
    }

    public static final Creator<RateUrlItem> CREATOR = new Creator<RateUrlItem>() {
        @Override
        public RateUrlItem createFromParcel(Parcel in) {
            return new RateUrlItem(in);
        }

        @Override
        public RateUrlItem[] newArray(int size) {
            return new RateUrlItem[size];
        }
    };

    /**
     * lower limit
     */
    @SerializedName(value = "lower_bound")
    public long mLowerBound;
    /**
     * upper limit
     */
    @SerializedName(value = "upper_bound")
    public long mUpperBound;
    @SerializedName(value = "urls")
    public List<CDNUrl> mUrls = new ArrayList<>();
    @SerializedName(value = "size")
    public String mSize;
    @SerializedName(value = "default")
    public boolean mDefault;
    @SerializedName(value = "rate")
    public int mRate;
    /**
     * Gson skips transient fields. Of these, only localTag and localCached are also written to the
     * Parcel, so cacheIndex, downloadSpeed and profile come back at their defaults after a Parcel
     * round trip.
     */
    public transient int cacheIndex;
    public transient String localTag;
    public transient boolean localCached;
    public transient int downloadSpeed;
    public transient String profile;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mLowerBound);
        dest.writeLong(mUpperBound);
        dest.writeTypedList(mUrls);
        dest.writeString(mSize);
        dest.writeByte((byte) (mDefault ? 1 : 0));
        dest.writeInt(mRate);
        dest.writeString(localTag);
        dest.writeByte((byte) (localCached ? 1 : 0));
    }
}
