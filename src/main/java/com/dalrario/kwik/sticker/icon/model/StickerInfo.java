/*
 * Sticker record that Gson fills from the JSON keys id, type, image, width, height and keywords,
 * and that can be passed through a Parcel.
 */
package com.dalrario.kwik.sticker.icon.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class StickerInfo implements Parcelable {
    public static final Creator<StickerInfo> CREATOR = new Creator<StickerInfo>() {
        @Override
        public StickerInfo createFromParcel(Parcel in) {
            return new StickerInfo(in);
        }

        @Override
        public StickerInfo[] newArray(int size) {
            return new StickerInfo[size];
        }
    };
    @SerializedName("id")
    public String id;
    /**
     * Defaults to 1. Because the class has a no-argument constructor, Gson keeps this value when
     * the JSON has no type key.
     */
    @SerializedName("type")
    public int type = 1;
    @SerializedName("image")
    public String imageUri;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    @SerializedName("keywords")
    public List<String> keyword;

    public StickerInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order field by field, or values
        // land in the wrong fields.
        dest.writeString(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.imageUri);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeStringList(this.keyword);
    }

    public StickerInfo(Parcel in) {
        this.id = in.readString();
        this.type = in.readInt();
        this.imageUri = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        // createStringArrayList is the counterpart of the writeStringList call in writeToParcel.
        this.keyword = in.createStringArrayList();
    }
}
