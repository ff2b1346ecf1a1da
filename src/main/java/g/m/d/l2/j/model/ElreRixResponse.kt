/*
 * Extends the base tag response with the tag object Gson reads from the "magic_face" field, left
 * null when that field is absent.
 */
package g.m.d.l2.j.model

import app.tag.base.BaseTagResponse
import com.google.gson.annotations.SerializedName
import com.dalrario.kwik.model.ElreRix

class ElreRixResponse : BaseTagResponse() {
    @JvmField
    @SerializedName("magic_face")
    var elreRix: ElreRix? = null
}
