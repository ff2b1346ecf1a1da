/*
 * Represents one Gson-mapped feed entry: a type code plus an optional photo, collection, user,
 * pass-back and extension data. Helpers classify it as a photo feed (type 1 with a photo) or a
 * collection feed (type 2 with a collection). Equality, hashing and isSameAs rest on type, photo
 * and collection only; user, pass-back and extension data never change identity. As a Stateful
 * item it always reports active, and release fills in a placeholder photo when none is present. It
 * also crosses components as a Parcelable.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.util.state.Stateful;
import app.util2.ObjectUtils;

import com.dalrario.kwik.model.feed.FeedCollection;
import com.dalrario.kwik.model.feed.Thumbnail;
import com.dalrario.kwik.model.user.User;

import com.google.gson.annotations.SerializedName;

import list.Identifiable;

import java.util.Objects;

public final class Feed implements Parcelable, Stateful, Identifiable {
    public static final Creator<Feed> CREATOR = new Creator<Feed>() {
        @Override
        public Feed createFromParcel(Parcel parcel) {
            return new Feed(parcel);
        }

        @Override
        public Feed[] newArray(int i) {
            return new Feed[i];
        }
    };
    @SerializedName("collection")
    public FeedCollection collection;
    @SerializedName("pass_back")
    public PassBack mPassBack;
    @SerializedName("photo")
    public Photo mPhoto;
    @SerializedName("ext")
    public PhotoExt mPhotoExt;
    @SerializedName("user")
    public User mUser;
    @SerializedName("type")
    public int type;

    public Feed() {}

    @Override
    public boolean isSameAs(Object obj) {
        return equals(obj);
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void release() {
        // Feeds without a photo get a placeholder photo keyed by the collection id.
        if (this.mPhoto == null) {
            this.mPhoto = new Photo();
            FeedCollection feedCollection = this.collection;
            // With no collection, the placeholder id is a single space string. The placeholder
            // type is set to 1 in either case.
            this.mPhoto.mId = feedCollection != null ? feedCollection.id : " ";
            this.mPhoto.mType = 1;
        }
    }

    public Feed(Parcel parcel) {
        // The read order is type, user, photo, pass-back, extension, collection, mirroring
        // writeToParcel. Each nested object uses its own class loader and may come back null.
        this.type = parcel.readInt();
        this.mUser = (User) parcel.readParcelable(User.class.getClassLoader());
        this.mPhoto = (Photo) parcel.readParcelable(Photo.class.getClassLoader());
        this.mPassBack = (PassBack) parcel.readParcelable(PassBack.class.getClassLoader());
        this.mPhotoExt = (PhotoExt) parcel.readParcelable(PhotoExt.class.getClassLoader());
        this.collection = (FeedCollection) parcel.readParcelable(FeedCollection.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.type);
        parcel.writeParcelable(this.mUser, i);
        parcel.writeParcelable(this.mPhoto, i);
        parcel.writeParcelable(this.mPassBack, i);
        parcel.writeParcelable(this.mPhotoExt, i);
        parcel.writeParcelable(this.collection, i);
    }

    /**
     * Returns false whenever the photo is missing; otherwise it returns the photo's own full-span
     * flag.
     */
    public boolean isFullSpan() {
        Photo photo = this.mPhoto;
        return photo != null && photo.mFullSpan;
    }

    public boolean isCollectionFeed() {
        return this.type == 2 && this.collection != null;
    }

    public boolean isPhotoFeed() {
        return this.type == 1 && this.mPhoto != null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Feed)) {
            return false;
        }
        Feed feed = (Feed) obj;
        // Objects.equals lets two feeds with null photos and null collections match when their
        // types agree.
        if (this.type != feed.type || !Objects.equals(this.mPhoto, feed.mPhoto) || !Objects.equals(this.collection, feed.collection)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{Integer.valueOf(this.type), this.mPhoto, this.collection});
    }

    public boolean hasOperational() {
        Photo photo = this.mPhoto;
        return photo != null && photo.operational != null;
    }

    /**
     * True only for a collection feed whose thumbnail exists, whose urls ObjectUtils.isEmpty
     * reports as empty, and whose colour string is non-empty. For example, no urls with a colour
     * set gives true, while urls reported non-empty give false.
     */
    public boolean hasCoverThumbnail() {
        if (isCollectionFeed()) {
            Thumbnail thumbnail = this.collection.thumbnail;
            if (thumbnail != null && ObjectUtils.isEmpty(thumbnail.urls) && !TextUtils.isEmpty(this.collection.thumbnail.color)) {
                return true;
            }
        }
        return false;
    }
}
