/*
 * Holds one picked picture and carries it across Android Parcels. It stores the pick index, the
 * source path, the cropped output path, the crop rectangle and whether the picture is selected.
 * Gson maps the same fields by their serialized names.
 */
package com.dalrario.kwik.model;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PicItem implements Parcelable {
    public PicItem() {

    }

    /**
     * 选择照片的下标
     */
    @SerializedName("position")
    public int position = 0;

    /**
     * 原始图片的path
     */
    @SerializedName("originPath")
    public String originPath = "";

    /**
     * 裁剪后的图片路径
     */
    @SerializedName("path")
    public String path = "";

    /**
     * 裁剪时需要的参数
     */
    @SerializedName("clipInfo")
    public Rect clipInfo = new Rect(0, 0, 1, 1);

    /**
     * 图片是否处于被选择状态
     */
    @SerializedName("isSelected")
    public boolean isSelected = false;


    /**
     * Rebuilds an item by reading fields in exactly the order writeToParcel writes them: position,
     * origin path, path, crop rectangle, then the selection flag. Changing one side without the
     * other shifts every later read.
     */
    public PicItem(Parcel source) {
        position = source.readInt();
        originPath = source.readString();
        path = source.readString();
        clipInfo = (Rect) source.readParcelable(Rect.class.getClassLoader());
        isSelected = source.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position);
        dest.writeString(originPath);
        dest.writeString(path);
        dest.writeParcelable(clipInfo, flags);
        // The flag travels as an int, 1 for true and 0 otherwise, and the reader treats only 1 as
        // selected.
        dest.writeInt(isSelected ? 1 : 0);
    }

    public static final Parcelable.Creator<PicItem> CREATOR
            = new Parcelable.Creator<PicItem>() {
        @Override
        public PicItem createFromParcel(Parcel in) {
            return new PicItem(in);
        }

        @Override
        public PicItem[] newArray(int size) {
            return new PicItem[size];
        }
    };
}
