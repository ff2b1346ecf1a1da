/*
 * Immutable pair of a client id and a redirect URI that can be passed through a Parcel. Both
 * fields are final, so the Parcel constructor assigns them directly, in the order writeToParcel
 * writes them: clientId, then redirectUri.
 */
package com.dalrario.kwik.module.impl.webview;

import android.os.Parcel;
import android.os.Parcelable;

public final class InstagramSsoInfo implements Parcelable {
    public final String clientId;
    public final String redirectUri;

    public InstagramSsoInfo(String clientId, String redirectUri) {
        this.clientId = clientId;
        this.redirectUri = redirectUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.clientId);
        dest.writeString(this.redirectUri);
    }

    /**
     * There are no null checks here: a null written for either field comes back as null.
     */
    public InstagramSsoInfo(Parcel in) {
        this.clientId = in.readString();
        this.redirectUri = in.readString();
    }

    public static final Creator<InstagramSsoInfo> CREATOR = new Creator<InstagramSsoInfo>() {
        @Override
        public InstagramSsoInfo createFromParcel(Parcel source) {
            return new InstagramSsoInfo(source);
        }

        @Override
        public InstagramSsoInfo[] newArray(int size) {
            return new InstagramSsoInfo[size];
        }
    };
}
