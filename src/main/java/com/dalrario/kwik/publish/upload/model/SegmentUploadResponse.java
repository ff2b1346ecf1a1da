/*
 * Holds the file key and part size an upload call returns, filled by Gson from "fileKey" and
 * "partSize" and carried between Android components as a Parcelable.
 */
package com.dalrario.kwik.publish.upload.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class SegmentUploadResponse implements Parcelable {
    public static final Parcelable.Creator<SegmentUploadResponse> CREATOR = new Parcelable.Creator<SegmentUploadResponse>() {
        @Override
        public SegmentUploadResponse createFromParcel(Parcel source) {
            return new SegmentUploadResponse(source);
        }

        @Override
        public SegmentUploadResponse[] newArray(int size) {
            return new SegmentUploadResponse[size];
        }
    };
    @SerializedName("fileKey")
    public String mFileKey;
    @SerializedName("partSize")
    public int mPartSize;

    /**
     * Reads the string and then the int, mirroring writeToParcel; swapping the order on only one
     * side would misread every value after it.
     */
    public SegmentUploadResponse(Parcel in) {
        this.mFileKey = in.readString();
        this.mPartSize = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mFileKey);
        dest.writeInt(this.mPartSize);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
