/*
 * Holder pairing a Music with a selected flag and a tag string; all three fields are final and set
 * only by the constructor.
 */
package app.player.select;

import com.dalrario.kwik.model.Music;

/**
 * Music with extras.
 */
public class MusicSelection {

    public final Music music;
    public final boolean selected;
    public final String tag;

    public MusicSelection(Music music, boolean selected, String tag) {
        this.music = music;
        this.selected = selected;
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public Music getMusic() {
        return music;
    }

    public boolean isSelected() {
        return selected;
    }

}
