/*
 * Bundles the current tab id, the source and a search keyword, with Gson names for JSON and a
 * Parcel form for intents. Fields start as empty strings, and writeToParcel and the Parcel
 * constructor keep the order tabId, source, keyword.
 */
package com.dalrario.kwik.module.impl.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SearchIntentParams implements Parcelable {

    /**
     * 当前标签
     */
    @SerializedName("tabId")
    public String mTabId = "";

    /**
     * 来源
     */
    @SerializedName("source")
    public String mSource = "";

    /**
     * 关键字
     */
    @SerializedName("keyword")
    public String mKeyword = "";

    public SearchIntentParams() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mTabId);
        dest.writeString(this.mSource);
        dest.writeString(this.mKeyword);
    }

    /**
     * A null written for a field reads back as null, so the empty-string defaults do not hold for
     * a rebuilt instance.
     */
    public SearchIntentParams(Parcel in) {
        this.mTabId = in.readString();
        this.mSource = in.readString();
        this.mKeyword = in.readString();
    }

    public static final Creator<SearchIntentParams> CREATOR = new Creator<SearchIntentParams>() {
        @Override
        public SearchIntentParams createFromParcel(Parcel source) {
            return new SearchIntentParams(source);
        }

        @Override
        public SearchIntentParams[] newArray(int size) {
            return new SearchIntentParams[size];
        }
    };
}
