/*
 * Holds the Gson-decoded "items" array of essay items and returns that same list from getItems for
 * SimpleCursorResponse callers.
 */
package com.dalrario.kwik.mvedit.essay.edit.model;

import com.google.gson.annotations.SerializedName;

import com.dalrario.kwik.model.response.SimpleCursorResponse;

import java.util.List;

public class MVEssayItemResponse extends SimpleCursorResponse<MVEssayItem> {
    @SerializedName("items")
    public final List<MVEssayItem> mEssayEditItems;

    public MVEssayItemResponse(List<MVEssayItem> items) {
        mEssayEditItems = items;
    }

    @Override
    public List<MVEssayItem> getItems() {
        return mEssayEditItems;
    }
}
