/*
 * Describes one audio recording by start time, duration and file path, for Gson and Parcel
 * transport. The Parcel constructor reuses the main constructor.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class AudioRecordInfo implements Parcelable {
    public static final Creator<AudioRecordInfo> CREATOR = new Creator<AudioRecordInfo>() {
        @Override
        public AudioRecordInfo createFromParcel(Parcel parcel) {
            return new AudioRecordInfo(parcel);
        }

        @Override
        public AudioRecordInfo[] newArray(int i) {
            return new AudioRecordInfo[i];
        }
    };
    @SerializedName("duration")
    public double mDuration;
    @SerializedName("filePath")
    public String mFilePath;
    @SerializedName("startTime")
    public double mStartTime;

    @Override
    public int describeContents() {
        return 0;
    }

    public AudioRecordInfo(double startTime, double duration, String filePath) {
        this.mStartTime = startTime;
        this.mDuration = duration;
        this.mFilePath = filePath;
    }

    public AudioRecordInfo(Parcel parcel) {
        // Java evaluates arguments left to right, so the reads yield start time, duration, then
        // path, the order writeToParcel writes them. Reordering either side mixes up start time
        // and duration without any error, since both are doubles.
        this(parcel.readDouble(), parcel.readDouble(), parcel.readString());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeDouble(this.mStartTime);
        parcel.writeDouble(this.mDuration);
        parcel.writeString(this.mFilePath);
    }
}
