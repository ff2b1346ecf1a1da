/*
 * Wraps a User and a source string so they can be packed into a Parcel and rebuilt on the
 * receiving side. The no-argument and User constructors leave source null until it is set, and
 * writeToParcel and the Parcel constructor share the order user, then source.
 */
package com.dalrario.kwik.module.impl.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.user.User;

public class GuestProfileIntentParams implements Parcelable {
    public User user;

    /**
     * 来源
     */
    public String source;

    public GuestProfileIntentParams() {
    }

    public GuestProfileIntentParams(User user) {
        this.user = user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.source);
    }

    /**
     * The User is read with its own class loader, since readParcelable needs one that can load
     * that Parcelable type.
     */
    public GuestProfileIntentParams(Parcel in) {
        this.user = in.readParcelable(User.class.getClassLoader());
        this.source = in.readString();
    }

    public static final Creator<GuestProfileIntentParams> CREATOR = new Creator<GuestProfileIntentParams>() {
        @Override
        public GuestProfileIntentParams createFromParcel(Parcel source) {
            return new GuestProfileIntentParams(source);
        }

        @Override
        public GuestProfileIntentParams[] newArray(int size) {
            return new GuestProfileIntentParams[size];
        }
    };
}
