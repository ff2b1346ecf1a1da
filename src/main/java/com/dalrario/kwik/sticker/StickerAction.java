/*
 * Holds the serialized state of one sticker: its type tag, id, center, rotation, scale, base size
 * and visible time window. Gson maps it by field name, and it can also travel in a Parcel. The
 * Parcel layout begins with the type string, which lets CREATOR choose the icon, text or base
 * class before any field is read.
 */
package com.dalrario.kwik.sticker;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import com.dalrario.kwik.sticker.icon.IconStickerAction;
import com.dalrario.kwik.sticker.text.TextStickerAction;

public class StickerAction implements Parcelable, Cloneable{
    public static final Creator<StickerAction> CREATOR = new Creator<StickerAction>() {
        @Override
        public StickerAction createFromParcel(Parcel source) {
            // Peek at the type, then rewind so the chosen constructor reads it again
            final int p = source.dataPosition();
            switch (source.readString()) {
                case "icon":
                    source.setDataPosition(p);
                    return new IconStickerAction(source);
                case "text":
                    source.setDataPosition(p);
                    return new TextStickerAction(source);
                default:
                    source.setDataPosition(p);
                    return new StickerAction(source);
            }
        }

        @Override
        public StickerAction[] newArray(int size) {
            return new StickerAction[size];
        }
    };
    /**
     * Type tag; it is written first to the Parcel, and CREATOR dispatches on it.
     */
    @SerializedName("type")
    public final String type;
    @SerializedName("id")
    public String id;
    @SerializedName("centerX")
    public float centerX;
    @SerializedName("centerY")
    public float centerY;
    @SerializedName("rotation")
    public float rotation;
    @SerializedName("scale")
    public float scale = 1f;
    @SerializedName("baseWidth")
    public int baseWidth;
    @SerializedName("baseHeight")
    public int baseHeight;

    /**
     * With the default -1 for both start and end, StickerView.isStickerVisible shows the sticker
     * only while its current time is also -1.
     */
    @SerializedName("startTime")
    public double startTime = -1;
    @SerializedName("endTime")
    public double endTime = -1;

    public StickerAction(String type) {
        this.type = type;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, starting with the type
     * string that CREATOR rewound to.
     */
    public StickerAction(Parcel parcel) {
        type = parcel.readString();
        id = parcel.readString();
        centerX = parcel.readFloat();
        centerY = parcel.readFloat();
        rotation = parcel.readFloat();
        scale = parcel.readFloat();
        baseWidth = parcel.readInt();
        baseHeight = parcel.readInt();
        startTime = parcel.readDouble();
        endTime = parcel.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must stay in step with the Parcel constructor, or every later field would be
     * read from the wrong offset.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(id);
        dest.writeFloat(centerX);
        dest.writeFloat(centerY);
        dest.writeFloat(rotation);
        dest.writeFloat(scale);
        dest.writeInt(baseWidth);
        dest.writeInt(baseHeight);
        dest.writeDouble(startTime);
        dest.writeDouble(endTime);
    }

    /**
     * Makes a shallow field copy through Object.clone; the catch cannot trigger because this class
     * implements Cloneable.
     */
    @Override
    public StickerAction clone() {
        StickerAction stickerAction = null;
        try {
            stickerAction = (StickerAction) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return stickerAction;
    }
}
