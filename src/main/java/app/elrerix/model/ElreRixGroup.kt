package app.elrerix.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field has a default, so a group can be built with no arguments.
 */
data class ElreRixGroup(
        @c_2("id")
        var id: String? = null,
        @c_2("name")
        var name: String? = null,
        @c_2("icon")
        var icon: String? = null,
        @c_2("type")
        var type: Int = 0
)
