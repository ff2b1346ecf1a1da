package com.dalrario.kwik.talrolia.response;

import base.core.app.recycler.page.response.PagedResponse;

import com.dalrario.kwik.model.Media;

import java.util.List;

public class QMediaListResponse implements PagedResponse<Media> {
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
        // The whole list arrives in one response, so paging always stops after the first page.
        return false;
    }
}
