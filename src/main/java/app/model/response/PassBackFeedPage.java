/*
 * Cursor-paged Feed list, read from the key feeds or photos, whose release call copies the llsid
 * and the numeric type onto each photo feed's pass-back data.
 */
package app.model.response;

import android.text.TextUtils;

import app.util.state.StateHelper;
import app.util.state.Stateful;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.model.Feed;

import java.util.List;

public class PassBackFeedPage extends PagedResponse<Feed> implements Stateful {
    @SerializedName(value = "llsid")
    public String mLlsid;

    /**
     * Gson fills this from whichever of the two keys appears.
     */
    @SerializedName(alternate = "photos", value = "feeds")
    public List<Feed> mFeeds;

    @SerializedName(value = "city")
    public String mCity;

    @SerializedName(value = "type")
    public String mSource;

    @Override
    public void release() {
        // Null or empty lists skip the parsing work entirely.
        if (mFeeds == null || mFeeds.isEmpty()) {
            return;
        }

        // Stays 0 when the type is null or not a number; for example "3" gives 3 and "abc" gives
        // 0.
        int type = 0;
        try {
            type = Integer.valueOf(mSource);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        for (Feed feed : mFeeds) {
            if (feed.isPhotoFeed()) {
                // A null or empty llsid is stored as an empty string.
                feed.mPassBack.recommendSource = TextUtils.isEmpty(mLlsid) ? "" : mLlsid;
                feed.mPassBack.recommendType = type;
            }
        }
    }

    @Override
    public List<Feed> getItems() {
        return mFeeds;
    }

    @Override
    public boolean isActive() {
        return StateHelper.canProceed(this);
    }
}
