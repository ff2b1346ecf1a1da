/*
 * Gson-mapped response that reads the JSON "available" string array as the items of a single page,
 * and always reports that no further page exists.
 */
package com.dalrario.kwik.status.response;

import app.model.response.page.Pageable;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckExistResponse implements Pageable<String> {
    @SerializedName("available")
    public List<String> mItems;

    @Override
    public List<String> getItems() {
        return this.mItems;
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
