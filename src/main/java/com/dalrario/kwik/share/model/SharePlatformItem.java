/*
 * Describes one entry in a share panel: icon, group, label and platform id, plus a mutable enabled
 * flag. It can be passed through a Parcel, and items compare equal by platform id alone.
 */
package com.dalrario.kwik.share.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.ui.ResourceUtils;

import java.util.Objects;

public final class SharePlatformItem implements Parcelable {

    public static final Creator<SharePlatformItem> CREATOR = new Creator<SharePlatformItem>() {
        @Override
        public SharePlatformItem createFromParcel(Parcel in) {
            return new SharePlatformItem(in);
        }

        @Override
        public SharePlatformItem[] newArray(int size) {
            return new SharePlatformItem[size];
        }
    };
    public final int iconId;
    public final int groupId;
    public final String label;
    public final int platformId;
    public boolean enabled = true;

    /**
     * title may be a string resource id (Integer), which ResourceUtils turns into text, or a
     * literal String. Any other type, including null, leaves label as an empty string.
     */
    public SharePlatformItem(int iconId, int groupId, Object title, int platformId) {
        this.iconId = iconId;
        this.groupId = groupId;
        this.platformId = platformId;
        if (title instanceof Integer) {
            this.label = ResourceUtils.getString((Integer) title);
        } else if (title instanceof String) {
            this.label = (String) title;
        } else {
            this.label = "";
        }
    }

    /**
     * Only platformId counts, so two items with different icons, labels or enabled flags are still
     * equal; hashCode uses the same single field.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SharePlatformItem)) {
            return false;
        }
        SharePlatformItem that = (SharePlatformItem) o;
        return platformId == that.platformId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(platformId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in exactly the order the Parcel constructor reads them. enabled
        // travels as one byte, 1 for true and 0 for false.
        dest.writeInt(this.iconId);
        dest.writeInt(this.groupId);
        dest.writeString(this.label);
        dest.writeInt(this.platformId);
        dest.writeByte((byte) (enabled ? 1 : 0));
    }

    public SharePlatformItem(Parcel in) {
        this.iconId = in.readInt();
        this.groupId = in.readInt();
        this.label = in.readString();
        this.platformId = in.readInt();
        this.enabled = in.readByte() != 0;
    }
}
