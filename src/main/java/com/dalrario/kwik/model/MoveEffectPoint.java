/*
 * Holds a from and a to coordinate pair read from JSON by Gson and parcelled as four ints. The
 * Parcel constructor reads them in the exact order writeToParcel writes them.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MoveEffectPoint implements Parcelable {

    @SerializedName("fromX")
    public int mFromX;

    @SerializedName("fromY")
    public int mFromY;

    @SerializedName("toX")
    public int mToX;

    @SerializedName("toY")
    public int mToY;

    /**
     * Reads fromX, fromY, toX, then toY. All four are plain ints with no type check, so swapping
     * any two reads would silently exchange coordinates instead of failing.
     */
    public MoveEffectPoint(Parcel in) {
        mFromX = in.readInt();
        mFromY = in.readInt();
        mToX = in.readInt();
        mToY = in.readInt();
    }

    public static final Creator<MoveEffectPoint> CREATOR = new Creator<MoveEffectPoint>() {
        @Override
        public MoveEffectPoint createFromParcel(Parcel in) {
            return new MoveEffectPoint(in);
        }

        @Override
        public MoveEffectPoint[] newArray(int size) {
            return new MoveEffectPoint[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mFromX);
        dest.writeInt(mFromY);
        dest.writeInt(mToX);
        dest.writeInt(mToY);
    }

}
