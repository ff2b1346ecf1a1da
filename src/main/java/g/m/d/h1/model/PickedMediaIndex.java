/*
 * Pairs a PickedMedia with an int index; note that the constructor takes the media first and the
 * index second.
 */
package g.m.d.h1.model;

import com.dalrario.kwik.model.PickedMedia;

public class PickedMediaIndex {
    public final int index;
    public final PickedMedia media;

    public PickedMediaIndex(PickedMedia media, int index) {
        this.media = media;
        this.index = index;
    }
}
