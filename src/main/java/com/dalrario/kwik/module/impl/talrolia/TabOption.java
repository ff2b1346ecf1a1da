package com.dalrario.kwik.module.impl.talrolia;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One tab of the media picker (videos or images), shown while enabled, titled by title, which is
 * also its tab id.
 * <ul>
 * <li>singleSelect: a click picks the media at once; spanCount then says what follows (images: 0
 * crop and edit, 1 crop and return, 2 crop screen; videos: 0 edit, 1 crop and return, 2 clip or
 * edit). Otherwise clicks add to or remove from the selection, up to maxCount.</li>
 * <li>gridSize: what a preview opens (0 a plain preview, 1 the crop screen, 2 for videos trim and
 * crop); layoutType: what follows a crop screen (0 crop and return, 1 edit, 2 add to the
 * selection).</li>
 * <li>showBadge: the selection panel shows below the grid, and media past the limit are dimmed;
 * selectable: items show the preview button; showTitle: the grid starts with the camera
 * entry.</li>
 * </ul>
 */
public abstract class TabOption implements Parcelable {
    public boolean enabled = true;
    public boolean selected;
    public String title;
    public boolean singleSelect;
    public int spanCount;
    public int gridSize;
    public int layoutType;
    public boolean showBadge;
    public boolean selectable = true;
    public boolean showTitle;
    public int maxCount = 9;
    public int index;
    public CropOption cropOption = new CropOption();

    protected TabOption(String title) {
        this.title = title;
    }

    protected TabOption(Parcel parcel) {
        enabled = parcel.readInt() != 0;
        selected = parcel.readInt() != 0;
        title = parcel.readString();
        singleSelect = parcel.readInt() != 0;
        spanCount = parcel.readInt();
        gridSize = parcel.readInt();
        layoutType = parcel.readInt();
        showBadge = parcel.readInt() != 0;
        selectable = parcel.readInt() != 0;
        showTitle = parcel.readInt() != 0;
        maxCount = parcel.readInt();
        index = parcel.readInt();
        cropOption = parcel.readParcelable(CropOption.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The same order as the parcel constructor reads; subclasses write their own fields after.
        parcel.writeInt(enabled ? 1 : 0);
        parcel.writeInt(selected ? 1 : 0);
        parcel.writeString(title);
        parcel.writeInt(singleSelect ? 1 : 0);
        parcel.writeInt(spanCount);
        parcel.writeInt(gridSize);
        parcel.writeInt(layoutType);
        parcel.writeInt(showBadge ? 1 : 0);
        parcel.writeInt(selectable ? 1 : 0);
        parcel.writeInt(showTitle ? 1 : 0);
        parcel.writeInt(maxCount);
        parcel.writeInt(index);
        parcel.writeParcelable(cropOption, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSingleSelect() {
        return singleSelect;
    }

    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public int getGridSize() {
        return gridSize;
    }

    public void setGridSize(int gridSize) {
        this.gridSize = gridSize;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public boolean isShowBadge() {
        return showBadge;
    }

    public void setShowBadge(boolean showBadge) {
        this.showBadge = showBadge;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public CropOption getCropOption() {
        return cropOption;
    }

    public void setCropOption(CropOption cropOption) {
        this.cropOption = cropOption;
    }
}
