/*
 * Carries a user's verification type and description, read by Gson and passed between components
 * as a Parcelable. The int type is written before the description string and read back in that
 * same order.
 */
package com.dalrario.kwik.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserVerifiedDetail implements Parcelable {

    @SerializedName("type")
    public int mType = 0;
    @SerializedName("description")
    public String mDescription;

    public UserVerifiedDetail() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mType);
        dest.writeString(this.mDescription);
    }

    public UserVerifiedDetail(Parcel in) {
        this.mType = in.readInt();
        this.mDescription = in.readString();
    }

    public static final Creator<UserVerifiedDetail> CREATOR = new Creator<UserVerifiedDetail>() {
        @Override
        public UserVerifiedDetail createFromParcel(Parcel source) {
            return new UserVerifiedDetail(source);
        }

        @Override
        public UserVerifiedDetail[] newArray(int size) {
            return new UserVerifiedDetail[size];
        }
    };
}
