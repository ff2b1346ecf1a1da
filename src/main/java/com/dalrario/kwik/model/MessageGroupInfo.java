/*
 * Describes a message group as received from JSON through Gson, and moves it between components as
 * a Parcelable. The Parcel constructor and writeToParcel must keep the same field order, because
 * Parcel stores values without names.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageGroupInfo implements Parcelable {

    @SerializedName("groupAvatar")
    public String mGroupAvatar;

    @SerializedName("groupName")
    public String mGroupName;

    /**
     * Count and distance are kept as strings exactly as the JSON gives them; nothing here parses
     * them into numbers.
     */
    @SerializedName("groupCount")
    public String mGroupCount;

    @SerializedName("groupDistance")
    public String mDistance;

    @SerializedName("subAvatars")
    public List<String> mSubAvatars;

    public MessageGroupInfo(Parcel in) {
        mGroupAvatar = in.readString();
        mGroupName = in.readString();
        mGroupCount = in.readString();
        mDistance = in.readString();
        // createStringArrayList pairs with writeStringList below; a null list written there comes
        // back as null here.
        mSubAvatars = in.createStringArrayList();
    }

    public static final Creator<MessageGroupInfo> CREATOR = new Creator<MessageGroupInfo>() {
        @Override
        public MessageGroupInfo createFromParcel(Parcel in) {
            return new MessageGroupInfo(in);
        }

        @Override
        public MessageGroupInfo[] newArray(int size) {
            return new MessageGroupInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mGroupAvatar);
        dest.writeString(mGroupName);
        dest.writeString(mGroupCount);
        dest.writeString(mDistance);
        dest.writeStringList(mSubAvatars);
    }

}
