/*
 * One music category decoded by Gson: numeric id, icon, name and a Music list that is null when
 * musics is absent.
 */
package app.model.content;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.model.Music;

import java.util.List;

public class MusicCategory {
    @SerializedName(value = "id")
    public long mId;
    @SerializedName(value = "icon")
    public String mIcon;
    @SerializedName(value = "name")
    public String mName;
    @SerializedName(value = "musics")
    public List<Music> mMusicList;
}
