/*
 * Groups Feed entries under a group id together with two integer values from JSON, and parcels
 * them. The Parcel constructor reads the four values in the order writeToParcel writes them.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OperationContent implements Parcelable {

    @SerializedName("groupId")
    public String mGroupId;

    @SerializedName("position")
    public int mPosition;

    @SerializedName("times")
    public int mTimes;

    @SerializedName("operations")
    public List<Feed> mOperations;

    /**
     * mPosition and mTimes are both ints, so swapping their reads would not fail but would
     * exchange the values. The Feed list is rebuilt through Feed.CREATOR.
     */
    public OperationContent(Parcel in) {
        mGroupId = in.readString();
        mPosition = in.readInt();
        mTimes = in.readInt();
        mOperations = in.createTypedArrayList(Feed.CREATOR);
    }

    public static final Creator<OperationContent> CREATOR = new Creator<OperationContent>() {
        @Override
        public OperationContent createFromParcel(Parcel in) {
            return new OperationContent(in);
        }

        @Override
        public OperationContent[] newArray(int size) {
            return new OperationContent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mGroupId);
        dest.writeInt(mPosition);
        dest.writeInt(mTimes);
        dest.writeTypedList(mOperations);
    }
}
