/*
 * Carries a photo's entity plus display fields such as size, duration, caption and URLs, and moves
 * them between components as a Parcelable. Equality between QPhoto objects and hashCode both go
 * through entity.photoId, not the photoId field. isSameAs compares by identity.
 */
package com.dalrario.kwik.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import list.Identifiable;

import com.dalrario.kwik.model.MultipleRate;

public class QPhoto implements Parcelable, Identifiable {

  public final QPhotoEntity entity;
  public MultipleRate multipleRate;
  public int width;
  public long duration;
  public String caption;
  public String userId;
  public String photoId;
  public String coverUrl;
  public String videoUrl;
  public int height;

  @Override
  public boolean isSameAs(Object object) {
    return super.equals(object);
  }

  @Override
  public boolean equals(Object object) {
    if (object instanceof QPhoto) {
      QPhoto item = (QPhoto) object;
      // Two QPhoto objects are equal when their entities' photoIds match as strings, including
      // when both are null; other objects fall back to identity.
      return TextUtils.equals(entity.photoId, item.entity.photoId);
    }
    return super.equals(object);
  }

  @Override
  public int hashCode() {
    // Requires entity and entity.photoId to be non-null, and stays consistent with equals because
    // both read the same id.
    return entity.photoId.hashCode();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The field order here must match the Parcel constructor exactly, since values are read back
    // by position.
    out.writeParcelable(entity, flags);
    out.writeParcelable(multipleRate, flags);
    out.writeInt(width);
    out.writeLong(duration);
    out.writeString(caption);
    out.writeString(userId);
    out.writeString(photoId);
    out.writeString(coverUrl);
    out.writeString(videoUrl);
    out.writeInt(height);
  }

  public QPhoto(QPhotoEntity entity) {
    this.entity = entity;
  }

  public QPhoto(Parcel in) {
    entity = in.readParcelable(QPhotoEntity.class.getClassLoader());
    multipleRate = in.readParcelable(MultipleRate.class.getClassLoader());
    width = in.readInt();
    duration = in.readLong();
    caption = in.readString();
    userId = in.readString();
    photoId = in.readString();
    coverUrl = in.readString();
    videoUrl = in.readString();
    height = in.readInt();
  }

  public static final Creator<QPhoto> CREATOR = new Creator() {
    @Override
    public QPhoto createFromParcel(Parcel in) {
      return new QPhoto(in);
    }

    @Override
    public QPhoto[] newArray(int size) {
      return new QPhoto[size];
    }
  };
}
