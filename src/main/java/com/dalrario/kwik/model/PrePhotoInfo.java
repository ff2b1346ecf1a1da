package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The photo a page was opened from, handed from the detail page to the profile and music tag pages
 * through intents and page params. Those pages only pass it on; no caller reads anything from it,
 * so it carries no fields of its own.
 */
public class PrePhotoInfo implements Parcelable {

    public static final Creator<PrePhotoInfo> CREATOR = new Creator<PrePhotoInfo>() {
        @Override
        public PrePhotoInfo createFromParcel(Parcel source) {
            return new PrePhotoInfo();
        }

        @Override
        public PrePhotoInfo[] newArray(int size) {
            return new PrePhotoInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing to write: see the class comment.
    }
}
