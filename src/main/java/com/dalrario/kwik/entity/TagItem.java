/*
 * Models a tag that Gson reads from JSON and that Android passes between components as a
 * Parcelable. Equality and hashing follow the tag text when both items have one, and object
 * identity otherwise, while isSameAs always checks identity. Only the id, tag, count, rich flag
 * and music go into a Parcel; the other fields come back at their defaults.
 */
package com.dalrario.kwik.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.Music;

import com.google.gson.annotations.SerializedName;

import list.Identifiable;

import java.util.Objects;

public class TagItem implements Parcelable, Identifiable {

    @SerializedName("tagId")
    public long mTagId;

    @SerializedName("tag")
    public String mTag;

    @SerializedName("view_count")
    public int mViewCount;

    @SerializedName("photoCount")
    public int mCount;

    @SerializedName("rich")
    public boolean mRich;

    @SerializedName("music")
    public Music mMusic;

    @SerializedName("isHot")
    public boolean isHot;

    @SerializedName("fullMatch")
    public boolean mIsMatch;


    public boolean isSelected = false;

    @Override
    public boolean isSameAs(Object o) {
        // Object's identity check: two distinct items with the same tag are equal by equals but
        // not the same here.
        return super.equals(o);
    }


    /**
     * Items with the same non-null tag are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof TagItem) {
            if (mTag != null && ((TagItem) o).mTag != null) {
                return mTag.equals(((TagItem) o).mTag);
            }
        }

        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal tags give equal hashes, and an item without a tag falls
        // back to the identity hash that matches super.equals.
        return mTag != null ? mTag.hashCode() : super.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.mTagId);
        dest.writeString(this.mTag);
        dest.writeInt(this.mCount);
        dest.writeByte(this.mRich ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.mMusic, flags);
    }

    public TagItem() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them; changing one side alone
     * misreads every later field.
     */
    public TagItem(Parcel in) {
        this.mTagId = in.readLong();
        this.mTag = in.readString();
        this.mCount = in.readInt();
        this.mRich = in.readByte() != 0;
        this.mMusic = in.readParcelable(Music.class.getClassLoader());
    }

    public static final Parcelable.Creator<TagItem> CREATOR = new Parcelable.Creator<TagItem>() {
        @Override
        public TagItem createFromParcel(Parcel source) {
            return new TagItem(source);
        }

        @Override
        public TagItem[] newArray(int size) {
            return new TagItem[size];
        }
    };


}
