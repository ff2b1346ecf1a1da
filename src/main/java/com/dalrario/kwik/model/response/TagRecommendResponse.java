/*
 * Wraps the tags list from a JSON reply as a single page for the paging interface, and is marked
 * Keep so code shrinking leaves the class and its field intact.
 */
package com.dalrario.kwik.model.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import app.model.response.page.Pageable;

import java.util.List;

@Keep
public class TagRecommendResponse implements Pageable<Object> {
    @SerializedName("tags")
    public List<Object> mTags;

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public List<Object> getItems() {
        return this.mTags;
    }
}
