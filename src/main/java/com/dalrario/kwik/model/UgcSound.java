/*
 * Holds a sound's id, author name, cover URLs and play URL for Gson, and parcels the first three
 * of them in a fixed order.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UgcSound implements Parcelable {

    @SerializedName(value = "ugc_sound_id")
    public String mId;

    @SerializedName(value = "author_name")
    public String mAuthorName;

    @SerializedName(value = "cover")
    public CDNUrl[] mCoverCdnUrls;

    @SerializedName(value = "url")
    public String mUrl;

    public UgcSound() {
    }

    /**
     * Reads the id, the author name, then the cover array built with CDNUrl.CREATOR, in the order
     * writeToParcel writes them, so mUrl stays null here.
     */
    public UgcSound(Parcel in) {
        mId = in.readString();
        mAuthorName = in.readString();
        mCoverCdnUrls = in.createTypedArray(CDNUrl.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mAuthorName);
        // Passes the flags through to each CDNUrl element.
        dest.writeTypedArray(mCoverCdnUrls, flags);
    }

    public static final Creator<UgcSound> CREATOR = new Creator<UgcSound>() {
        @Override
        public UgcSound createFromParcel(Parcel in) {
            return new UgcSound(in);
        }

        @Override
        public UgcSound[] newArray(int size) {
            return new UgcSound[size];
        }
    };
}
