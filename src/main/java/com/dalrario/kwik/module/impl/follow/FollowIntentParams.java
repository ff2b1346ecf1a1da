/*
 * Bundles a follow type and a referer string so that they can be passed between Android components
 * as a Parcel.
 */
package com.dalrario.kwik.module.impl.follow;

import android.os.Parcel;
import android.os.Parcelable;

public class FollowIntentParams implements Parcelable {
    public static final Creator<FollowIntentParams> CREATOR = new Creator<FollowIntentParams>() {
        @Override
        public FollowIntentParams createFromParcel(Parcel parcel) {
            return new FollowIntentParams(parcel);
        }

        @Override
        public FollowIntentParams[] newArray(int i) {
            return new FollowIntentParams[i];
        }
    };
    public int mFollowType;
    public String mReferer;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Referer defaults to an empty string rather than null, and the follow type defaults to 0.
     */
    public FollowIntentParams() {
        this.mReferer = "";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.mFollowType);
        parcel.writeString(this.mReferer);
    }

    public FollowIntentParams(Parcel parcel) {
        this.mReferer = "";
        this.mFollowType = parcel.readInt();
        // Overwrites the empty default with the parceled value, which comes back as null if null
        // was written.
        this.mReferer = parcel.readString();
    }
}
