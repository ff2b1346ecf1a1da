/*
 * Holds one icon choice: an "on" and an "off" resource id plus its IconType, with public fields
 * and getters that return them unchanged.
 */
package app.like.ui;

import com.like.IconType;

public class LikeIconItem {
    public int onIconRes;
    public int offIconRes;
    public IconType iconType;

    public LikeIconItem(int onIconRes, int offIconRes, IconType iconType) {
        this.onIconRes = onIconRes;
        this.offIconRes = offIconRes;
        this.iconType = iconType;
    }

    public int getOnIconRes() {
        return onIconRes;
    }

    public int getOffIconRes() {
        return offIconRes;
    }

    public IconType getIconType() {
        return iconType;
    }
}
