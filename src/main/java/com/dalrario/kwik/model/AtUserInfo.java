/*
 * Gson and Parcelable model of a user entry: a User plus a tag string and a descriptive text.
 * Equality compares only the wrapped User, and the hash is built from the user id obtained through
 * UserPropertiesKt. The tag and the text therefore never affect either one.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.user.User;

import com.google.gson.annotations.SerializedName;
import app.user.util.UserPropertiesKt;

import java.util.Objects;

public class AtUserInfo implements Parcelable {
    public static final Creator<AtUserInfo> CREATOR = new Creator<AtUserInfo>() {
        @Override
        public AtUserInfo createFromParcel(Parcel parcel) {
            return new AtUserInfo(parcel);
        }

        @Override
        public AtUserInfo[] newArray(int i) {
            return new AtUserInfo[i];
        }
    };
    @SerializedName("tag")
    public String mCategory;
    @SerializedName("targetUserText")
    public String mDesc;
    @SerializedName("user")
    public User mUser;

    public AtUserInfo() {}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the user, then the tag, then the text, matching the write order in writeToParcel. The
     * user is rebuilt with User's class loader.
     */
    public AtUserInfo(Parcel parcel) {
        this.mUser = (User) parcel.readParcelable(User.class.getClassLoader());
        this.mCategory = parcel.readString();
        this.mDesc = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.mUser, i);
        parcel.writeString(this.mCategory);
        parcel.writeString(this.mDesc);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AtUserInfo)) {
            return false;
        }
        // Objects.equals also treats two entries whose users are both null as equal.
        return Objects.equals(((AtUserInfo) obj).mUser, this.mUser);
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{UserPropertiesKt.getUserId(this.mUser)});
    }
}
