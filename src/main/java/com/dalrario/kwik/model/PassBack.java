/*
 * Carries recommendation values and forwarding parameters, some bound to explicit JSON keys. It
 * parcels five of its seven fields in a fixed order.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class PassBack implements Parcelable {
    @SerializedName("reco_reason")
    public String mRecommendReason;

    @SerializedName("exp_tag")
    public String mExpTag;

    /**
     * Fields without SerializedName are matched by Gson under their own names when it uses its
     * default naming policy.
     */
    public String recommendSource;

    public int recommendType;

    /**
     * Copied from the feed page's reply (FeedResponse) onto each of its feeds.
     */
    public String recoRequestId;

    /**
     * Neither recoRequestId nor this timestamp is parcelled, so after a parcel round trip they are
     * null and 0.
     */
    public long serverShowTimestamp;

    @SerializedName("forward_params")
    public HashMap<String, String> mForwardParams;

    public PassBack() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mRecommendReason);
        dest.writeString(this.mExpTag);
        dest.writeString(this.recommendSource);
        dest.writeInt(this.recommendType);
        dest.writeMap(this.mForwardParams);
    }

    public PassBack(Parcel in) {
        this.mRecommendReason = in.readString();
        this.mExpTag = in.readString();
        this.recommendSource = in.readString();
        this.recommendType = in.readInt();
        // HashMap's loader is enough here as long as keys and values are strings, which writeMap
        // stores with their own type tags.
        this.mForwardParams = in.readHashMap(HashMap.class.getClassLoader());
    }

    public static final Creator<PassBack> CREATOR = new Creator<PassBack>() {
        @Override
        public PassBack createFromParcel(Parcel source) {
            return new PassBack(source);
        }

        @Override
        public PassBack[] newArray(int size) {
            return new PassBack[size];
        }
    };
}
