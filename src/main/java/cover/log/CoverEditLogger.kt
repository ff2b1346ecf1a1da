/*
 * Reports cover-editing events to the shared LogManager: a task event when cover selection
 * finishes, a show event for the edit panel, and legacy task events whose ExposureParams carry a
 * JSON extras string. Function-use events share the session id COVER_EDIT_PANEL_FUNC, while the
 * done event uses COVER_EDIT_PANEL_DONE and summarizes the stickers on the cover. Each call builds
 * its params fresh, so the object keeps no state between calls.
 */
package cover.log

import app.evmero.log.LogManager
import app.debug.params.ExposureParams
import com.dalrario.kwik.sticker.model.Text
import app.realtimelog.cache.JsonParams
import sticker.model.Sticker
import app.sticker.editor.filter.StickerIdMapper

object CoverEditLogger {
    fun logSelectDone(): Unit {
        LogManager.getInstance().addTaskEventName("COVER_SELECT_DONE")
    }

    fun logPanelShow(): Unit {
        LogManager.getInstance().addShowEventName("COVER_EDIT_PANEL")
    }

    fun logPicStickerFunc(): Unit {
        val log: JsonParams = JsonParams.newBuilder().put("func_name", "PIC_STICKER").build()

        val exposureParams: ExposureParams =
                ExposureParams.defaultBuilder()
                        .setSessionId("COVER_EDIT_PANEL_FUNC")
                        .setExtrasJson(log.toString())
                        .build()

        LogManager.getInstance().addTaskEventLegacy(exposureParams)

    }

    /**
     * Same shape as the picture-sticker event, plus the style id passed in unchanged, whereas
     * logPanelDone maps its style id through StickerIdMapper.
     */
    fun logTextStickerFunc(textStyleId: String): Unit {
        val log: JsonParams = JsonParams.newBuilder()
                .put("func_name", "TEXT_STICKER")
                .put("text_sticker_id", textStyleId)
                .build()

        val exposureParams: ExposureParams =
                ExposureParams.defaultBuilder()
                        .setSessionId("COVER_EDIT_PANEL_FUNC")
                        .setExtrasJson(log.toString())
                        .build()

        LogManager.getInstance().addTaskEventLegacy(exposureParams)
    }

    /**
     * Sorts stickers by type code into picture server ids, emoji server ids and one text style id;
     * a null list logs all three fields as empty strings.
     */
    fun logPanelDone(stickers: List<Sticker<*>>?): Unit {

        val picIds: MutableList<String> = ArrayList()
        val emojiIds: MutableList<String> = ArrayList()
        // With several text stickers, the last one that has a style id wins, since each overwrites
        // this value.
        var textStyleId = ""

        stickers?.let {
            for (sticker in stickers) {
                when (sticker.type) {
                    0, 5, 6 -> {
                        //pic
                        sticker.serverId?.let {
                            picIds.add(it)
                        }
                    }
                    2 -> {
                        //text
                        val text: Text? = sticker.element as Text?
                        text?.styleId?.let {
                            textStyleId = StickerIdMapper.mapId(it)
                        }
                    }
                    3 -> {
                        //emoji
                        sticker.serverId?.let {
                            emojiIds.add(it)
                        }
                    }
                }
            }
        }

        // Ids are comma-joined, e.g. picture ids a and b give "a,b"; no matching stickers give an
        // empty string.
        val log: JsonParams = JsonParams.newBuilder()
                .put("pic_stickers_id", picIds.joinToString(","))
                .put("emoji_id", emojiIds.joinToString(","))
                .put("text_sticker_id", textStyleId)
                .build()

        val exposureParams: ExposureParams =
                ExposureParams.defaultBuilder()
                        .setSessionId("COVER_EDIT_PANEL_DONE")
                        .setExtrasJson(log.toString())
                        .build()

        LogManager.getInstance().addTaskEventLegacy(exposureParams)
    }


}
