/*
 * Gson-mapped holder for a "languages" list that acts as a single page: getItems returns the
 * deserialized list, and hasMore always reports that no further pages exist.
 */
package com.dalrario.kwik.homepage.language.model;

import app.model.response.page.Pageable;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LanguageResponse implements Pageable<Object> {
    @SerializedName("languages")
    public List<Object> mLanguageItems;

    public LanguageResponse(List<Object> mLanguageItems) {
        this.mLanguageItems = mLanguageItems;
    }

    @Override
    public List<Object> getItems() {
        return mLanguageItems;
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
