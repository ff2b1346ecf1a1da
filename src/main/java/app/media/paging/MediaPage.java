/*
 * Wraps a fixed list of media as one single page; hasMore always returns false, so callers never
 * ask for a following page.
 */
package app.media.paging;

import app.model.response.page.Pageable;

import com.dalrario.kwik.model.Media;

import java.util.List;

public class MediaPage implements Pageable<Media> {
    public List<Media> items;

    public MediaPage(List<Media> items) {
        this.items = items;
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public List<Media> getItems() {
        return items;
    }
}
