/*
 * Carries the crop screen's input across an intent as one parcel: the media, its crop option and
 * the caller's pass-through params. They are written and read in that same order.
 */
package com.dalrario.kwik.module.impl.talrolia;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;

/**
 * What opens the crop screen: the media, with its crop so far, and how it may be cropped.
 */
public class MediaCropParams implements Parcelable {
    public static final Creator<MediaCropParams> CREATOR = new Creator<MediaCropParams>() {
        @Override
        public MediaCropParams createFromParcel(Parcel parcel) {
            return new MediaCropParams(parcel);
        }

        @Override
        public MediaCropParams[] newArray(int size) {
            return new MediaCropParams[size];
        }
    };

    public PickedMedia media;
    /**
     * Starts as a default CropOption with a free crop; reading a parcel replaces it with whatever
     * was written, null included.
     */
    public CropOption cropOption = new CropOption();
    /**
     * Null unless the caller sets it; it is passed through as it is.
     */
    public PassThroughParams passThroughParams;

    public MediaCropParams(PickedMedia media) {
        this.media = media;
    }

    /**
     * Reads in the order writeToParcel writes; changing one order without the other shifts every
     * later value.
     */
    public MediaCropParams(Parcel parcel) {
        media = parcel.readParcelable(PickedMedia.class.getClassLoader());
        cropOption = parcel.readParcelable(CropOption.class.getClassLoader());
        passThroughParams = parcel.readParcelable(PassThroughParams.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(media, flags);
        parcel.writeParcelable(cropOption, flags);
        parcel.writeParcelable(passThroughParams, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
