/*
 * Carries a source string, an optional extra string and pass-through parameters across a Parcel so
 * one screen can hand them to another. The Parcel constructor reads the fields in the same order
 * writeToParcel writes them: source, extra, then passThroughParams.
 */
package com.dalrario.kwik.module.impl.move;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;

public class MoveEditParams implements Parcelable {
    public String source;
    public String extra;
    public PassThroughParams passThroughParams;

    public MoveEditParams(String source) {
        this.source = source;
    }

    /**
     * Reading in any other order than writeToParcel would shift values between fields; a null
     * extra or passThroughParams reads back as null.
     */
    public MoveEditParams(Parcel in) {
        this.source = in.readString();
        this.extra = in.readString();
        this.passThroughParams = in.readParcelable(PassThroughParams.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.source);
        dest.writeString(this.extra);
        dest.writeParcelable(this.passThroughParams, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MoveEditParams> CREATOR = new Creator<MoveEditParams>() {
        @Override
        public MoveEditParams createFromParcel(Parcel source) {
            return new MoveEditParams(source);
        }

        @Override
        public MoveEditParams[] newArray(int size) {
            return new MoveEditParams[size];
        }
    };
}
