/*
 * Music tag page response; Gson fills music from the "music" field, leaving null when absent.
 */
package app.tag.music.response

import app.tag.base.BaseTagResponse
import com.google.gson.annotations.SerializedName
import com.dalrario.kwik.model.Music

class MusicTagResponse : BaseTagResponse() {
    @SerializedName("music")
    var music: Music? = null
}
