/*
 * Records music actions from the music screens as exposure tasks for the log manager. Each
 * function packs the track's id, name and list index into a StatPackage, serializes it with Gson
 * as the task title, adds a small extras JSON and hands the task to LogManager. The current page
 * head and tab held by PageStack decide which extras go out and whether anything is logged at all,
 * so pages must be pushed and the tab set before these are called.
 */
package app.realtimelog.cache

import app.debug.params.ExposureParams
import app.evmero.log.LogManager
import app.net.retrofit.GsonProvider
import app.stat.model.event.StatPackage
import com.dalrario.kwik.model.Music

object MusicLogger {

    fun logApplyMusic(music: Music, index: Int, channelId: Long, channelName: String) {
        // mTab is read here before any page check, so it must already be assigned on every call or
        // the lateinit read throws.
        val params = JsonParams.newBuilder()
            .put("tab_name", PageStack.mTab)
        val statPackage = StatPackage().apply {
            musicDetailPackage = StatPackage.MusicDetailPackage().apply {
                identity = music.id
                name = music.name
                this.index = index
            }
        }
        // Branch order decides the extras. A search-result page wins even in the FAVORITE tab and
        // sends none. FAVORITE sends only tab_name, and a channel list sends only the channel id
        // and name. Any other page, including the "empty" placeholder from an empty stack, sends
        // the tab plus the channel.
        val task: ExposureParams = when {
            PageStack.peekPage().first == "MUSIC_SEARCH_RESULT" -> {
                ExposureParams.defaultBuilder()
                    .setSessionId("APPLY_MUSIC")
                    .setTitle(GsonProvider.GSON.toJson(statPackage))
                    .build()
            }
            PageStack.mTab == "FAVORITE" -> {
                ExposureParams.defaultBuilder()
                    .setSessionId("APPLY_MUSIC")
                    .setTitle(GsonProvider.GSON.toJson(statPackage))
                    .setExtrasJson(params.build().toString())
                    .build()
            }
            PageStack.peekPage().first == "MUSIC_CHANNEL_LIST" -> {
                val extJson = JsonParams.newBuilder()
                    .put("music_channel_id", channelId)
                    .put("music_channel_name", channelName)
                    .build().toString()

                ExposureParams.defaultBuilder()
                    .setSessionId("APPLY_MUSIC")
                    .setTitle(GsonProvider.GSON.toJson(statPackage))
                    .setExtrasJson(extJson)
                    .build()
            }
            else -> {
                // This adds to the same builder that already holds tab_name, so this extras JSON
                // carries all three keys.
                val extJson = params
                    .put("music_channel_id", channelId)
                    .put("music_channel_name", channelName).build().toString()
                ExposureParams.defaultBuilder()
                    .setSessionId("APPLY_MUSIC")
                    .setTitle(GsonProvider.GSON.toJson(statPackage))
                    .setExtrasJson(extJson)
                    .build()
            }
        }
        LogManager.getInstance().addTaskEventLegacy(task)
    }

    fun logPlayMusic(isPlay: Boolean, music: Music, index: Int) {
        // Play and pause taps are logged only on the search-result page; elsewhere the call does
        // nothing.
        if (PageStack.peekPage().first != "MUSIC_SEARCH_RESULT") return
        val statPackage = StatPackage().apply {
            musicDetailPackage = StatPackage.MusicDetailPackage().apply {
                identity = music.id
                name = music.name
                this.index = index
            }
        }
        val extJson = JsonParams.newBuilder()
            .put("click_result", if (isPlay) "PLAY" else "PAUSE")
            .build().toString()
        val task = ExposureParams.defaultBuilder()
            .setSessionId("PLAY_MUSIC")
            .setTitle(GsonProvider.GSON.toJson(statPackage))
            .setExtrasJson(extJson)
            .build()
        LogManager.getInstance().addTaskEventLegacy(task)
    }

    fun logCollectMusic(isCollect: Boolean, music: Music, index: Int) {
        // Like logPlayMusic, collect toggles are logged only on the search-result page.
        if (PageStack.peekPage().first != "MUSIC_SEARCH_RESULT") return
        val statPackage = StatPackage().apply {
            musicDetailPackage = StatPackage.MusicDetailPackage().apply {
                identity = music.id
                name = music.name
                this.index = index
            }
        }
        val extJson = JsonParams.newBuilder()
            .put("click_result", if (isCollect) "COLLECT" else "CANCEL_COLLECT")
            .build().toString()
        val task = ExposureParams.defaultBuilder()
            .setSessionId("COLLECT_MUSIC")
            .setTitle(GsonProvider.GSON.toJson(statPackage))
            .setExtrasJson(extJson)
            .build()
        LogManager.getInstance().addTaskEventLegacy(task)
    }
}
