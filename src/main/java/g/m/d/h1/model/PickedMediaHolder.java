/*
 * Wraps a single PickedMedia in a final field so it can be passed as one value.
 */
package g.m.d.h1.model;

import com.dalrario.kwik.model.PickedMedia;

public class PickedMediaHolder {
    public final PickedMedia media;

    public PickedMediaHolder(PickedMedia media) {
        this.media = media;
    }
}
