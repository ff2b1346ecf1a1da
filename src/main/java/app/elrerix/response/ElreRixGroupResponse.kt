/*
 * Wraps a list of groups as one Pageable page: getItems exposes the live list, and hasMore always
 * reports false, so there is never a next page.
 */
package app.elrerix.response

import app.elrerix.model.ElreRixGroup
import app.model.response.page.Pageable
import com.google.gson.annotations.SerializedName

data class ElreRixGroupResponse(
        @SerializedName("groups")
        var elreRixGroups: MutableList<ElreRixGroup> = mutableListOf()
) : Pageable<ElreRixGroup>, Cloneable {
    public override fun clone(): ElreRixGroupResponse {
        // shallow copy of the list; the groups themselves are shared
        val response = super.clone() as ElreRixGroupResponse
        val copyData = mutableListOf<ElreRixGroup>()
        copyData.addAll(elreRixGroups)
        response.elreRixGroups = copyData
        return response
    }

    override fun getItems(): List<ElreRixGroup> {
        return elreRixGroups
    }

    override fun hasMore(): Boolean {
        return false
    }
}
