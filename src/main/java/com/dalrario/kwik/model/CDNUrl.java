/*
 * Wraps a single URL string for Gson mapping and Parcel transport. The Parcel constructor reads
 * that one string and passes it to the URL constructor.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CDNUrl implements Parcelable {
    public static final Creator<CDNUrl> CREATOR = new Creator<CDNUrl>() {
        @Override
        public CDNUrl createFromParcel(Parcel parcel) {
            return new CDNUrl(parcel);
        }

        @Override
        public CDNUrl[] newArray(int size) {
            return new CDNUrl[size];
        }
    };
    @SerializedName("url")
    public String mUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    public CDNUrl(String url) {
        this.mUrl = url;
    }

    public CDNUrl(Parcel parcel) {
        this(parcel.readString());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This is the only value written, so the Parcel form is a single string and must stay in
        // step with the Parcel constructor.
        parcel.writeString(this.mUrl);
    }
}
