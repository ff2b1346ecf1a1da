/*
 * Holds the cover key an upload call returns: Gson fills it from the "coverKey" JSON field, and
 * the Parcelable methods carry it as one string between Android components.
 */
package com.dalrario.kwik.publish.upload.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class CoverUploadResponse implements Parcelable {
    public static final Parcelable.Creator<CoverUploadResponse> CREATOR = new Parcelable.Creator<CoverUploadResponse>() {
        @Override
        public CoverUploadResponse createFromParcel(Parcel source) {
            return new CoverUploadResponse(source);
        }

        @Override
        public CoverUploadResponse[] newArray(int size) {
            return new CoverUploadResponse[size];
        }
    };
    @SerializedName("coverKey")
    public String mCoverKey;

    /**
     * Must read fields in the order writeToParcel writes them; a field added later goes at the
     * same position in both.
     */
    public CoverUploadResponse(Parcel in) {
        this.mCoverKey = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mCoverKey);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
