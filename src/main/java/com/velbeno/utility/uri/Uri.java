/*
 * Base for URI values whose ordering, equality and hash all come from toString(), so two instances
 * with the same string text count as equal whatever their subclass. StringUri keeps its text in a
 * public field and parcels it behind a marker int.
 */
package com.velbeno.utility.uri;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class Uri implements Parcelable, Comparable<Uri> {
    /**
     * new String gives a distinct instance, so a reference check against NOT_CACHED can tell it
     * apart from an equal literal.
     */
    public static final String NOT_CACHED = new String("NOT CACHED");

    static {
        "0123456789ABCDEF".toCharArray();
    }

    public Uri() {
    }

    public static String getNotCached() {
        return NOT_CACHED;
    }

    @Override // java.lang.Comparable
    public int compareTo(Uri uri) {
        return toString().compareTo(uri.toString());
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Uri)) {
            return false;
        }
        Uri uri = (Uri) obj;
        return toString().equals(uri.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    public static abstract class AbstractHierarchicalUri extends Uri {
        public AbstractHierarchicalUri() {
            super();
            Uri.getNotCached();
        }
    }

    @SuppressLint({"ParcelCreator"})
    public static class StringUri extends AbstractHierarchicalUri {
        public String uriString;

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int flags) {
            // The marker 1 is written before the string, so a reader must consume the int first.
            parcel.writeInt(1);
            parcel.writeString(this.uriString);
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }
    }
}
