/*
 * Turns edit-screen actions into exposure log events and hands them to LogManager. Each method
 * uses a fixed or given action name as the session id of a default ExposureParams, optionally with
 * an extras string built by JsonParams. logNextStep sends its event through addTaskEvent together
 * with a page tag; the other methods use addTaskEventLegacy without one.
 */
package edit.report

import app.common.ui.ResourceUtils
import app.debug.params.ActivityParams
import app.debug.params.ExposureParams
import app.evmero.log.LogManager
import app.realtimelog.cache.JsonParams
import common.tuple.IntTriple
import com.dalrario.kwik.filter.model.Filter
import sticker.model.Sticker

object EditReporter {
    @JvmStatic
    fun logAction(action: String) {
        LogManager.getInstance().addTaskEventLegacy(
            ExposureParams.defaultBuilder().setSessionId(action).build()
        )
    }

    @JvmStatic
    fun logActionWithMusic(action: String, musicId: String?) {
        LogManager.getInstance().addTaskEventLegacy(
            ExposureParams.defaultBuilder()
                .setSessionId(action)
                .setExtrasJson(
                    JsonParams.newBuilder()
                        .put("music_id", musicId)
                        .build()
                        .toString()
                )
                .build()
        )
    }

    @JvmStatic
    fun logNextStep(
        pageTag: ActivityParams,
        stickers: List<Sticker<*>>?,
        musicId: String?,
        changeVoiceId: Int?,
        filterId: String?,
        photoMetaInfo: String?
    ) {
        // Stickers with a server id go to the emoji list when their type is 3 and to the sticker
        // list otherwise; stickers without one are left out of both lists but still count for the
        // ai_sticker check.
        val stickerIdList: MutableList<String> = ArrayList()
        val emojiIdList: MutableList<String> = ArrayList()
        var aiSticker = false
        if (stickers != null) {
            for (sticker in stickers) {
                val serverId = sticker.serverId
                if (serverId != null) {
                    if (sticker.type == 3) {
                        emojiIdList.add(serverId)
                    } else {
                        stickerIdList.add(serverId)
                    }
                }
                if (sticker.tag == "ai_sticker") {
                    aiSticker = true
                }
            }
        }
        // Example: stickers [type 3 "a", type 1 "b", tag ai_sticker with no id] give emoji_id "a",
        // stickers_id "b" and is_use_ai_subtitles "1"; a null list gives two empty strings and
        // "0".
        val extrasJson = JsonParams.newBuilder()
            .put("stickers_id", stickerIdList.joinToString(","))
            .put("emoji_id", emojiIdList.joinToString(","))
            .put("music_id", musicId)
            .put("change_voice_id", changeVoiceId)
            .put("filter_id", filterId)
            .put("is_use_ai_subtitles", if (aiSticker) "1" else "0")
            .put("photo_meta_info", photoMetaInfo)
            .put("next_type", "edit")
            .build()
            .toString()
        // Unlike the other events, this one is logged with the caller's pageTag attached.
        LogManager.getInstance().addTaskEvent(
            ExposureParams.defaultBuilder().setSessionId("NEXT").setExtrasJson(extrasJson).build(),
            pageTag
        )
    }

    fun logRecord() {
        LogManager.getInstance().addTaskEventLegacy(
            ExposureParams.defaultBuilder().setSessionId("RECORD").build()
        )
    }

    fun logVoiceSelect(audioFilter: IntTriple) {
        // The triple's third value is logged as the voice id, and its first value is resolved
        // through ResourceUtils.getText3 to get the voice name.
        val extrasJson = JsonParams.newBuilder()
            .put("voice_id", audioFilter.third)
            .put("voice_name", ResourceUtils.getText3(audioFilter.first))
            .build()
            .toString()
        LogManager.getInstance().addTaskEventLegacy(
            ExposureParams.defaultBuilder().setSessionId("SELECT_VOICE").setExtrasJson(extrasJson)
                .build()
        )
    }

    @JvmStatic
    fun logFilterSelect(filter: Filter?, index: Int) {
        // A null filter logs nothing.
        if (filter ==null) {
            return
        }
        val extrasJson = JsonParams.newBuilder()
            .put("name", filter.name)
            .put("index", index)
            .toString()
        LogManager.getInstance().addTaskEventLegacy(
            ExposureParams.defaultBuilder().setSessionId("FILTER_SELECT").setExtrasJson(extrasJson)
                .build()
        )
    }

    fun logAiSubtitlesSwitch(open: Boolean) {
        // The switch state is logged as "1" for open and "0" for closed.
        val extrasJson = JsonParams.newBuilder()
            .put("status", if (open) "1" else "0")
            .build()
            .toString()
        LogManager.getInstance().addTaskEventLegacy(
            ExposureParams.defaultBuilder()
                .setSessionId("AI_SUBTITLES_SWITCH")
                .setExtrasJson(extrasJson)
                .build()
        )
    }

}
