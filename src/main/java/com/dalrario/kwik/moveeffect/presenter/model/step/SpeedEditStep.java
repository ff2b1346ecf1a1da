/*
 * Extends an edit step with two frame time values kept as longs and carried through Gson and a
 * Parcel.
 */
package com.dalrario.kwik.moveeffect.presenter.model.step;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SpeedEditStep extends MoveEditStep implements Parcelable {
    @SerializedName(value = "preFrameTime")
    public long mPreFrameTime;

    @SerializedName(value = "frameTime")
    public long mFrameTime;

    /**
     * The only constructor, so instances come from a Parcel: the base class reads the type string
     * first, then the two longs are read in the order writeToParcel writes them.
     */
    public SpeedEditStep(Parcel in) {
        super(in);
        this.mPreFrameTime = in.readLong();
        this.mFrameTime = in.readLong();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.mPreFrameTime);
        dest.writeLong(this.mFrameTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Unlike the inherited base creator, this one rebuilds a SpeedEditStep with both time fields.
     */
    public static final Creator<SpeedEditStep> CREATOR = new Creator<SpeedEditStep>() {
        @Override
        public SpeedEditStep createFromParcel(Parcel source) {
            return new SpeedEditStep(source);
        }

        @Override
        public SpeedEditStep[] newArray(int size) {
            return new SpeedEditStep[size];
        }
    };
}
