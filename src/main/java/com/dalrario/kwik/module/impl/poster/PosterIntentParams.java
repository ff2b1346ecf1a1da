/*
 * Holds a poster id, its source string and pass-through parameters for passing between components
 * through a Parcel. Fields travel as passThroughParams, posterId, posterSource, and both
 * writeToParcel and the Parcel constructor follow that order, so a new field must go in at the
 * same position in both.
 */
package com.dalrario.kwik.module.impl.poster;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;

public class PosterIntentParams implements Parcelable {

    public PosterIntentParams(String posterId) {
        this.posterId = posterId;
    }

    public PassThroughParams passThroughParams;
    public String posterId;

    public String posterSource;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.passThroughParams, flags);
        dest.writeString(this.posterId);
        dest.writeString(this.posterSource);
    }

    /**
     * Starts with the Parcelable field because writeToParcel writes it first; a null
     * passThroughParams comes back as null.
     */
    public PosterIntentParams(Parcel in) {
        this.passThroughParams = in.readParcelable(PassThroughParams.class.getClassLoader());
        this.posterId = in.readString();
        this.posterSource = in.readString();
    }

    public static final Creator<PosterIntentParams> CREATOR = new Creator<PosterIntentParams>() {
        @Override
        public PosterIntentParams createFromParcel(Parcel source) {
            return new PosterIntentParams(source);
        }

        @Override
        public PosterIntentParams[] newArray(int size) {
            return new PosterIntentParams[size];
        }
    };
}
