/*
 * Wraps the user's setting options, which Gson reads from the JSON key "config", in a Parcelable.
 * The single field is written as a nested Parcelable and read back with UserSettingOption's class
 * loader, so a null option comes back as null.
 */
package com.dalrario.kwik.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.user.params.UserSettingOption;

import com.google.gson.annotations.SerializedName;

public class UserSettings implements Parcelable{

    @SerializedName("config")
    public UserSettingOption mUserSettingOption;

    public UserSettings(){}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mUserSettingOption, flags);
    }

    public UserSettings(Parcel in) {
        this.mUserSettingOption = in.readParcelable(UserSettingOption.class.getClassLoader());
    }

    public static final Creator<UserSettings> CREATOR = new Creator<UserSettings>() {
        @Override
        public UserSettings createFromParcel(Parcel source) {
            return new UserSettings(source);
        }

        @Override
        public UserSettings[] newArray(int size) {
            return new UserSettings[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
