package com.dalrario.kwik.module.impl.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where the home screen opens: an entry ("my_profile", "product_entrance", "message",
 * "find_friends"), or else the home tab with the page named by tab. The message entry opens the
 * message tab at messagePosition; a videoUri on the home tab opens that video on top. It travels
 * in the home intent under "home_intent_params".
 */
public class HomeIntentParams implements Parcelable {
    public static final Creator<HomeIntentParams> CREATOR = new Creator<HomeIntentParams>() {
        @Override
        public HomeIntentParams createFromParcel(Parcel source) {
            return new HomeIntentParams(source);
        }

        @Override
        public HomeIntentParams[] newArray(int size) {
            return new HomeIntentParams[size];
        }
    };

    public String entry;
    public String tab;
    public int messagePosition;
    public String videoUri;

    public HomeIntentParams() {
    }

    protected HomeIntentParams(Parcel source) {
        entry = source.readString();
        tab = source.readString();
        messagePosition = source.readInt();
        videoUri = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(entry);
        dest.writeString(tab);
        dest.writeInt(messagePosition);
        dest.writeString(videoUri);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
