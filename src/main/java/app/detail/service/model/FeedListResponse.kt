package app.detail.service.model

import com.dalrario.kwik.model.Feed
import com.google.gson.annotations.SerializedName

/** The photos the detail call answers for the ids it was given (an article page asks for one). */
class FeedListResponse {
    @SerializedName(value = "feeds", alternate = ["photos"])
    var feeds: List<Feed?>? = null
}
