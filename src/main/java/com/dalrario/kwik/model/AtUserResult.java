/*
 * Holds a list of AtUserInfo entries together with a cursor string, passed between components as a
 * Parcelable.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AtUserResult implements Parcelable {
    public static final Creator<AtUserResult> CREATOR = new Creator<AtUserResult>() {
        @Override
        public AtUserResult createFromParcel(Parcel parcel) {
            return new AtUserResult(parcel);
        }

        @Override
        public AtUserResult[] newArray(int i) {
            return new AtUserResult[i];
        }
    };
    public String cursor;
    public List<AtUserInfo> items;

    public AtUserResult() {}

    @Override
    public int describeContents() {
        return 0;
    }

    public AtUserResult(Parcel parcel) {
        // Items are read before the cursor, mirroring writeToParcel. A null list written by
        // writeTypedList comes back as null rather than as an empty list.
        this.items = parcel.createTypedArrayList(AtUserInfo.CREATOR);
        this.cursor = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(this.items);
        parcel.writeString(this.cursor);
    }
}
