package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import g.i.e.t.c_2;

public class CountWithIcon implements Parcelable {
    public static final Creator<CountWithIcon> CREATOR = new Creator<CountWithIcon>() {
        @Override
        public CountWithIcon createFromParcel(Parcel parcel) {
            return new CountWithIcon(parcel);
        }

        @Override
        public CountWithIcon[] newArray(int i) {
            return new CountWithIcon[i];
        }
    };
    @c_2("count")
    public long mCount;
    @c_2("url")
    public String mIconUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The read order must match writeToParcel: icon URL first, then the count as a long.
     */
    public CountWithIcon(Parcel parcel) {
        this.mIconUrl = parcel.readString();
        this.mCount = parcel.readLong();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.mIconUrl);
        parcel.writeLong(this.mCount);
    }
}
