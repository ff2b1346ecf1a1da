package com.dalrario.kwik.entity;

import android.os.Parcel;
import android.os.Parcelable;

import b.k.e.r.b_2;

/**
 * Privacy and permission switches. Parcel layout: seven flag bytes, then messagePrivacy as an int,
 * then likePrivacy as a string.
 */
public class UserSettingOption implements Parcelable {
    public static final Creator<UserSettingOption> CREATOR = new Creator<UserSettingOption>() {
        public UserSettingOption createFromParcel(Parcel parcel) {
            return new UserSettingOption(parcel);
        }

        public UserSettingOption[] newArray(int size) {
            return new UserSettingOption[size];
        }
    };
    @b_2("comment_deny")
    public boolean commentDeny;
    @b_2("download_deny")
    public boolean downloadDeny;
    @b_2("like_privacy")
    public String likePrivacy;
    @b_2("message_deny")
    public boolean messageDeny;
    @b_2("message_privacy")
    public int messagePrivacy;
    @b_2("not_recommend_to_contacts")
    public boolean notRecommendToContacts;
    @b_2("not_recommend_to_qq_friends")
    public boolean notRecommendToQqFriends;
    @b_2("privacy_location")
    public boolean privacyLocation;
    @b_2("privacy_user")
    public boolean privacyUser;

    public UserSettingOption(Parcel in) {
        boolean z = true;
        this.privacyUser = in.readByte() != 0;
        this.privacyLocation = in.readByte() != 0;
        this.messageDeny = in.readByte() != 0;
        this.commentDeny = in.readByte() != 0;
        this.downloadDeny = in.readByte() != 0;
        this.notRecommendToContacts = in.readByte() != 0;
        // Any nonzero byte reads as true, the same as for the flags above.
        if (in.readByte() == 0) {
            z = false;
        }
        this.notRecommendToQqFriends = z;
        this.messagePrivacy = in.readInt();
        this.likePrivacy = in.readString();
    }

    public UserSettingOption() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Must match the constructor: flags from privacyUser to notRecommendToQqFriends, then the int,
     * then the string.
     */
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
