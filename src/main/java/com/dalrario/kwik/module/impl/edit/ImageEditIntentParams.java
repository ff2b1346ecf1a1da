/*
 * A Parcelable holder that pairs ImageParams with an extras Bundle so both can travel together in
 * an Intent. The Parcel constructor and writeToParcel must handle the two fields in the same
 * order.
 */
package com.dalrario.kwik.module.impl.edit;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.module.impl.edit.params.ImageParams;

public final class ImageEditIntentParams implements Parcelable {

    public final ImageParams imageParams;
    public final Bundle extras;

    /**
     * Reads in the order writeToParcel writes, params first and then bundle. The class loaders let
     * the nested parcelable and the bundle contents be recreated.
     */
    public ImageEditIntentParams(Parcel in) {
        imageParams = in.readParcelable(ImageParams.class.getClassLoader());
        extras = in.readBundle(ImageEditIntentParams.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(imageParams, flags);
        dest.writeBundle(extras);
    }

    /**
     * Parcelable requires this static CREATOR so the platform can rebuild single instances and
     * arrays from a Parcel.
     */
    public static final Creator<ImageEditIntentParams> CREATOR =
        new Creator<ImageEditIntentParams>() {
            @Override
            public ImageEditIntentParams createFromParcel(Parcel in) {
                return new ImageEditIntentParams(in);
            }

            @Override
            public ImageEditIntentParams[] newArray(int size) {
                return new ImageEditIntentParams[size];
            }
        };
}
