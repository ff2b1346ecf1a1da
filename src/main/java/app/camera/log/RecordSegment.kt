/*
 * Holds the recording settings of one segment, with Gson SerializedName keys for its JSON form.
 * Equality and hashing use only segmentIndex, and FilterItem compares by id only. The PhotoMeta
 * extensions rely on this when they de-duplicate. filters starts empty, and addFilter appends to
 * it.
 */
package app.camera.log

import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import java.util.Objects

class RecordSegment(segmentIndex: Int) {
    @SerializedName("segment_index")
    val segmentIndex: Int

    @SerializedName("countdown_duration")
    var countdownDuration = 0

    @SerializedName("segmentStart")
    var segmentStart = 0

    @SerializedName("segmentDuration")
    var segmentDuration = 0

    @SerializedName("filters")
    val filters: MutableList<FilterItem>

    /**
     * Serialized as "speed_part". The default of 1f counts as normal speed and is left out of
     * speed parts.
     */
    @SerializedName("speed_part")
    var speedValue = 1f

    @SerializedName("is_use_beauty")
    var isUseBeauty = false

    @SerializedName("is_use_camera_switch")
    var isUseCameraSwitch = false

    @SerializedName("is_use_flashlight")
    var isUseFlashlight = false

    /**
     * Null means the segment has no feature, and toMagicEmojis writes that as -1 for both ids.
     */
    @SerializedName("magic_face")
    var elreRixFeature: MagicFeature? = null

    init {
        this.segmentIndex = segmentIndex
        filters = ArrayList()
    }

    class FilterItem {
        @SerializedName("name")
        var name: String? = null

        @SerializedName("id")
        var id: String? = null

        @SerializedName("index") // begin from 1
        var index = 0

        @SerializedName("intensity")
        var intensity = 0f

        /**
         * Two items with the same id are equal even when name, index or intensity differ. hashCode
         * matches this by hashing only the id.
         */
        override fun equals(o: Any?): Boolean {
            if (o !is FilterItem) return false
            return o.id == id
        }

        override fun hashCode(): Int {
            return Objects.hashCode(id)
        }
    }

    class MagicFeature {
        @SerializedName("tab_id")
        var tabId: String? = null

        @SerializedName("tab_index")
        var tabIndex = -1

        @SerializedName("id")
        var id: String? = null

        @SerializedName("index")
        var index = -1

        @SerializedName("source")
        var source: String? = null

        @SerializedName("hasAudio")
        var hasAudio = false
    }

    /**
     * Segments with the same index are equal whatever their contents, so a hash set keeps only one
     * segment per index.
     */
    override fun equals(o: Any?): Boolean {
        if (o !is RecordSegment) return false
        return o.segmentIndex == segmentIndex
    }

    override fun hashCode(): Int {
        return segmentIndex
    }
}
