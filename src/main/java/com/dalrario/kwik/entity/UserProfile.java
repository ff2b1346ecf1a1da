/*
 * Holds profile data for a user, including follow, fan, block and messaging flags, frozen state,
 * city, birthday and a coin count, wrapped around a nested UserInfo; Gson fills it from JSON and
 * it travels between components as a Parcelable. Parceling writes the three nested objects first,
 * then the flags and strings, and the Parcel constructor must read them back in that same
 * sequence.
 */
package com.dalrario.kwik.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.user.params.UserOwnerCount;
import com.dalrario.kwik.model.user.params.UserSettingOption;
import com.google.gson.annotations.SerializedName;

public class UserProfile implements Parcelable {
    /**
     * Rebuilds a profile from a parcel written by writeToParcel; newArray allocates an empty
     * array.
     */
    public static final Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
        public UserProfile createFromParcel(Parcel parcel) {
            return new UserProfile(parcel);
        }

        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };
    @SerializedName("birthdayTs")
    public String birthdayTs;
    @SerializedName("canSendMessage")
    public boolean canSendMessage;
    @SerializedName("cityCode")
    public String cityCode;
    @SerializedName("cityName")
    public String cityName;
    @SerializedName("followReason")
    public String followReason;
    @SerializedName("followRequesting")
    public boolean followRequesting;
    @SerializedName("frozen")
    public boolean frozen;
    @SerializedName("frozenMsg")
    public String frozenMsg;
    @SerializedName("isBlocked")
    public boolean isBlocked;
    @SerializedName("isFans")
    public boolean isFans;
    @SerializedName("isFollowing")
    public boolean isFollowing;
    @SerializedName("kwaikoin")
    public long kwaikoin;
    /**
     * ownerCount and settingOption start as empty objects rather than null for a profile built
     * with the no-arg constructor or parsed without those keys; profile has no default and may be
     * null.
     */
    @SerializedName("ownerCount")
    public UserOwnerCount ownerCount = new UserOwnerCount();
    @SerializedName("profile")
    public UserInfo profile;
    @SerializedName("userSettingOption")
    public UserSettingOption settingOption = new UserSettingOption();

    /**
     * Must mirror writeToParcel; the nested UserInfo is rebuilt through its own Parcel
     * constructor, so its internal field order must also stay in step for the following flag reads
     * to line up.
     */
    public UserProfile(Parcel in) {
        this.settingOption = (UserSettingOption) in.readParcelable(UserSettingOption.class.getClassLoader());
        this.ownerCount = (UserOwnerCount) in.readParcelable(UserOwnerCount.class.getClassLoader());
        this.profile = (UserInfo) in.readParcelable(UserInfo.class.getClassLoader());
        this.isFollowing = in.readByte() != 0;
        this.isBlocked = in.readByte() != 0;
        this.followRequesting = in.readByte() != 0;
        this.canSendMessage = in.readByte() != 0;
        this.followReason = in.readString();
        this.frozen = in.readByte() != 0;
        this.frozenMsg = in.readString();
        this.birthdayTs = in.readString();
        this.cityCode = in.readString();
        this.cityName = in.readString();
        // kwaikoin is a long and is read with readLong to match the eight-byte writeLong; reading
        // it with a narrower call would misalign isFans.
        this.kwaikoin = in.readLong();
        this.isFans = in.readByte() != 0;
    }

    public UserProfile() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes nested objects before the scalar fields; a null profile is written as a null marker
     * and reads back as null.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.settingOption, flags);
        parcel.writeParcelable(this.ownerCount, flags);
        parcel.writeParcelable(this.profile, flags);
        parcel.writeByte((byte) (this.isFollowing ? 1 : 0));
        parcel.writeByte((byte) (this.isBlocked ? 1 : 0));
        parcel.writeByte((byte) (this.followRequesting ? 1 : 0));
        parcel.writeByte((byte) (this.canSendMessage ? 1 : 0));
        parcel.writeString(this.followReason);
        parcel.writeByte((byte) (this.frozen ? 1 : 0));
        parcel.writeString(this.frozenMsg);
        parcel.writeString(this.birthdayTs);
        parcel.writeString(this.cityCode);
        parcel.writeString(this.cityName);
        parcel.writeLong(this.kwaikoin);
        parcel.writeByte((byte) (this.isFans ? 1 : 0));
    }
}
