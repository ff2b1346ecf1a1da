/*
 * Carries three drawable strings for a like animation. Gson fills them from JSON, and the class
 * moves between components as a Parcelable that writes and reads the three strings in one fixed
 * order.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LikeAnimConfig implements Parcelable {
    /**
     * Each field starts as an empty string, so an object built by the no-arg constructor keeps ""
     * rather than null for any key the JSON omits.
     */
    @SerializedName("likeDrawable")
    public String mLikeDrawable = "";

    @SerializedName("doubleLikeDrawable")
    public String mDoubleLikeDrawable = "";

    @SerializedName("explodeDrawable")
    public String mExplodeDrawable = "";

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mLikeDrawable);
        dest.writeString(this.mDoubleLikeDrawable);
        dest.writeString(this.mExplodeDrawable);
    }

    public LikeAnimConfig() {
    }

    /**
     * Reads the strings back in the order writeToParcel wrote them. A null that was written comes
     * back as null and replaces the empty default.
     */
    public LikeAnimConfig(Parcel in) {
        this.mLikeDrawable = in.readString();
        this.mDoubleLikeDrawable = in.readString();
        this.mExplodeDrawable = in.readString();
    }

    public static final Parcelable.Creator<LikeAnimConfig> CREATOR = new Parcelable.Creator<LikeAnimConfig>() {
        @Override
        public LikeAnimConfig createFromParcel(Parcel source) {
            return new LikeAnimConfig(source);
        }

        @Override
        public LikeAnimConfig[] newArray(int size) {
            return new LikeAnimConfig[size];
        }
    };
}
