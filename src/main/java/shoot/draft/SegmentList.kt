/*
 * Holds the ordered video segments of a draft, which Gson maps under the "segments" key. Parallel
 * arrays of paths and end times are derived from the list on every read. Playability is judged
 * only from the first segment's file.
 */
package shoot.draft

import android.text.TextUtils
import app.media.segment.VideoSegment
import app.util2.ObjectUtils
import com.google.gson.annotations.SerializedName
import java.io.File

class SegmentList {

    @SerializedName("segments")
    val segments: MutableList<VideoSegment> = mutableListOf()

    val segmentPaths: Array<String>
        get() {
            return segments.map { it.videoPath }.toTypedArray()
        }

    val endTimes: IntArray
        get() {
            return segments.map { it.endTime }.toIntArray()
        }

    val hasVideo: Boolean
        get() = hasPlayableVideo()

    fun isEmpty(): Boolean = segments.isEmpty()

    fun hasSegments(): Boolean = segments.isNotEmpty()

    fun hasPlayableVideo(): Boolean {
        if (ObjectUtils.isEmpty3(segments))
            return false
        if (segments.size > 0) {
            val segment = segments[0]
            // Only the first segment is checked, so a list whose first file exists counts as
            // playable even if later files are missing.
            return if (TextUtils.isEmpty(segment.videoPath) || !File(segment.videoPath).isFile)
                false
            else
                File(segment.videoPath).isFile
        }
        return true
    }

    /**
     * Passing null leaves the list empty.
     */
    fun replaceSegments(list: List<VideoSegment>?) {
        segments.clear()
        list?.forEach {
            segments.add(it)
        }
    }

}
