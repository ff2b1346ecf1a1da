/*
 * Holds a single group label id, filled from JSON by Gson under the key "id" and passed between
 * Android components as a Parcelable or a Serializable.
 */
package com.kwai.imsdk.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GroupLabel implements Serializable, Parcelable {

  public static final long serialVersionUID = -1896566458264823261L;

  @SerializedName("id")
  public String mId; // 标签 ID

  public static final Creator<GroupLabel> CREATOR = new Creator<GroupLabel>() {

    @Override
    public GroupLabel createFromParcel(Parcel parcel) {
      return new GroupLabel(parcel);
    }

    @Override
    public GroupLabel[] newArray(int i) {
      return new GroupLabel[i];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    // The parcel carries only mId, so the parcel constructor reads exactly one string; a new field
    // needs a matching write here and a read in that constructor, in the same order.
    parcel.writeString(mId);
  }

  public GroupLabel(Parcel parcel) {
    mId = parcel.readString();
  }

  public GroupLabel(String id) {
    mId = id;
  }
}
