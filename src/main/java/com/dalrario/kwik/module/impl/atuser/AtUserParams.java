/*
 * Bundles a user id with a start index and a keyword so that they can be passed between Android
 * components as a Parcel.
 */
package com.dalrario.kwik.module.impl.atuser;

import android.os.Parcel;
import android.os.Parcelable;

public class AtUserParams implements Parcelable {
    public static final Creator<AtUserParams> CREATOR = new Creator<AtUserParams>() {
        @Override
        public AtUserParams createFromParcel(Parcel parcel) {
            return new AtUserParams(parcel);
        }

        @Override
        public AtUserParams[] newArray(int i) {
            return new AtUserParams[i];
        }
    };
    public String mKeyword;
    public int mStartIndex;
    public int mUserId;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the user id is set here; mStartIndex starts at 0 and mKeyword at null until the caller
     * assigns them.
     */
    public AtUserParams(int i) {
        this.mUserId = i;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.mStartIndex);
        parcel.writeInt(this.mUserId);
        parcel.writeString(this.mKeyword);
    }

    public AtUserParams(Parcel parcel) {
        // Read order must match writeToParcel: start index, then user id, then keyword.
        this.mStartIndex = parcel.readInt();
        this.mUserId = parcel.readInt();
        this.mKeyword = parcel.readString();
    }
}
