package app.media.segment

import com.google.gson.annotations.SerializedName

/**
 * One recorded clip of a shoot: its file, and where it ends on the shoot's timeline (ms from the
 * start of the first clip).
 */
class VideoSegment(
    @SerializedName("videoPath")
    val videoPath: String,
    @SerializedName("endTime")
    val endTime: Int
)
