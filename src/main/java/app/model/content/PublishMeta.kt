/*
 * Mutable holder of publish-time metadata that Gson maps to JSON through the SerializedName keys.
 * Every field is an independent var with a default and there is a no-argument constructor, so an
 * instance can be created empty and filled field by field before serialization.
 */
package app.model.content

import com.dalrario.kwik.model.VoteInfo
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * The SerializedName keys mix capitalised, camelCase and snake_case, and sometimes differ from the property
 * name (elreRixId vs magicFaceId). Keep the key strings unchanged when renaming properties.
 */
class PublishMeta {
    @SerializedName("Camera")
    var camera: String? = null

    @SerializedName("categoryId")
    var categoryId: Long = 0

    @SerializedName("Duration")
    var duration: Long = 0

    @SerializedName("editorVersion")
    var editorVersion: String? = null

    @SerializedName("FromPage")
    @JvmField var fromPage: String? = null

    @SerializedName("file_path")
    var filePath: String? = null

    @SerializedName("Filter")
    var filter: String? = null

    @SerializedName("FilterValue")
    var filterValue: Float = 0.toFloat()

    @SerializedName("magicFaceId")
    var elreRixId: String? = null

    @SerializedName("Meta")
    @JvmField var meta: String? = null

    @SerializedName("Music")
    var musicType: String? = null

    @SerializedName("MVTemplateId")
    var mvTemplateId: String? = null

    @SerializedName("PosterTemplateId")
    var posterTemplateId: String? = null

    @SerializedName("CreateTime")
    var createTime: Long = 0

    @SerializedName("Photo")
    var photo: Int = 0

    @SerializedName("Separate")
    var separate: Int = 0

    @SerializedName("Status")
    var status: String? = null

    @SerializedName("allowLocated")
    var allowLocated: Boolean = false

    @SerializedName("locationId")
    var locationId: String? = null

    @SerializedName("theme")
    var theme: String? = null

    @SerializedName("voteInfo")
    var voteInfo: VoteInfo? = null

    @SerializedName("recorder_name")
    var recorderName: String? = null

    @SerializedName("isImport")
    @JvmField var isImport: Boolean = false

    /**
     * Defaults to an empty IntArray rather than null, so readers can iterate it without a null
     * check.
     */
    @SerializedName("cutRanges")
    var cutRanges = intArrayOf()

    @SerializedName("beatsEnabled")
    var beatsEnabled: Boolean = false

    @SerializedName("RecordMusic")
    var recordMusicMeta: JSONObject? = null

    @SerializedName("OnlineMusic")
    var onlineMusicMeta: JSONObject? = null

    @SerializedName("encode_type")
    var encodeType: String? = null

    @SerializedName("encode_config_id")
    var encodeConfigId: Long = 0

    @SerializedName("hw_bitrate")
    var hwBitrate: Int = 0

    @SerializedName("origin_width")
    @JvmField var originWidth: Int = 0

    @SerializedName("origin_height")
    @JvmField var originHeight: Int = 0

    @SerializedName("origin_length")
    var originLength: Long = 0

    @SerializedName("origin_duration")
    @JvmField var originDuration: Long = 0

    @SerializedName("real_fps")
    var realFps: Double = 0.toDouble()

    /**
     * This is the only Boolean here that starts true; the initializer runs in the no-argument
     * constructor, so an instance stays true until something sets it otherwise.
     */
    @SerializedName("allowDuet")
    var allowDuet = true //默认true

}
