package com.dalrario.kwik.model.response;

import androidx.annotation.Keep;

import g.i.e.t.c_2;
import app.model.response.page.Pageable;

import java.util.List;

@Keep
public class TagRecommendResponse implements Pageable<Object> {
    @c_2("tags")
    public List<Object> mTags;

    /**
     * Always a single page; getItems returns null when mTags was never set.
     */
    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public List<Object> getItems() {
        return this.mTags;
    }
}
