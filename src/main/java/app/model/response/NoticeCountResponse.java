/*
 * Holds the total notice count and a nested BadgeCounts object read from "owner_count".
 */
package app.model.response;

import app.model.content.BadgeCounts;
import com.google.gson.annotations.SerializedName;

public class NoticeCountResponse {

    @SerializedName("total_notice_count")
    public int mTotalNoticeCount;

    @SerializedName("owner_count")
    public BadgeCounts mNotifyCount;
}
