/*
 * Tag description that Gson fills from JSON and that moves between components as a Parcelable, for
 * example inside the Bundle that HashTagActivity builds. The parcel constructor reads the fields
 * in the same order writeToParcel writes them: name, id, count, avatar, then author id. Both
 * methods must therefore change together.
 */
package com.dalrario.kwik.tag.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HashTagInfo implements Parcelable {
  public static final Parcelable.Creator<HashTagInfo> CREATOR;
  
  @SerializedName("tag_author_id")
  public String tagAuthorId;
  
  @SerializedName("tag_avatar")
  public String tagAvatar = "";
  
  @SerializedName("tag_count")
  public int tagCount;
  
  @SerializedName("tag_id")
  public String tagId = "";
  
  /**
   * The JSON key "tag" maps to tagName. When the key is missing, Gson's use of the no-arg
   * constructor leaves this empty string in place.
   */
  @SerializedName("tag")
  public String tagName = "";
  
  static {
    CREATOR = new Parcelable.Creator<HashTagInfo>() {
        @Override
        public HashTagInfo createFromParcel(Parcel parcel) {
          return new HashTagInfo(parcel);
        }
        
        @Override
        public HashTagInfo[] newArray(int size) {
          return new HashTagInfo[size];
        }
      };
  }
  
  public HashTagInfo() {}
  
  public HashTagInfo(Parcel parcel) {
    // The read order must mirror writeToParcel exactly, or the values land in the wrong fields.
    this.tagName = parcel.readString();
    this.tagId = parcel.readString();
    this.tagCount = parcel.readInt();
    this.tagAvatar = parcel.readString();
    this.tagAuthorId = parcel.readString();
  }
  
  @Override
  public int describeContents() {
    return 0;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(this.tagName);
    parcel.writeString(this.tagId);
    parcel.writeInt(this.tagCount);
    parcel.writeString(this.tagAvatar);
    parcel.writeString(this.tagAuthorId);
  }
}
