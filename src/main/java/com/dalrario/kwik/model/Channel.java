/*
 * Gson and Parcelable model of a channel with icon, numeric id, name and type. Equality and
 * hashing use only the name, id and icon. Two channels that differ only in type therefore count as
 * the same and share a hash.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class Channel implements Parcelable {
    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel parcel) {
            return new Channel(parcel);
        }

        @Override
        public Channel[] newArray(int i) {
            return new Channel[i];
        }
    };
    @SerializedName("icon")
    public String mIcon;
    @SerializedName("id")
    public long mId;
    @SerializedName("name")
    public String mName;
    @SerializedName("type")
    public String mType;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The read order is name, id, type, icon, mirroring writeToParcel. The three strings could be
     * swapped without any error, so both sides must change together.
     */
    public Channel(Parcel parcel) {
        this.mName = parcel.readString();
        this.mId = parcel.readLong();
        this.mType = parcel.readString();
        this.mIcon = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.mName);
        parcel.writeLong(this.mId);
        parcel.writeString(this.mType);
        parcel.writeString(this.mIcon);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Channel)) {
            return false;
        }
        Channel channel = (Channel) obj;
        // TextUtils.equals treats two nulls as equal, so channels with null names and null icons
        // still match when their ids agree.
        if (!TextUtils.equals(channel.mName, this.mName) || channel.mId != this.mId || !TextUtils.equals(channel.mIcon, this.mIcon)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{this.mName, Long.valueOf(this.mId), this.mIcon});
    }
}
