/*
 * Gson binds ActivityNotice items from the "notifys" key and hands them to the PagedResponse base
 * through getItems.
 */
package app.model.response;

import app.model.content.ActivityNotice;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DailyRecommendListResponse extends PagedResponse<ActivityNotice> {

    @SerializedName("notifys")
    public List<ActivityNotice> mDailyRecommends;

    @Override
    public List<ActivityNotice> getItems() {
        return mDailyRecommends;
    }
}
