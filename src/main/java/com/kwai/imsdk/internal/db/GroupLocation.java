/*
 * Serializable group location (latitude, longitude, place name and place id) with Gson field
 * names, and value equality over all four fields.
 */
package com.kwai.imsdk.internal.db;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

//群位置
public class GroupLocation implements Serializable {

    @SerializedName("latitude")
    public String mLatitude;

    @SerializedName("longitude")
    public String mLongitude;

    @SerializedName("poi")
    public String mPoi;

    @SerializedName("poi_id")
    public long mPoiId;

    public static final long serialVersionUID = 5513775454901594639L;

    @Override
    public final boolean equals(@NonNull Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GroupLocation)) {
            return false;
        }
        GroupLocation that = (GroupLocation) obj;
        // Equal only when the place ids match and all three strings match, with two nulls counting
        // as equal.
        return !(this.mPoiId != that.mPoiId ||
                !Objects.equals(this.mLatitude, that.mLatitude) ||
                !Objects.equals(this.mLongitude, that.mLongitude) ||
                !Objects.equals(this.mPoi, that.mPoi));
    }

    @Override
    public final int hashCode() {
        // Hashes the same four fields that equals compares, so equal locations hash alike. Both
        // methods are final so subclasses cannot break that pairing.
        return Objects.hash(mPoiId, mLatitude, mLongitude, mPoi);
    }
}
