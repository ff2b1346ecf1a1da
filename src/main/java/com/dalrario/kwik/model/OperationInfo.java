/*
 * Holds a badge icon URL and a badge text from JSON, and parcels them as two strings.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OperationInfo implements Parcelable {

    @SerializedName("badge_url")
    public String mBadgeIconUrl;

    @SerializedName("badge_text")
    public String mBadgeString;

    /**
     * The two strings carry no type tag, so reading them in a different order than writeToParcel
     * would silently swap URL and text. A null written string reads back as null.
     */
    public OperationInfo(Parcel in) {
        this.mBadgeIconUrl = in.readString();
        this.mBadgeString = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mBadgeIconUrl);
        dest.writeString(this.mBadgeString);
    }

    public static final Creator<OperationInfo> CREATOR = new Creator<OperationInfo>() {
        @Override
        public OperationInfo createFromParcel(Parcel source) {
            return new OperationInfo(source);
        }

        @Override
        public OperationInfo[] newArray(int size) {
            return new OperationInfo[size];
        }
    };

}
