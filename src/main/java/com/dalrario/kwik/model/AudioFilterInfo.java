/*
 * Holds one audio changer type as an int, serialised by Gson and by Parcel. The no-argument
 * constructor sets it to 0, and the Parcel constructor delegates to the int constructor.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class AudioFilterInfo implements Parcelable {
    public static final Creator<AudioFilterInfo> CREATOR = new Creator<AudioFilterInfo>() {
        @Override
        public AudioFilterInfo createFromParcel(Parcel parcel) {
            return new AudioFilterInfo(parcel);
        }

        @Override
        public AudioFilterInfo[] newArray(int i) {
            return new AudioFilterInfo[i];
        }
    };
    @SerializedName("audioChangerType")
    public int audioChangerType;

    @Override
    public int describeContents() {
        return 0;
    }

    public AudioFilterInfo() {
        this(0);
    }

    public AudioFilterInfo(int i) {
        this.audioChangerType = i;
    }

    public AudioFilterInfo(Parcel parcel) {
        // Exactly one int is read, matching the single writeInt in writeToParcel, so adding a
        // field means changing both in step.
        this(parcel.readInt());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.audioChangerType);
    }
}
