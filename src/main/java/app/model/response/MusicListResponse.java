/*
 * Gson binds Music items from "musics" and returns them as the page's items.
 */
package app.model.response;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.model.Music;

import java.util.List;

public class MusicListResponse extends PagedResponse<Music> {

    @SerializedName("musics")
    public List<Music> mMusics;

    @Override
    public List<Music> getItems() {
        return mMusics;
    }
}
