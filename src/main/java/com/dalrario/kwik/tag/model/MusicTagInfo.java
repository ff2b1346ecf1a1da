/*
 * Arguments for a music tag screen, filled from JSON by Gson and passed on as a Parcelable. The
 * parcel carries only name, music, ssid, fromH5, ugcMusic and photoCount, written and read in that
 * same order. file, sourceType and prePhotoInfo are not written, so after unparcelling they are
 * null, 0 and null.
 */
package com.dalrario.kwik.tag.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.PrePhotoInfo;
import com.dalrario.kwik.model.UgcMusic;

import java.io.File;

public final class MusicTagInfo implements Parcelable {
  public static final Parcelable.Creator<MusicTagInfo> CREATOR;
  
  @SerializedName("fromH5")
  public boolean fromH5;
  
  /**
   * Has no JSON name and is not written to the parcel.
   */
  public File file;
  
  @SerializedName("music")
  public Music music;
  
  @SerializedName("name")
  public String name;
  
  @SerializedName("photoCount")
  public int photoCount;
  
  @SerializedName("prePhotoInfo")
  public PrePhotoInfo prePhotoInfo;
  
  /**
   * Not written to the parcel, so a copy rebuilt from one always has 0 here.
   */
  public int sourceType;
  
  @SerializedName("ssid")
  public String ssid;
  
  @SerializedName("ugcMusic")
  public UgcMusic ugcMusic;
  
  static {
    CREATOR = new Parcelable.Creator<MusicTagInfo>() {
        @Override
        public MusicTagInfo createFromParcel(Parcel parcel) {
          return new MusicTagInfo(parcel);
        }
        
        @Override
        public MusicTagInfo[] newArray(int size) {
          return new MusicTagInfo[size];
        }
      };
  }
  
  public MusicTagInfo() {}
  
  public MusicTagInfo(Parcel parcel) {
    this.name = parcel.readString();
    // Music's class loader is passed so the nested Parcelable class can be found when it is
    // rebuilt.
    this.music = (Music) parcel.readParcelable(Music.class.getClassLoader());
    this.ssid = parcel.readString();
    // The flag is stored as a byte: 1 for true and 0 for false. Any non-zero byte reads back as
    // true.
    this.fromH5 = parcel.readByte() != 0;
    this.ugcMusic = (UgcMusic) parcel.readParcelable(UgcMusic.class.getClassLoader());
    this.photoCount = parcel.readInt();
  }
  
  @Override
  public int describeContents() {
    return 0;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(this.name);
    parcel.writeParcelable(this.music, flags);
    parcel.writeString(this.ssid);
    parcel.writeByte((byte) (this.fromH5 ? 1 : 0));
    parcel.writeParcelable(this.ugcMusic, flags);
    parcel.writeInt(this.photoCount);
  }
}
