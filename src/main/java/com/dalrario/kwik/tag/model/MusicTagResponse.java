/*
 * Feed page for a music tag or UGC sound tag, parsed by Gson from TagApiService responses. It is
 * also Parcelable, so a whole page can be passed between components. It adds a count and the UGC
 * sound author to the inherited cursor, feed list and llsid. The parcel constructor reads these
 * five values in exactly the order writeToParcel writes them.
 */
package com.dalrario.kwik.tag.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.model.response.FeedResponse;

public final class MusicTagResponse extends FeedResponse implements Parcelable {
  public static final Parcelable.Creator<MusicTagResponse> CREATOR;
  
  @SerializedName("count")
  public int mCount;
  
  @SerializedName("ugcSoundAuthor")
  public User mUgcSoundAuthor;
  
  static {
    CREATOR = new Parcelable.Creator<MusicTagResponse>() {
        @Override
        public MusicTagResponse createFromParcel(Parcel parcel) {
          return new MusicTagResponse(parcel);
        }
        
        @Override
        public MusicTagResponse[] newArray(int size) {
          return new MusicTagResponse[size];
        }
      };
  }
  
  public MusicTagResponse() {}
  
  public MusicTagResponse(Parcel parcel) {
    this.mCursor = parcel.readString();
    this.mUgcSoundAuthor = (User) parcel.readParcelable(User.class.getClassLoader());
    this.mCount = parcel.readInt();
    // readArrayList rebuilds each element using Feed's class loader and returns an untyped list
    // that is assigned to mFeeds.
    this.mFeeds = parcel.readArrayList(Feed.class.getClassLoader());
    this.mLlsid = parcel.readString();
  }
  
  @Override
  public int describeContents() {
    return 0;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(this.mCursor);
    parcel.writeParcelable(this.mUgcSoundAuthor, flags);
    parcel.writeInt(this.mCount);
    // writeList writes each element by its runtime type, so every feed must be a type Parcel
    // supports, such as a Parcelable, or the write throws. A null list is written and read back as
    // null.
    parcel.writeList(this.mFeeds);
    parcel.writeString(this.mLlsid);
  }
}
