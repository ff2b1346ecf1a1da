/*
 * Sticker action for an icon sticker, tagged "icon" for its superclass, carrying an image path, a
 * resource id and the chosen StickerInfo. Gson maps its fields by the listed JSON names. The
 * Parcelable methods write the superclass data first and then these three fields, and read them
 * back in that same fixed order.
 */
package com.dalrario.kwik.sticker.icon;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import com.dalrario.kwik.sticker.StickerAction;
import com.dalrario.kwik.sticker.icon.model.StickerInfo;

public final class IconStickerAction extends StickerAction implements Parcelable {
  @SerializedName("path")
  public String path;

  @SerializedName("resourceId")
  public int resourceId;

  @SerializedName("stickerInfo")
  public StickerInfo stickerInfo;

  public IconStickerAction() {
    super("icon");
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Superclass data goes first because the Parcel constructor calls super(in) first, which keeps
    // the write order and the read order aligned.
    super.writeToParcel(dest, flags);
    dest.writeString(this.path);
    dest.writeInt(this.resourceId);
    dest.writeParcelable(this.stickerInfo, flags);
  }

  public IconStickerAction(Parcel in) {
    super(in);
    this.path = in.readString();
    this.resourceId = in.readInt();
    this.stickerInfo = (StickerInfo) in.readParcelable(StickerInfo.class.getClassLoader());
  }

  public static final Creator<IconStickerAction> CREATOR = new Creator<IconStickerAction>() {
    @Override
    public IconStickerAction createFromParcel(Parcel source) {
      return new IconStickerAction(source);
    }

    @Override
    public IconStickerAction[] newArray(int size) {
      return new IconStickerAction[size];
    }
  };
}
