/*
 * Status header entry with an id, title, subtitle and timestamp, passed between components as a
 * Parcelable. Identity rests on itemId alone. Two items with the same id are equal and hash the
 * same even if their text or time differ, so sets and list lookups treat them as one.
 */
package com.dalrario.kwik.module.impl.status;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class StatusHeaderItem implements Parcelable {
    public static final Creator<StatusHeaderItem> CREATOR = new Creator<StatusHeaderItem>() {
        @Override
        public StatusHeaderItem createFromParcel(Parcel parcel) {
            return new StatusHeaderItem(parcel);
        }

        @Override
        public StatusHeaderItem[] newArray(int size) {
            return new StatusHeaderItem[size];
        }
    };
    public String itemId;
    public String subtitle;
    public String title;
    public long timestamp;

    public StatusHeaderItem() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StatusHeaderItem)) {
            return false;
        }
        // TextUtils.equals counts two null ids as equal, so any two items without an id are equal.
        return TextUtils.equals(this.itemId, ((StatusHeaderItem) obj).itemId);
    }

    @Override
    public int hashCode() {
        String id = this.itemId;
        // A null id hashes to 0, which agrees with equals treating null ids as equal.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        // The format string uses argument 1 twice, printing the timestamp as year-month-day and
        // then hours:minutes:seconds. The long is read as epoch milliseconds in the default time
        // zone, so 0 prints as the epoch start in that zone.
        return new StringBuilder("{").append(this.itemId).append(", ").append(this.title).append(", ")
                .append(this.subtitle).append(", ")
                .append(String.format("%1$tF %1$tT", Long.valueOf(this.timestamp))).append("}").toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order must match the read order in the Parcel constructor: id, title,
        // subtitle, timestamp.
        parcel.writeString(this.itemId);
        parcel.writeString(this.title);
        parcel.writeString(this.subtitle);
        parcel.writeLong(this.timestamp);
    }

    public StatusHeaderItem(Parcel parcel) {
        this.itemId = parcel.readString();
        this.title = parcel.readString();
        this.subtitle = parcel.readString();
        this.timestamp = parcel.readLong();
    }
}
