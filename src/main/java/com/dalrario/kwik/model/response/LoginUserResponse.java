package com.dalrario.kwik.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.user.User;

import g.i.e.t.c_2;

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
    @c_2("codeKey")
    public String mCodeKey;
    @c_2("codeUri")
    public String mCodeUri;
    @c_2("forwardQQ")
    public boolean mForwardQQ;
    @c_2("is_new")
    public boolean mIsNewThirdPlatformUser;
    @c_2("mobile")
    public String mMobile;
    @c_2("mobileCountryCode")
    public String mMobileCountryCode;
    @c_2("maxPasswordErrorCount")
    public int mPsdErrorCount;
    @c_2("passToken")
    public String mRefreshToken;
    @c_2("49er.api_st")
    public String mServiceToken;
    @c_2("sid")
    public String mSid;
    @c_2("ssecurity")
    public String mTokenSecurityBase64;
    @c_2("49er.api_client_salt")
    public String mTokenSecurityHex;
    @c_2("user")
    public User mUser;

    @Override
    public int describeContents() {
        return 0;
    }

    public LoginUserResponse() {
    }

    // Token fields are not written to the parcel.
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.mCodeKey);
        parcel.writeString(this.mCodeUri);
        parcel.writeString(this.mMobileCountryCode);
        parcel.writeParcelable(this.mUser, i);
        // Booleans travel as one byte, 1 or 0, and the reader treats any nonzero byte as true.
        parcel.writeByte(this.mIsNewThirdPlatformUser ? (byte) 1 : 0);
        parcel.writeByte(this.mForwardQQ ? (byte) 1 : 0);
        parcel.writeInt(this.mPsdErrorCount);
    }

    /**
     * Reads in exactly the order writeToParcel writes: three strings, the user, two flag bytes,
     * then the count. mMobile, mSid and the token fields stay null on the copy.
     */
    public LoginUserResponse(Parcel parcel) {
        boolean z = false;
        this.mCodeKey = parcel.readString();
        this.mCodeUri = parcel.readString();
        this.mMobileCountryCode = parcel.readString();
        // User's class loader is needed to find the nested Parcelable type while reading.
        this.mUser = (User) parcel.readParcelable(User.class.getClassLoader());
        this.mIsNewThirdPlatformUser = parcel.readByte() != (byte) 0;
        if (parcel.readByte() != (byte) 0) {
            z = true;
        }
        this.mForwardQQ = z;
        this.mPsdErrorCount = parcel.readInt();
    }
}
