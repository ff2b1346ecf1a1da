/*
 * Gson binds SimpleNotification items from the "notifys" key and exposes them to the PagedResponse
 * base via getItems.
 */
package app.model.response;

import app.model.content.SimpleNotification;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DailyRecommendThirdListResponse extends PagedResponse<SimpleNotification> {

    @SerializedName("notifys")
    public List<SimpleNotification> mDailyRecommends;

    @Override
    public List<SimpleNotification> getItems() {
        return mDailyRecommends;
    }
}
