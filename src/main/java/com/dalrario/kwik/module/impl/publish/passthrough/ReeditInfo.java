/*
 * Holds a photo id and its author's id and name. The Parcel constructor must read the strings in
 * exactly the order writeToParcel writes them, because a parcel stores no field names. Android
 * rebuilds instances through CREATOR.
 */
package com.dalrario.kwik.module.impl.publish.passthrough;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Photo and author details, carried both as a Parcelable and through the SerializedName field names.
 */
public class ReeditInfo implements Parcelable {
    public static final Creator<ReeditInfo> CREATOR = new Creator<ReeditInfo>() {
        @Override
        public ReeditInfo createFromParcel(Parcel parcel) {
            return new ReeditInfo(parcel);
        }

        @Override
        public ReeditInfo[] newArray(int i) {
            return new ReeditInfo[i];
        }
    };
    @SerializedName("authorId")
    public String authorId;
    @SerializedName("authorName")
    public String authorName;
    @SerializedName("photoId")
    public String photoId;

    /**
     * No-arg constructor that Gson and callers can use; every field starts null.
     */
    public ReeditInfo() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is photo id, author id, author name, which is not the declaration
        // order. Keep it matched to the Parcel constructor, not to the field list.
        parcel.writeString(this.photoId);
        parcel.writeString(this.authorId);
        parcel.writeString(this.authorName);
    }

    public ReeditInfo(Parcel parcel) {
        this.photoId = parcel.readString();
        this.authorId = parcel.readString();
        this.authorName = parcel.readString();
    }
}
