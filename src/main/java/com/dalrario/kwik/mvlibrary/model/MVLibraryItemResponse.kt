/*
 * Gson model for a cursor-paged list of MV library items. The libraries array maps to mLibraries,
 * which getItems returns unchanged, so the result is null when the array is absent.
 */
package com.dalrario.kwik.mvlibrary.model

import shared.platform.app.mvlibrary.model.MVLibraryItem
import com.google.gson.annotations.SerializedName

import com.dalrario.kwik.model.response.SimpleCursorResponse

class MVLibraryItemResponse : SimpleCursorResponse<MVLibraryItem>() {

    @SerializedName("libraries")
    var mLibraries: ArrayList<MVLibraryItem>? = null

    override fun getItems(): List<MVLibraryItem>? {
        return mLibraries
    }
}
