/*
 * Guide state decoded by Gson: update time, int guide code, guide id and icon URL; absent
 * primitive keys leave false or 0.
 */
package app.model.content;

import com.google.gson.annotations.SerializedName;

public class GuideInfo {
    //是否引导完成
    @SerializedName(value = "isGuided")
    public boolean mIsGuided;
    @SerializedName(value = "updateTime")
    public long mUpdateTime;
    @SerializedName(value = "guideCode")
    public int mGuideCode;
    @SerializedName(value = "guideId")
    public String mId;
    @SerializedName(value = "iconUrl")
    public String mIcon;
}
