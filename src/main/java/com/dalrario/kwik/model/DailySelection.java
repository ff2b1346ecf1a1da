/*
 * Gson and Parcelable model of a category entry with a name, order, cursor and view count. All
 * four are held as strings, so order and view count are not numeric here and must be parsed by
 * anyone needing numbers.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class DailySelection implements Parcelable {
    public static final Creator<DailySelection> CREATOR = new Creator<DailySelection>() {
        @Override
        public DailySelection createFromParcel(Parcel parcel) {
            return new DailySelection(parcel);
        }

        @Override
        public DailySelection[] newArray(int size) {
            return new DailySelection[size];
        }
    };
    @SerializedName("categoryName")
    public String mCategoryName;
    @SerializedName("categoryOrder")
    public String mCategoryOrder;
    @SerializedName("categoryPcursor")
    public String mCategoryPcursor;
    @SerializedName("categoryViewCount")
    public String mCategoryViewCount;

    @Override
    public int describeContents() {
        return 0;
    }

    public DailySelection(Parcel parcel) {
        // The four strings are read in the order writeToParcel writes them: name, order, cursor,
        // view count. Since all share one type, a mismatch swaps values silently instead of
        // failing.
        this.mCategoryName = parcel.readString();
        this.mCategoryOrder = parcel.readString();
        this.mCategoryPcursor = parcel.readString();
        this.mCategoryViewCount = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.mCategoryName);
        parcel.writeString(this.mCategoryOrder);
        parcel.writeString(this.mCategoryPcursor);
        parcel.writeString(this.mCategoryViewCount);
    }
}
