/*
 * Pairs a User with a list of Feed entries read from the JSON key photos, and parcels both in a
 * fixed order.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.user.User;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewRecommendUser implements Parcelable {

    @SerializedName("user")
    public User mUser;

    @SerializedName("photos")
    public List<Feed> mFeeds;

    public NewRecommendUser(Parcel in) {
        mUser = in.readParcelable(User.class.getClassLoader());
        // The user is read first because writeToParcel writes it first. The list is typed, so each
        // element must be a Feed and is rebuilt by Feed.CREATOR.
        mFeeds = in.createTypedArrayList(Feed.CREATOR);
    }

    public static final Creator<NewRecommendUser> CREATOR = new Creator<NewRecommendUser>() {
        @Override
        public NewRecommendUser createFromParcel(Parcel in) {
            return new NewRecommendUser(in);
        }

        @Override
        public NewRecommendUser[] newArray(int size) {
            return new NewRecommendUser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mUser, flags);
        dest.writeTypedList(mFeeds);
    }
}
