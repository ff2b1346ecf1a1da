/*
 * Holds a user's public profile and ban status as parsed from JSON by Gson, with keys given by
 * each @SerializedName, and carries it between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel are a matched pair: every field is written and read back in one
 * fixed sequence that differs from the declaration order, so the two methods must change together.
 * Nested UserExtraInfo, UserVerifiedDetail and CDNUrl values go through their own parcel code.
 */
package com.dalrario.kwik.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import com.dalrario.kwik.model.CDNUrl;

import java.util.ArrayList;
import java.util.List;

public class UserInfo implements Parcelable {
    /**
     * Android calls createFromParcel to rebuild an instance from the stream written by
     * writeToParcel; newArray only allocates an empty array of the requested length.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        public UserInfo createFromParcel(Parcel parcel) {
            return new UserInfo(parcel);
        }

        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
    /**
     * The list and extraInfo initializers give an instance built with the no-arg constructor
     * non-null values, which a Gson parse keeps for keys absent from the JSON; the Parcel
     * constructor overwrites them.
     */
    @SerializedName("bigHeadUrls")
    public List<CDNUrl> bigHeadUrls = new ArrayList();
    @SerializedName("ban_disallow_appeal")
    public boolean banDisallowAppeal;
    @SerializedName("ban_reason")
    public String banReason;
    @SerializedName("ban_text")
    public String banText;
    @SerializedName("ban_type")
    public int banType;
    @SerializedName("extra")
    public UserExtraInfo extraInfo = new UserExtraInfo();
    @SerializedName("grade")
    public int grade;
    @SerializedName("headurl")
    public String headUrl;
    @SerializedName("headurls")
    public List<CDNUrl> headUrls = new ArrayList();
    @SerializedName("isBlocked")
    public boolean isBlocked;
    @SerializedName("isDefaultHead")
    public boolean isDefaultHead;
    @SerializedName("kwaiId")
    public String kwaiId;
    @SerializedName("user_profile_bg_url")
    public String profileBgUrl;
    @SerializedName("user_profile_bg_urls")
    public List<CDNUrl> profileBgUrls = new ArrayList();
    @SerializedName("user_banned")
    public boolean userBanned;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("user_sex")
    public String userSex;
    @SerializedName("user_text")
    public String userText;
    @SerializedName("verified")
    public boolean verified;
    @SerializedName("verifiedDetail")
    public UserVerifiedDetail verifiedDetail;
    @SerializedName("verified_url")
    public String verifiedUrl;

    /**
     * Reads fields in exactly the order writeToParcel writes them; reading one out of place shifts
     * every later read onto the wrong bytes. A null list or nested object written on the other
     * side comes back as null here, not as the empty default.
     */
    public UserInfo(Parcel in) {
        this.userSex = in.readString();
        this.profileBgUrl = in.readString();
        this.userId = in.readString();
        this.userName = in.readString();
        // Booleans travel as one byte each, 1 for true and 0 for false, so any nonzero byte reads
        // as true.
        this.verified = in.readByte() != 0;
        this.isDefaultHead = in.readByte() != 0;
        this.headUrl = in.readString();
        this.headUrls = in.createTypedArrayList(CDNUrl.CREATOR);
        this.profileBgUrls = in.createTypedArrayList(CDNUrl.CREATOR);
        this.userText = in.readString();
        this.verifiedUrl = in.readString();
        this.banText = in.readString();
        this.userBanned = in.readByte() != 0;
        this.banReason = in.readString();
        this.banDisallowAppeal = in.readByte() != 0;
        this.banType = in.readInt();
        // The class loader of the expected type lets the parcel find that class when unpacking the
        // nested object.
        this.extraInfo = (UserExtraInfo) in.readParcelable(UserExtraInfo.class.getClassLoader());
        this.kwaiId = in.readString();
        this.bigHeadUrls = in.createTypedArrayList(CDNUrl.CREATOR);
        this.verifiedDetail = (UserVerifiedDetail) in.readParcelable(UserVerifiedDetail.class.getClassLoader());
        this.grade = in.readInt();
        this.isBlocked = in.readByte() != 0;
    }

    public UserInfo() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must be written at the same position the Parcel constructor reads it;
     * flags are passed on unchanged to the nested Parcelables.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.userSex);
        parcel.writeString(this.profileBgUrl);
        parcel.writeString(this.userId);
        parcel.writeString(this.userName);
        parcel.writeByte((byte) (this.verified ? 1 : 0));
        parcel.writeByte((byte) (this.isDefaultHead ? 1 : 0));
        parcel.writeString(this.headUrl);
        parcel.writeTypedList(this.headUrls);
        parcel.writeTypedList(this.profileBgUrls);
        parcel.writeString(this.userText);
        parcel.writeString(this.verifiedUrl);
        parcel.writeString(this.banText);
        parcel.writeByte((byte) (this.userBanned ? 1 : 0));
        parcel.writeString(this.banReason);
        parcel.writeByte((byte) (this.banDisallowAppeal ? 1 : 0));
        parcel.writeInt(this.banType);
        parcel.writeParcelable(this.extraInfo, flags);
        parcel.writeString(this.kwaiId);
        parcel.writeTypedList(this.bigHeadUrls);
        parcel.writeParcelable(this.verifiedDetail, flags);
        parcel.writeInt(this.grade);
        parcel.writeByte((byte) (this.isBlocked ? 1 : 0));
    }
}
