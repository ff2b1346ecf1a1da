/*
 * Wraps a caller-supplied album list as a single Pageable page; hasMore always returns false,
 * reporting no further pages.
 */
package app.model.response;

import app.model.response.page.Pageable;

import com.dalrario.kwik.model.Album;

import java.util.List;

public class AlbumPage implements Pageable<Album> {
    public final List<Album> albums;

    public AlbumPage(List<Album> albums) {
        this.albums = albums;
    }

    @Override
    public List<Album> getItems() {
        return albums;
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
