/*
 * Holds the server reply to a login, filled from JSON through Gson key mappings, and can be passed
 * between Android components as a Parcel. The parcel constructor reads back exactly the fields
 * that writeToParcel writes, in the same order, so the two methods must change together. Fields
 * outside that set come back with Java defaults after a parcel round trip.
 */
package com.dalrario.kwik.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.user.User;

import com.google.gson.annotations.SerializedName;

public class LoginUserResponse implements Parcelable {
    public static final Creator<LoginUserResponse> CREATOR = new Creator<LoginUserResponse>() {
        @Override
        public LoginUserResponse createFromParcel(Parcel parcel) {
            return new LoginUserResponse(parcel);
        }

        @Override
        public LoginUserResponse[] newArray(int i) {
            return new LoginUserResponse[i];
        }
    };
    /**
     * Each SerializedName value is the JSON key Gson reads into the field below it, so renaming a
     * field leaves the wire format unchanged.
     */
    @SerializedName("codeKey")
    public String mCodeKey;
    @SerializedName("codeUri")
    public String mCodeUri;
    @SerializedName("forwardQQ")
    public boolean mForwardQQ;
    @SerializedName("is_new")
    public boolean mIsNewThirdPlatformUser;
    @SerializedName("mobile")
    public String mMobile;
    @SerializedName("mobileCountryCode")
    public String mMobileCountryCode;
    @SerializedName("maxPasswordErrorCount")
    public int mPsdErrorCount;
    @SerializedName("passToken")
    public String mRefreshToken;
    @SerializedName("49er.api_st")
    public String mServiceToken;
    @SerializedName("sid")
    public String mSid;
    @SerializedName("ssecurity")
    public String mTokenSecurityBase64;
    @SerializedName("49er.api_client_salt")
    public String mTokenSecurityHex;
    @SerializedName("user")
    public User mUser;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves every field at its default; Gson uses a no-argument constructor when one exists and
     * then sets the annotated fields.
     */
    public LoginUserResponse() {
    }

    // Token fields are not written to the parcel.
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.mCodeKey);
        parcel.writeString(this.mCodeUri);
        parcel.writeString(this.mMobileCountryCode);
        parcel.writeParcelable(this.mUser, i);
        // Each boolean is stored as one byte, 1 or 0, and the constructor treats any nonzero byte
        // as true.
        parcel.writeByte(this.mIsNewThirdPlatformUser ? (byte) 1 : 0);
        parcel.writeByte(this.mForwardQQ ? (byte) 1 : 0);
        parcel.writeInt(this.mPsdErrorCount);
    }

    public LoginUserResponse(Parcel parcel) {
        boolean forwardQQ = false;
        this.mCodeKey = parcel.readString();
        this.mCodeUri = parcel.readString();
        this.mMobileCountryCode = parcel.readString();
        // Passes User's class loader so the platform can find the User CREATOR when rebuilding the
        // nested object.
        this.mUser = (User) parcel.readParcelable(User.class.getClassLoader());
        this.mIsNewThirdPlatformUser = parcel.readByte() != (byte) 0;
        // Same nonzero test as the line above, written as a branch; a byte of 0 leaves forwardQQ
        // false.
        if (parcel.readByte() != (byte) 0) {
            forwardQQ = true;
        }
        this.mForwardQQ = forwardQQ;
        this.mPsdErrorCount = parcel.readInt();
    }
}
