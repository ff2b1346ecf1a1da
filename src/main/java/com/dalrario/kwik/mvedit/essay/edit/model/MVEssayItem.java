/*
 * Value object pairing a text with an int length, mapped from the JSON keys "text" and "length" by
 * Gson and passed between components as a Parcelable. Equality and hashing both use these same two
 * fields, and the parcel read order mirrors the write order.
 */
package com.dalrario.kwik.mvedit.essay.edit.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class MVEssayItem implements Parcelable {
    @SerializedName("text")
    public String text;
    @SerializedName("length")
    public int length;

    public MVEssayItem() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MVEssayItem)) {
            return false;
        }

        MVEssayItem other = (MVEssayItem) obj;

        // TextUtils.equals treats two null texts as equal, so items with null text and the same
        // length match.
        return TextUtils.equals(other.text, text) && other.length == length;
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, length);
    }

    @Override
    public String toString() {
        return text + " - " + length;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: the Parcel constructor reads a string and then an int, so both sides must
        // change together.
        dest.writeString(this.text);
        dest.writeInt(this.length);
    }

    public MVEssayItem(String text, int length) {
        this.text = text;
        this.length = length;
    }

    public MVEssayItem(Parcel in) {
        this.text = in.readString();
        this.length = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MVEssayItem> CREATOR = new Parcelable.Creator<MVEssayItem>() {
        @Override
        public MVEssayItem createFromParcel(Parcel source) {
            return new MVEssayItem(source);
        }

        @Override
        public MVEssayItem[] newArray(int size) {
            return new MVEssayItem[size];
        }
    };
}
