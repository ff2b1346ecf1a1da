/*
 * Describes a media album by name, path and type, with a mutable cover path and item count. Albums
 * sort by name alone, ignoring case. Equality and hashing use the lowercased name and path plus
 * the type, after each string passes through StringUtils2.toStringOrEmpty. It crosses components
 * as a Parcelable whose constructor reads fields back in the exact order writeToParcel writes
 * them.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util2.StringUtils2;

import java.util.Objects;

public final class Album implements Parcelable, Comparable<Album> {
    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
    @NonNull
    public final String name;
    public final String path;
    public String coverPath;
    public int count;
    public final int type;

    public Album(@NonNull String name, String path, int type) {
        this.name = name;
        this.path = path;
        this.type = type;
    }

    /**
     * Compares lowercased names only, so "Archive" sorts before "beach"; path and type play no
     * part in the order.
     */
    @Override
    public int compareTo(@NonNull Album o) {
        return this.name.toLowerCase().compareTo(o.name.toLowerCase());
    }

    public String getName() {
        return this.name;
    }

    public int getCount() {
        return this.count;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Album)) {
            return false;
        }
        Album album = (Album) o;
        // The same three derived values feed hashCode, so two albums that are equal here always
        // produce the same hash.
        if (!TextUtils.equals(StringUtils2.toStringOrEmpty(this.name).toLowerCase(), StringUtils2.toStringOrEmpty(album.name).toLowerCase()) || !TextUtils.equals(StringUtils2.toStringOrEmpty(this.path).toLowerCase(), StringUtils2.toStringOrEmpty(album.path).toLowerCase()) || this.type != album.type) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{StringUtils2.toStringOrEmpty(this.name).toLowerCase(), StringUtils2.toStringOrEmpty(this.path).toLowerCase(), Integer.valueOf(this.type)});
    }

    public String getPath() {
        return this.path;
    }

    public String getCoverPath() {
        return this.coverPath;
    }

    public boolean isDefaultType() {
        return this.type == 0;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    @Override
    public String toString() {
        return this.name + "[" + this.path + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is name, path, coverPath, count, type. The Parcel constructor must read
        // in this sequence, or the fields shift into the wrong slots.
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeString(this.coverPath);
        dest.writeInt(this.count);
        dest.writeInt(this.type);
    }

    public Album(Parcel in) {
        this.name = in.readString();
        this.path = in.readString();
        this.coverPath = in.readString();
        this.count = in.readInt();
        this.type = in.readInt();
    }
}
