/*
 * Paged response holding users read by Gson; getItems throws NullPointerException if users is
 * null.
 */
package app.model.lists

import com.dalrario.kwik.model.AtUserInfo
import app.model.response.PagedResponse
import com.google.gson.annotations.SerializedName

class AtUserList : PagedResponse<AtUserInfo>() {

    @SerializedName("fols")
    var users: List<AtUserInfo>? = null

    override fun getItems(): List<AtUserInfo> {
        return users!!
    }
}
