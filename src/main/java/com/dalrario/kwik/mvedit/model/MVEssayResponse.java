/*
 * Holds the essays Gson decodes from the "essays" key and returns that list from getItems; it
 * stays null when the key is absent.
 */
package com.dalrario.kwik.mvedit.model;

import lib.core.app.mvedit.model.MVEssay;
import com.google.gson.annotations.SerializedName;

import com.dalrario.kwik.model.response.SimpleCursorResponse;

import java.util.List;

public final class MVEssayResponse extends SimpleCursorResponse<MVEssay> {
    @SerializedName("essays")
    public List<MVEssay> mEssays;

    @Override
    public List<MVEssay> getItems() {
        return mEssays;
    }
}
