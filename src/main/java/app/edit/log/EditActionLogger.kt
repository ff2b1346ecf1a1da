/*
 * Builds edit-page analytics events and hands them to LogManager. Every specific log method goes
 * through sendTask. sendTask turns an optional attribute map into a JsonParams extras string and
 * attaches it to an ExposureParams whose session id is the task name. logNext first reduces each
 * draft project to a ProjectSummary of sticker, emoji and filter ids, then sends that list as one
 * JSON attribute. buildLogParams sends nothing itself; it only derives JsonParams from video-edit
 * intent parameters.
 */
package app.edit.log

import app.evmero.log.LogManager
import app.debug.params.ActivityParams
import app.debug.params.ExposureParams
import app.net.retrofit.GsonProvider
import app.realtimelog.cache.JsonParams
import com.app.main.plugin.api.publish.log.PassThroughLogger
import app.draft.model.DraftProject
import com.google.gson.annotations.SerializedName
import com.dalrario.kwik.module.impl.edit.VideoEditIntentParams

/**
 * 编辑页面操作日志记录器
 */
object EditActionLogger {

    /**
     * Uses addTaskEvent when ActivityParams are given and addTaskEventLegacy otherwise, so callers
     * without page params can still log.
     */
    fun sendTask(
        taskName: String,
        attributes: Map<String, Any>? = null,
        params: ActivityParams? = null
    ) {
        // Null attributes become an empty extras string rather than a missing field; an empty map
        // still goes through the builder.
        val extrasJson = attributes?.let { map ->
            JsonParams.newBuilder().apply {
                map.forEach { (key, value) -> put(key, value) }
            }.build()
        }?.toString() ?: ""

        val task = ExposureParams.defaultBuilder().apply {
            setSessionId(taskName)
            setExtrasJson(extrasJson)
        }.build()

        val logManager = LogManager.getInstance()
        if (params != null) {
            logManager.addTaskEvent(task, params)
        } else {
            logManager.addTaskEventLegacy(task)
        }
    }

    /**
     * Sends only the session id, with no extras, and always through the legacy path.
     */
    fun sendAction(action: String) {
        LogManager.getInstance().addTaskEventLegacy(
            ExposureParams.defaultBuilder().apply {
                setSessionId(action)
            }.build()
        )
    }

    fun logCrop(imageIndex: Int) {
        sendTask("CROP", mapOf("image_index" to imageIndex.toString()))
    }

    fun logFilter(imageIndex: Int) {
        sendTask("FILTER", mapOf("image_index" to imageIndex.toString()))
    }

    fun logFilterSelect(imageIndex: Int, filterIndexId: Int, name: String) {
        sendTask("FILTER_SELECT", mapOf(
            "image_index" to imageIndex.toString(),
            "filter_name" to name,
            "index_id" to filterIndexId.toString()
        ))
    }

    fun logStickers(imageIndex: Int) {
        sendTask("STICKERS", mapOf("image_index" to imageIndex.toString()))
    }

    fun logMusic() {
        sendTask("MUSIC")
    }

    fun logText(imageIndex: Int) {
        sendTask("TEXT", mapOf("image_index" to imageIndex.toString()))
    }

    /**
     * Projects are summarised in list order, so each index in the JSON array matches the input
     * index; a null project yields a summary of three empty strings.
     */
    fun logNext(
        params: ActivityParams?,
        projects: List<DraftProject?>,
        musicId: String,
        photoMetaInfo: String?
    ) {
        val summaries = projects.map { project ->
            val stickerIds = mutableListOf<String>()
            val emojiIds = mutableListOf<String>()

            // Stickers without a serverId are dropped. Type 3 goes to the emoji list and every
            // other type to the sticker list, so ids a (type 3), b (type 1), c (type 1) give
            // emojiIds "a" and stickerIds "b,c".
            project?.stickers?.forEach { sticker ->
                sticker.serverId?.let { id ->
                    if (sticker.type == 3) {
                        emojiIds.add(id)
                    } else {
                        stickerIds.add(id)
                    }
                }
            }

            val filterId = project?.filter?.id ?: ""
            ProjectSummary(
                stickerIds = stickerIds.joinToString(","),
                emojiIds = emojiIds.joinToString(","),
                filterId = filterId
            )
        }

        val fallbackMetaInfo = photoMetaInfo ?: ""

        // The summaries are serialised to one JSON string so the list fits a single attribute
        // value; next_type is always "edit" here.
        sendTask("NEXT", mapOf(
            "images" to GsonProvider.GSON.toJson(summaries),
            "music_id" to musicId,
            "photo_meta_info" to fallbackMetaInfo,
            "next_type" to "edit"
        ), params)
    }

    /**
     * Null params give empty JsonParams. Otherwise the pass-through params are the base, and a
     * non-empty draftId adds from_draft=true; the final elvis returns empty params when the result
     * is null.
     */
    fun buildLogParams(params: VideoEditIntentParams?): JsonParams {
        if (params == null) {
            return JsonParams.newBuilder().build()
        }

        var result = PassThroughLogger.buildEventParams(params.passThroughParams)
        val draftId = params.draftId
        if (!draftId.isNullOrEmpty()) {
            result = result.toBuilder().put("from_draft", true).build()
        }
        return result ?: JsonParams.newBuilder().build()
    }

    /**
     * The JSON keys come from SerializedName, so renaming these properties does not change the
     * keys that logNext sends.
     */
    class ProjectSummary(
        @SerializedName("stickers_id") @JvmField var stickerIds: String,
        @SerializedName("emoji_id") @JvmField var emojiIds: String,
        @SerializedName("filter_id") @JvmField var filterId: String
    )
}
