/*
 * Gson binds MusicCategory items from "channels" and returns them through getItems for the
 * PagedResponse base.
 */
package app.model.response;

import app.model.content.MusicCategory;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MusicChannelListResponse extends PagedResponse<MusicCategory> {

    @SerializedName("channels")
    public List<MusicCategory> mMusicChannelList;

    @Override
    public List<MusicCategory> getItems() {
        return mMusicChannelList;
    }
}
