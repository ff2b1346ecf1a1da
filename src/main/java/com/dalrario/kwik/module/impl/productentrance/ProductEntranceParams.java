/*
 * Carries a product id and name, optional music info and UGC params between screens as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order:
 * id, name, music info, UGC params. A parcel is read by position, not by name, so any mismatch
 * shifts every later field.
 */
package com.dalrario.kwik.module.impl.productentrance;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.MusicInfo;
import com.dalrario.kwik.module.impl.publish.passthrough.UgcParams;

public class ProductEntranceParams implements Parcelable {
    public static final Creator<ProductEntranceParams> CREATOR = new Creator<ProductEntranceParams>() {
        @Override
        public ProductEntranceParams createFromParcel(Parcel parcel) {
            return new ProductEntranceParams(parcel);
        }

        @Override
        public ProductEntranceParams[] newArray(int size) {
            return new ProductEntranceParams[size];
        }
    };
    public MusicInfo musicInfo;
    public String productId;
    public String productName;
    public UgcParams ugcParams;

    /**
     * Leaves every field null so callers can set only what they need.
     */
    public ProductEntranceParams() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.productId);
        parcel.writeString(this.productName);
        // Nested objects go through writeParcelable, which also accepts null. A null written here
        // reads back as null.
        parcel.writeParcelable(this.musicInfo, flags);
        parcel.writeParcelable(this.ugcParams, flags);
    }

    public ProductEntranceParams(Parcel parcel) {
        this.productId = parcel.readString();
        this.productName = parcel.readString();
        // readParcelable needs the class loader of the expected type to rebuild the nested object.
        // The cast assumes the type written at this position.
        this.musicInfo = (MusicInfo) parcel.readParcelable(MusicInfo.class.getClassLoader());
        this.ugcParams = (UgcParams) parcel.readParcelable(UgcParams.class.getClassLoader());
    }
}
