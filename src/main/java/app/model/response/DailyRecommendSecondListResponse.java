/*
 * Gson binds ActivityNoticeDetail items from the "notifys" key; the PagedResponse base reads them
 * through getItems and handles paging.
 */
package app.model.response;

import app.model.content.ActivityNoticeDetail;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DailyRecommendSecondListResponse extends PagedResponse<ActivityNoticeDetail> {

    @SerializedName("notifys")
    public List<ActivityNoticeDetail> mDailyRecommends;

    @Override
    public List<ActivityNoticeDetail> getItems() {
        return mDailyRecommends;
    }
}
