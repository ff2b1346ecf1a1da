/*
 * Gson model of the poster resource reply. The JSON items array fills mItems, which getItems hands
 * to the SimpleCursorResponse base as is.
 */
package com.dalrario.kwik.poster.response;

import com.app.core.poster.model.PosterItem;
import com.google.gson.annotations.SerializedName;

import com.dalrario.kwik.model.response.SimpleCursorResponse;

import java.util.List;

public class PosterResponse extends SimpleCursorResponse<PosterItem> {
    /**
     * Keeps the list passed to the constructor; getItems returns this same list, not a copy.
     */
    @SerializedName("items")
    public final List<PosterItem> mItems;

    public PosterResponse(List<PosterItem> list) {
        this.mItems = list;
    }

    @Override // com.dalrario.kwik.model.response.SimpleCursorResponse
    public List<PosterItem> getItems() {
        return this.mItems;
    }
}
