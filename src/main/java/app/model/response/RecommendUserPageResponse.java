/*
 * Implements the raw Pageable type while getItems returns WorksUserInfo, and hasMore always
 * returns false, so the result is one page. It also carries the uploaded-contacts state and count.
 * The two UI flags default to true when their keys are absent.
 */
package app.model.response;

import app.model.content.WorksUserInfo;
import app.model.response.page.Pageable;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendUserPageResponse implements Pageable {
    @SerializedName("users")
    public List<WorksUserInfo> mRecommendUsers;

    @SerializedName("prsid")
    public String mPrsid;

    @SerializedName("contactsUploaded")
    public boolean mContactsUploaded;

    @SerializedName("contactsFriendsCount")
    public int mContactsFriendsCount;

    /**
     * Stays true unless the JSON sends false.
     */
    @SerializedName("avatarClickable")
    public boolean mAvatarClickable = true;

    @SerializedName("refreshVisible")
    public boolean mRefreshVisible = true;

    @Override
    public List<WorksUserInfo> getItems() {
        return mRecommendUsers;
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
