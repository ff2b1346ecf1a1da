/*
 * Packs what a web view screen needs: a required url, an optional previous url, a back target,
 * optional Instagram sign-in data and an int of flags. The two-argument constructor sets
 * backTarget to "back" and flags to 0, and the one-argument form passes a null prevUrl.
 */
package com.dalrario.kwik.module.impl.webview;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public final class WebViewIntentParams implements Parcelable {
    @NonNull
    public final String url;
    public final String prevUrl;
    public String backTarget;
    public InstagramSsoInfo ssoInfo;
    public int flags;

    public WebViewIntentParams(@NonNull String url) {
        this(url, null);
    }

    public WebViewIntentParams(@NonNull String url, String prevUrl) {
        this.url = url;
        this.prevUrl = prevUrl;
        this.backTarget = "back";
        this.flags = 0;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is url, prevUrl, backTarget, ssoInfo, flags. The Parcel constructor must match
        // it field for field.
        dest.writeString(this.url);
        dest.writeString(this.prevUrl);
        dest.writeString(this.backTarget);
        // The nested ssoInfo is written with flags 0, not the caller's flags; a null ssoInfo reads
        // back as null.
        dest.writeParcelable(this.ssoInfo, 0);
        dest.writeInt(this.flags);
    }

    public WebViewIntentParams(Parcel in) {
        // url is read back without a check, so the @NonNull rule holds only if a non-null url was
        // written.
        this.url = in.readString();
        this.prevUrl = in.readString();
        this.backTarget = in.readString();
        this.ssoInfo = in.readParcelable(InstagramSsoInfo.class.getClassLoader());
        this.flags = in.readInt();
    }

    public static final Creator<WebViewIntentParams> CREATOR = new Creator<WebViewIntentParams>() {
        @Override
        public WebViewIntentParams createFromParcel(Parcel source) {
            return new WebViewIntentParams(source);
        }

        @Override
        public WebViewIntentParams[] newArray(int size) {
            return new WebViewIntentParams[size];
        }
    };
}
