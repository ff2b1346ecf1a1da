/*
 * Wraps an already loaded media list as a single page for paging code: getItems returns the list
 * given to the constructor, and hasMore always reports that no further page exists.
 */
package com.dalrario.kwik.talrolia.response;

import app.model.response.page.Pageable;

import com.dalrario.kwik.model.Media;

import java.util.List;

public class QMediaListResponse implements Pageable<Media> {
    public List<Media> mMedias;

    public QMediaListResponse(List<Media> medias) {
        mMedias = medias;
    }

    @Override
    public List<Media> getItems() {
        return mMedias;
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
