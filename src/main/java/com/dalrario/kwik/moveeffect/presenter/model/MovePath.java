/*
 * Wraps a list of PointF as one path, serialized by Gson under "pointList" and passed through a
 * Parcel as a typed list of points.
 */
package com.dalrario.kwik.moveeffect.presenter.model;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import app.log.StackTraceLogger;

import java.util.ArrayList;
import java.util.List;

public class MovePath implements Parcelable, Cloneable {

    @SerializedName(value = "pointList")
    public List<PointF> mPoints;

    public MovePath() {
        mPoints = new ArrayList<>();
    }

    /**
     * The copy is shallow: it refers to the same mPoints list, so adding a point through either
     * path changes both.
     */
    @NonNull
    @Override
    public MovePath clone() {
        try {
            return (MovePath) super.clone();
        } catch (CloneNotSupportedException e) {
            StackTraceLogger.logStackTrace(e);
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.mPoints);
    }

    public MovePath(Parcel in) {
        this.mPoints = in.createTypedArrayList(PointF.CREATOR);
    }

    public static final Creator<MovePath> CREATOR = new Creator<MovePath>() {
        @Override
        public MovePath createFromParcel(Parcel source) {
            return new MovePath(source);
        }

        @Override
        public MovePath[] newArray(int size) {
            return new MovePath[size];
        }
    };
}
