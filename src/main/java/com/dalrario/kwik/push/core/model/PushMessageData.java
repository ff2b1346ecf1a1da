/*
 * Holds one push message, filled by Gson from the serialized names and passed between components
 * as a Parcelable. Identity is the id alone: equals and hashCode use only id, so two messages with
 * the same id count as the same message in lists and sets, whatever their other fields hold.
 */
package com.dalrario.kwik.push.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.util2.HashBuilder;

//推送消息的数据结构，通用的结构
public final class PushMessageData implements Parcelable, Cloneable {
    public static final Creator<PushMessageData> CREATOR = new Creator<PushMessageData>() {
        public PushMessageData createFromParcel(Parcel source) {
            return new PushMessageData(source);
        }

        public PushMessageData[] newArray(int size) {
            return new PushMessageData[size];
        }
    };
    @SerializedName("title")
    public String title;
    @SerializedName("body")
    public String body;
    @SerializedName("sound")
    public String sound;
    /**
     * 打开的Uri
     */
    @SerializedName("uri")
    public String uri;

    @SerializedName("image")
    public String image;

    @SerializedName("small_picture")
    public String smallPicture;

    @SerializedName("style")
    public int style;

    @SerializedName("show_type")
    public int showType;

    @SerializedName("id")
    public String id;

    @SerializedName("provider")
    public String provider;

    @SerializedName("server_key")
    public String serverKey;

    @SerializedName("click_payload")
    public boolean clickPayload;

    /**
     * Stays 0 when Gson builds the object through the no-arg constructor and the JSON has no
     * badge.
     */
    @SerializedName("badge")
    public int badge = 0;

    @SerializedName("skip_frequency_control")
    public boolean skipFrequencyControl;

    public PushMessageData() {

    }

    /**
     * Reads the fourteen values in exactly the order writeToParcel writes them. A new field must
     * go at the same position in both methods, or every later value is read from the wrong place.
     */
    public PushMessageData(Parcel source) {
        clickPayload = source.readByte() != 0;
        id = source.readString();
        uri = source.readString();
        title = source.readString();
        body = source.readString();
        sound = source.readString();
        serverKey = source.readString();
        image = source.readString();
        smallPicture = source.readString();
        style = source.readInt();
        showType = source.readInt();
        provider = source.readString();
        badge = source.readInt();
        skipFrequencyControl = source.readByte() != 0;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, which here only shares immutable String references,
        // since every other field is a primitive.
        try {
            return (PushMessageData) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o){
            return true;
        } else{
            if(o instanceof PushMessageData){
                // TextUtils.equals treats two null ids as equal, so two messages that both lack an
                // id are equal to each other.
                if (TextUtils.equals(((PushMessageData) o).id, id)) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The hash is built only from id, matching equals so that equal messages share a hash.
        HashBuilder  hashCodeBuilder = HashBuilder.create();
        hashCodeBuilder.append(this.id);
        return hashCodeBuilder.mHash;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as a single byte, 1 for true and 0 for false; the parcel
        // constructor reads any nonzero byte back as true.
        dest.writeByte((byte) (clickPayload ? 1 : 0));
        dest.writeString(id);
        dest.writeString(uri);
        dest.writeString(title);
        dest.writeString(body);
        dest.writeString(sound );
        dest.writeString(serverKey);
        dest.writeString(image);
        dest.writeString(smallPicture);
        dest.writeInt(style);
        dest.writeInt(showType);
        dest.writeString(provider);
        dest.writeInt(badge);
        dest.writeByte((byte) (skipFrequencyControl ? 1 : 0));
    }
}
