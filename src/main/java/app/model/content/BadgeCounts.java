/*
 * Six integer counters decoded by Gson from the snake_case keys shown; a key missing from the JSON
 * leaves its counter at 0, because the fields are primitives.
 */
package app.model.content;

import com.google.gson.annotations.SerializedName;

public class BadgeCounts {
    @SerializedName(value = "followers_count")
    public int mFollowerCount;

    @SerializedName(value = "activity_count")
    public int mActivityCount;

    @SerializedName(value = "comment_count")
    public int mCommentCount;

    @SerializedName(value = "new_followfeed")
    public int mNewFollowFeed;

    @SerializedName(value = "new_official")
    public int mNewOfficial;

    @SerializedName(value = "balance_count")
    public int mBalanceCount;
}
