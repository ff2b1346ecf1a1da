/*
 * Holds extra per-user data that Gson reads from JSON and that Android carries between components
 * as a Parcelable. Every field goes through the Parcel, in an order that differs from the
 * declaration order, so the Parcel constructor and writeToParcel must be changed together.
 */
package com.dalrario.kwik.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserExtraInfo implements Parcelable {

    @SerializedName("isWatching")
    public boolean mIsWatching;

    @SerializedName("reason")
    public String mRecommendReason;

    @SerializedName("reason_value")
    public int mRecommendReasonValue;

    @SerializedName("tuhao")
    public boolean mTuhao;

    @SerializedName("openUserName")
    public String mOpenUserName;

    /**
     * 收到的钻石数.
     */
    @SerializedName("receivedZuan")
    public long mReceivedZuan;

    /**
     * 是否已下播.
     */
    @SerializedName("offline")
    public boolean mOffline;

    /**
     * Starts at -1 and keeps that value when the JSON lacks the key, because Gson builds the
     * object through the no-argument constructor; mHotLike and mHotClick below behave the same
     * way.
     */
    @SerializedName("assistantType")
    public int mAssistantType = -1;

    @SerializedName("hotLike")
    public int mHotLike = -1;

    @SerializedName("hotClick")
    public int mHotClick = -1;

    /** Why the user is listed, as a line's title (e.g. the contact list's "Contact"). */
    @SerializedName("title")
    public String title;

    /** The contact (a phone number) the user was found by, as the phone's contacts hold it. */
    @SerializedName("contactInfo")
    public String contactInfo;

    public UserExtraInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserExtraInfo> CREATOR = new Creator<UserExtraInfo>() {
        @Override
        public UserExtraInfo createFromParcel(Parcel in) {
            return new UserExtraInfo(in);
        }

        @Override
        public UserExtraInfo[] newArray(int size) {
            return new UserExtraInfo[size];
        }
    };

    /**
     * Each read must line up with the write at the same position in writeToParcel; swapping, say,
     * an int and a long would misalign every field after them.
     */
    public UserExtraInfo(Parcel in) {
        // Booleans travel as one byte, 1 or 0, and any nonzero byte reads back as true.
        mIsWatching = in.readByte() != 0;
        mRecommendReasonValue = in.readInt();
        mTuhao = in.readByte() != 0;
        mReceivedZuan = in.readLong();
        mRecommendReason = in.readString();
        mOpenUserName = in.readString();
        mOffline = in.readByte() != 0;
        mAssistantType = in.readInt();
        mHotLike = in.readInt();
        mHotClick = in.readInt();
        title = in.readString();
        contactInfo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire layout: mIsWatching, the reason value, mTuhao and mReceivedZuan,
        // then the two strings, then the rest, ending with title and contactInfo.
        dest.writeByte((byte) (mIsWatching ? 1 : 0));
        dest.writeInt(mRecommendReasonValue);
        dest.writeByte((byte) (mTuhao ? 1 : 0));
        dest.writeLong(mReceivedZuan);
        dest.writeString(mRecommendReason);
        dest.writeString(mOpenUserName);
        dest.writeByte((byte) (mOffline ? 1 : 0));
        dest.writeInt(mAssistantType);
        dest.writeInt(mHotLike);
        dest.writeInt(mHotClick);
        dest.writeString(title);
        dest.writeString(contactInfo);
    }

}
