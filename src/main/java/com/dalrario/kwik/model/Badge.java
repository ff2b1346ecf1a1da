/*
 * Gson and Parcelable model that pairs a badge icon URL with its text.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Badge implements Parcelable {
    public static final Creator<Badge> CREATOR = new Creator<Badge>() {
        @Override
        public Badge createFromParcel(Parcel parcel) {
            return new Badge(parcel);
        }

        @Override
        public Badge[] newArray(int size) {
            return new Badge[size];
        }
    };
    @SerializedName("badge_url")
    public String mBadgeIconUrl;
    @SerializedName("badge_text")
    public String mBadgeString;

    @Override
    public int describeContents() {
        return 0;
    }

    public Badge(Parcel parcel) {
        // The icon URL is read before the text, the same order writeToParcel uses. Both are
        // strings, so a mismatch would not fail at runtime; it would silently exchange the two
        // values.
        this.mBadgeIconUrl = parcel.readString();
        this.mBadgeString = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.mBadgeIconUrl);
        parcel.writeString(this.mBadgeString);
    }
}
