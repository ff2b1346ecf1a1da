/*
 * Wraps a single Album in a final field so it can be passed around as one value.
 */
package g.m.d.h1.model;

import com.dalrario.kwik.model.Album;

public class AlbumHolder {
    public final Album album;

    public AlbumHolder(Album album) {
        this.album = album;
    }
}
