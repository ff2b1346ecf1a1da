/*
 * Holds one font entry (display name, resource uri, cover image and size), which Gson maps from
 * JSON by the serialized names and Android passes between components as a Parcelable.
 */
package com.dalrario.kwik.sticker.text.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TextFont implements Parcelable {
    @SerializedName("size")
    public float mSize;
    @SerializedName("cover")
    public String mCover;
    @SerializedName("uri")
    public String mUri;
    @SerializedName("name")
    public String mFontName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order name, uri, size, cover, and the Parcel constructor reads
        // them back in exactly that order; changing one side without the other shifts every later
        // value.
        dest.writeString(this.mFontName);
        dest.writeString(this.mUri);
        dest.writeFloat(this.mSize);
        dest.writeString(this.mCover);
    }

    public TextFont() {
    }

    public TextFont(Parcel in) {
        this.mFontName = in.readString();
        this.mUri = in.readString();
        this.mSize = in.readFloat();
        this.mCover = in.readString();
    }

    public static final Parcelable.Creator<TextFont> CREATOR = new Parcelable.Creator<TextFont>() {
        @Override
        public TextFont createFromParcel(Parcel source) {
            return new TextFont(source);
        }

        @Override
        public TextFont[] newArray(int size) {
            return new TextFont[size];
        }
    };
}
