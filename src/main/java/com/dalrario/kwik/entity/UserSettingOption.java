/*
 * Holds a user's privacy and permission switches as parsed by Gson from JSON and moves them
 * between components as a Parcelable. The seven boolean flags are parceled as single bytes,
 * followed by messagePrivacy as an int and likePrivacy as a string, in the same sequence on write
 * and read.
 */
package com.dalrario.kwik.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserSettingOption implements Parcelable {
    /**
     * Rebuilds settings from a parcel written by writeToParcel; newArray allocates an empty array.
     */
    public static final Creator<UserSettingOption> CREATOR = new Creator<UserSettingOption>() {
        public UserSettingOption createFromParcel(Parcel parcel) {
            return new UserSettingOption(parcel);
        }

        public UserSettingOption[] newArray(int size) {
            return new UserSettingOption[size];
        }
    };
    @SerializedName("comment_deny")
    public boolean commentDeny;
    @SerializedName("download_deny")
    public boolean downloadDeny;
    @SerializedName("like_privacy")
    public String likePrivacy;
    @SerializedName("message_deny")
    public boolean messageDeny;
    @SerializedName("message_privacy")
    public int messagePrivacy;
    @SerializedName("not_recommend_to_contacts")
    public boolean notRecommendToContacts;
    @SerializedName("not_recommend_to_qq_friends")
    public boolean notRecommendToQqFriends;
    @SerializedName("privacy_location")
    public boolean privacyLocation;
    @SerializedName("privacy_user")
    public boolean privacyUser;

    /**
     * Read order must match writeToParcel one for one; because all seven booleans are bytes of
     * equal width, swapping two of them would silently swap their values rather than fail.
     */
    public UserSettingOption(Parcel in) {
        this.privacyUser = in.readByte() != 0;
        this.privacyLocation = in.readByte() != 0;
        this.messageDeny = in.readByte() != 0;
        this.commentDeny = in.readByte() != 0;
        this.downloadDeny = in.readByte() != 0;
        this.notRecommendToContacts = in.readByte() != 0;
        this.notRecommendToQqFriends = in.readByte() != 0;
        // The int and string come last; likePrivacy reads back as null if it was null when
        // written.
        this.messagePrivacy = in.readInt();
        this.likePrivacy = in.readString();
    }

    public UserSettingOption() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte((byte) (this.privacyUser ? 1 : 0));
        parcel.writeByte((byte) (this.privacyLocation ? 1 : 0));
        parcel.writeByte((byte) (this.messageDeny ? 1 : 0));
        parcel.writeByte((byte) (this.commentDeny ? 1 : 0));
        parcel.writeByte((byte) (this.downloadDeny ? 1 : 0));
        parcel.writeByte((byte) (this.notRecommendToContacts ? 1 : 0));
        parcel.writeByte((byte) (this.notRecommendToQqFriends ? 1 : 0));
        parcel.writeInt(this.messagePrivacy);
        parcel.writeString(this.likePrivacy);
    }
}
