package app.camera.log

import com.google.gson.annotations.SerializedName as c_2
import java.util.ArrayList
import java.util.Objects

/**
 * Two segments are equal whenever their segmentIndex matches, whatever their other fields hold.
 */
class RecordSegment(segmentIndex: Int) {
    @c_2("segment_index")
    val segmentIndex: Int

    @c_2("countdown_duration")
    var countdownDuration = 0

    @c_2("segmentStart")
    var segmentStart = 0

    @c_2("segmentDuration")
    var segmentDuration = 0

    @c_2("filters")
    val filters: MutableList<FilterItem>

    /**
     * The default of 1f counts as normal speed. toPhotoMeta emits speed parts only for segments
     * that differ from it.
     */
    @c_2("speed_part")
    var speedValue = 1f

    @c_2("is_use_beauty")
    var isUseBeauty = false

    @c_2("is_use_camera_switch")
    var isUseCameraSwitch = false

    @c_2("is_use_flashlight")
    var isUseFlashlight = false

    @c_2("magic_face")
    var elreRixFeature: MagicFeature? = null

    init {
        this.segmentIndex = segmentIndex
        filters = ArrayList()
    }

    class FilterItem {
        @c_2("name")
        var name: String? = null

        @c_2("id")
        var id: String? = null

        @c_2("index") // begin from 1
        var index = 0

        @c_2("intensity")
        var intensity = 0f

        /**
         * Equality and hash use only the id, so two items with null ids are equal. distinct() in
         * toFilterConfigs relies on this.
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
        @c_2("tab_id")
        var tabId: String? = null

        /**
         * A value of -1 means no tab or item index has been set.
         */
        @c_2("tab_index")
        var tabIndex = -1

        @c_2("id")
        var id: String? = null

        @c_2("index")
        var index = -1

        @c_2("source")
        var source: String? = null

        @c_2("hasAudio")
        var hasAudio = false
    }

    /**
     * Hash and equality ignore every field except segmentIndex, so sets and maps keep one segment
     * per index.
     */
    override fun equals(o: Any?): Boolean {
        if (o !is RecordSegment) return false
        return o.segmentIndex == segmentIndex
    }

    override fun hashCode(): Int {
        return segmentIndex
    }
}
