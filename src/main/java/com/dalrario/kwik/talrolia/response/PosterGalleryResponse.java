/*
 * Gson maps the response's "items" JSON array into mItems, and getItems hands that list to the
 * cursor-based paging parent; when the field is absent, Gson leaves it null.
 */
package com.dalrario.kwik.talrolia.response;

import com.app.core.poster.model.PosterItem;
import com.google.gson.annotations.SerializedName;

import com.dalrario.kwik.model.response.SimpleCursorResponse;

import java.util.List;

public class PosterGalleryResponse extends SimpleCursorResponse<PosterItem> {
    @SerializedName("items")
    public List<PosterItem> mItems;

    @Override
    public List<PosterItem> getItems() {
        return mItems;
    }
}
