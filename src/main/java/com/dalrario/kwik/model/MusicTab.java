/*
 * Holds one music tab with its id, name, type and channel list. Gson maps it from JSON, and
 * writeToParcel and the Parcel constructor share one field order.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MusicTab implements Parcelable {

    @SerializedName("id")
    public long mId;

    @SerializedName("name")
    public String mName;

    @SerializedName("type")
    public String mType;

    @SerializedName("channels")
    public List<Channel> mChannels;

    /**
     * The no-arg constructor gives Gson a constructor to call before it fills the annotated
     * fields.
     */
    public MusicTab() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.mId);
        dest.writeString(this.mName);
        dest.writeString(this.mType);
        // writeTypedList stores no class names, so every element must be a Channel and is rebuilt
        // through Channel.CREATOR. A null list comes back as null from createTypedArrayList.
        dest.writeTypedList(this.mChannels);
    }

    public MusicTab(Parcel in) {
        this.mId = in.readLong();
        this.mName = in.readString();
        this.mType = in.readString();
        this.mChannels = in.createTypedArrayList(Channel.CREATOR);
    }

    public static final Creator<MusicTab> CREATOR = new Creator<MusicTab>() {
        @Override
        public MusicTab createFromParcel(Parcel source) {
            return new MusicTab(source);
        }

        @Override
        public MusicTab[] newArray(int size) {
            return new MusicTab[size];
        }
    };
}
