/*
 * Wraps a single PickedMedia in a final field so it can be passed as one value.
 */
package g.m.d.h1.model;

import com.dalrario.kwik.model.PickedMedia;

public class PickedMediaResult {
    public final PickedMedia media;

    public PickedMediaResult(PickedMedia media) {
        this.media = media;
    }
}
