package app.model.content

import com.dalrario.kwik.model.VoteInfo
import com.google.gson.annotations.SerializedName as c_2
import org.json.JSONObject

/**
 * The c_2 keys mix capitalised, camelCase and snake_case, and sometimes differ from the property
 * name (elreRixId vs magicFaceId). Keep the key strings unchanged when renaming properties.
 */
class PublishMeta {
    @c_2("Camera")
    var camera: String? = null

    @c_2("categoryId")
    var categoryId: Long = 0

    @c_2("Duration")
    var duration: Long = 0

    @c_2("editorVersion")
    var editorVersion: String? = null

    @c_2("FromPage")
    @JvmField var fromPage: String? = null

    @c_2("file_path")
    var filePath: String? = null

    @c_2("Filter")
    var filter: String? = null

    @c_2("FilterValue")
    var filterValue: Float = 0.toFloat()

    @c_2("magicFaceId")
    var elreRixId: String? = null

    @c_2("Meta")
    @JvmField var meta: String? = null

    @c_2("Music")
    var musicType: String? = null

    @c_2("MVTemplateId")
    var mvTemplateId: String? = null

    @c_2("PosterTemplateId")
    var posterTemplateId: String? = null

    @c_2("CreateTime")
    var createTime: Long = 0

    @c_2("Photo")
    var photo: Int = 0

    @c_2("Separate")
    var separate: Int = 0

    @c_2("Status")
    var status: String? = null

    @c_2("allowLocated")
    var allowLocated: Boolean = false

    @c_2("locationId")
    var locationId: String? = null

    @c_2("theme")
    var theme: String? = null

    @c_2("voteInfo")
    var voteInfo: VoteInfo? = null

    @c_2("recorder_name")
    var recorderName: String? = null

    @c_2("isImport")
    @JvmField var isImport: Boolean = false

    /**
     * Starts as an empty array, not null.
     */
    @c_2("cutRanges")
    var cutRanges = intArrayOf()

    @c_2("beatsEnabled")
    var beatsEnabled: Boolean = false

    /**
     * Both music fields hold raw JSONObject values rather than typed models.
     */
    @c_2("RecordMusic")
    var recordMusicMeta: JSONObject? = null

    @c_2("OnlineMusic")
    var onlineMusicMeta: JSONObject? = null

    @c_2("encode_type")
    var encodeType: String? = null

    @c_2("encode_config_id")
    var encodeConfigId: Long = 0

    @c_2("hw_bitrate")
    var hwBitrate: Int = 0

    @c_2("origin_width")
    @JvmField var originWidth: Int = 0

    @c_2("origin_height")
    @JvmField var originHeight: Int = 0

    @c_2("origin_length")
    var originLength: Long = 0

    @c_2("origin_duration")
    @JvmField var originDuration: Long = 0

    @c_2("real_fps")
    var realFps: Double = 0.toDouble()

    /**
     * This is the only boolean that starts true.
     */
    @c_2("allowDuet")
    var allowDuet = true //默认true

}
