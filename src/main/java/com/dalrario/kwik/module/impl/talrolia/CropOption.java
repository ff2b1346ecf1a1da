package com.dalrario.kwik.module.impl.talrolia;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How a picked image or video may be cropped. Scales are width over height: with both at 1 the
 * crop is square; the defaults leave it free. Width and height are the smallest crop the grid
 * allows, offsetX and offsetY the largest size the cropped file is written at (0: as cropped).
 * With showGrid on, the crop is written out to a file before the pick returns; lockAspect crops a
 * circle, which forces a 1:1 aspect.
 */
public class CropOption implements Parcelable, Cloneable {
    public static final Creator<CropOption> CREATOR = new Creator<CropOption>() {
        @Override
        public CropOption createFromParcel(Parcel parcel) {
            return new CropOption(parcel);
        }

        @Override
        public CropOption[] newArray(int size) {
            return new CropOption[size];
        }
    };

    public float minScale = 0.01f;
    public float maxScale = 100f;
    public float width;
    public float height;
    public int offsetX;
    public int offsetY;
    public boolean showGrid;
    public boolean lockAspect;
    public boolean flipped;

    public CropOption() {
    }

    public CropOption(Parcel parcel) {
        minScale = parcel.readFloat();
        maxScale = parcel.readFloat();
        width = parcel.readFloat();
        height = parcel.readFloat();
        offsetX = parcel.readInt();
        offsetY = parcel.readInt();
        showGrid = parcel.readInt() != 0;
        lockAspect = parcel.readInt() != 0;
        flipped = parcel.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The same order as the parcel constructor reads.
        parcel.writeFloat(minScale);
        parcel.writeFloat(maxScale);
        parcel.writeFloat(width);
        parcel.writeFloat(height);
        parcel.writeInt(offsetX);
        parcel.writeInt(offsetY);
        parcel.writeInt(showGrid ? 1 : 0);
        parcel.writeInt(lockAspect ? 1 : 0);
        parcel.writeInt(flipped ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A copy that can be changed without touching the tab's own option.
     */
    @Override
    public CropOption clone() {
        try {
            return (CropOption) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public boolean isShowGrid() {
        return showGrid;
    }

    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
    }

    public boolean isLockAspect() {
        return lockAspect;
    }

    public void setLockAspect(boolean lockAspect) {
        this.lockAspect = lockAspect;
    }
}
