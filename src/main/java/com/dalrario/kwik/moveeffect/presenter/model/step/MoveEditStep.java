/*
 * Records one edit step by a type string, which is the only state it writes to Gson and to a
 * Parcel; subclasses supply the type or add their own fields.
 */
package com.dalrario.kwik.moveeffect.presenter.model.step;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import app.log.StackTraceLogger;

public class MoveEditStep implements Parcelable, Cloneable {

    @SerializedName(value = "moveEditType")
    public final String mType;

    public MoveEditStep(String moveEditType) {
        mType = moveEditType;
    }

    /**
     * Shallow copy; since the only field is a final String, which cannot be changed, the copy
     * cannot affect the original.
     */
    @Override
    public MoveEditStep clone() {
        try {
            return (MoveEditStep) super.clone();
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
        dest.writeString(this.mType);
    }

    public MoveEditStep(Parcel in) {
        this.mType = in.readString();
    }

    public static final Creator<MoveEditStep> CREATOR = new Creator<MoveEditStep>() {
        @Override
        public MoveEditStep createFromParcel(Parcel source) {
            return new MoveEditStep(source);
        }

        @Override
        public MoveEditStep[] newArray(int size) {
            return new MoveEditStep[size];
        }
    };
}
