/*
 * Describes a move effect as a frame time, 2200 by default, plus a list of MoveEffectPoint
 * entries, and can be serialized both through Gson field names and through a Parcel. clone gives a
 * copy with its own list, so adding or removing points on the copy leaves the original list
 * untouched, while the point objects themselves stay shared.
 */
package com.dalrario.kwik.module.impl.publish.passthrough;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.MoveEffectPoint;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MoveEffectInfo implements Parcelable, Cloneable {


    @SerializedName("moveFrameTime")
    public long mMoveFrameTime = 2200;

    @SerializedName("moveEffectPoints")
    public List<MoveEffectPoint> mMoveEffectPoints;

    public MoveEffectInfo() {
        mMoveEffectPoints = new ArrayList<>();
    }

    @Override
    public MoveEffectInfo clone() {
        try {
            MoveEffectInfo moveEffectInfo = (MoveEffectInfo) super.clone();
            // super.clone alone would leave both objects pointing at the same list; a fresh
            // ArrayList keeps their lists apart.
            moveEffectInfo.mMoveEffectPoints = new ArrayList<>(mMoveEffectPoints);
            moveEffectInfo.mMoveFrameTime = mMoveFrameTime;
            return moveEffectInfo;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // Callers get null only if cloning is refused, which the Cloneable declaration on this
            // class rules out.
            return null;
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(this.mMoveFrameTime);
        out.writeTypedList(this.mMoveEffectPoints);
    }

    public MoveEffectInfo(Parcel in) {
        this.mMoveFrameTime = in.readLong();
        this.mMoveEffectPoints = in.createTypedArrayList(MoveEffectPoint.CREATOR);
    }

    public static final Parcelable.Creator<MoveEffectInfo> CREATOR = new Parcelable.Creator<MoveEffectInfo>() {
        @Override
        public MoveEffectInfo createFromParcel(Parcel source) {
            return new MoveEffectInfo(source);
        }

        @Override
        public MoveEffectInfo[] newArray(int size) {
            return new MoveEffectInfo[size];
        }
    };
}
