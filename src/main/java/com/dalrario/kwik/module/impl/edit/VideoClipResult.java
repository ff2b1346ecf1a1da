/*
 * A Parcelable, Gson-mapped record of a clip range: start and end times plus a thumbnail scroll
 * offset. Fields are parceled in the fixed order start, end, scroll, and the Parcel constructor
 * must read them back in that same order, or values land in the wrong fields.
 */
package com.dalrario.kwik.module.impl.edit;

import android.os.Parcel;
import android.os.Parcelable;

import shared.support.text.builder.ObservableUtils;
import com.google.gson.annotations.SerializedName;

public class VideoClipResult implements Parcelable {

    @SerializedName("startTime")
    public int startTime;

    @SerializedName("endTime")
    public int endTime;

    @SerializedName("thumbScrollX")
    public float thumbScrollX;

    /**
     * Computed as end minus start: 1500 and 4000 give 2500, and the result is negative if endTime
     * is below startTime.
     */
    public int getDuration() {
        return endTime - startTime;
    }

    /**
     * Leaves all three fields at zero, so getDuration returns 0 until the times are set or filled
     * in by Gson.
     */
    public VideoClipResult() {
    }

    /**
     * Must mirror writeToParcel exactly: two ints, then one float.
     */
    public VideoClipResult(Parcel parcel) {
        startTime = parcel.readInt();
        endTime = parcel.readInt();
        thumbScrollX = parcel.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(startTime);
        dest.writeInt(endTime);
        dest.writeFloat(thumbScrollX);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return ObservableUtils.appendRange(
            ObservableUtils.startBuilder("[").append(startTime).append(", "), endTime, "]");
    }

    public static final Creator<VideoClipResult> CREATOR = new Creator<VideoClipResult>() {
        @Override
        public VideoClipResult createFromParcel(Parcel in) {
            return new VideoClipResult(in);
        }

        @Override
        public VideoClipResult[] newArray(int size) {
            return new VideoClipResult[size];
        }
    };
}
