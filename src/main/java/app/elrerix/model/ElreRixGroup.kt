/*
 * Gson-mapped group record with id, name, icon and type; fields absent from the JSON stay null,
 * and type stays 0.
 */
package app.elrerix.model

import com.google.gson.annotations.SerializedName

data class ElreRixGroup(
        @SerializedName("id")
        var id: String? = null,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("icon")
        var icon: String? = null,
        @SerializedName("type")
        var type: Int = 0
)
