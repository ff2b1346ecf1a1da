/*
 * Supplies the text-effect font list from three sources in order: an in-memory cache, a JSON copy
 * kept in sticker preferences, and a bundled asset. Only onSuccess fills the cache and the stored
 * JSON, after updateConfigIfNecessary has fetched the config over the network. Until then,
 * loadFontList reads the stored copy or the asset on every call. Both readers catch failures and
 * return null, so callers fall through to the next source.
 */
package com.dalrario.kwik.sticker

import app.json.toJson
import com.google.gson.reflect.TypeToken
import app.core.StickerPrefs as StickerPreferenceHelper
import app.main.core.base.KwaiApp
import app.log.StackTraceLogger
import app.net.retrofit.GsonProvider
import app.text.service.TextEffectServices
import com.dalrario.kwik.sticker.text.model.TextFont
import app.text.font.TextFontConfig
import match.result.ApiResponse
import app.network.scheduler.RxSchedulers
import app.storage.Streams

object TextEffectConfigManager {

    /**
     * Filled only by network results; once it holds anything, loadFontList returns its contents
     * and skips the stored and bundled configs.
     */
    private val fontCache: MutableList<TextFont> = mutableListOf()

    @JvmStatic
    fun loadFontList(): List<TextFont> {
        // Returns a new list on each call. The asset is read when the stored config is missing,
        // cannot be parsed, or is empty.
        return mutableListOf<TextFont>().apply {
            if (fontCache.isEmpty()) {
                // Prefer the cached config; fall back to the bundled asset
                readCachedConfig()?.let { cachedFonts ->
                    if (cachedFonts.isNotEmpty()) {
                        addAll(cachedFonts)
                    } else {
                        readAssetConfig()?.let { addAll(it) }
                    }
                } ?: readAssetConfig()?.let { addAll(it) }
            } else {
                addAll(fontCache)
            }
        }
    }

    @JvmStatic
    fun updateConfigIfNecessary() {
        if (StickerPreferenceHelper.isTextEffectConfigUpdated()) return
        // The flag is set before the request is made, so a failed request is only logged and is
        // not retried while the flag stays set.
        StickerPreferenceHelper.setTextEffectConfigUpdated(true)

        TextEffectServices.getTextEffectService()
            .getTextEffectConfig()
            .observeOn(RxSchedulers.AppSchedulers)
            .subscribe(::onSuccess, StackTraceLogger::logStackTrace)
    }

    fun readCachedConfig(): List<TextFont>? {
        return try {
            val config = StickerPreferenceHelper.getTextEffectConfig()
            // A missing preference or bad JSON yields null, which sends loadFontList on to the
            // asset.
            GsonProvider.GSON.fromJson<List<TextFont>>(config, object : TypeToken<List<TextFont>>() {}.type)
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }

    fun readAssetConfig(): List<TextFont>? {
        return try {
            KwaiApp.getAppContext().assets
                .open("text_effect_config.json")
                .use { stream ->
                    val config = Streams.toString(stream, "UTF-8")
                    if (config.isNotEmpty()) {
                        // Yields null if any level of the nested config is absent.
                        GsonProvider.GSON.fromJson(config, TextFontConfig::class.java)?.fontEffect?.versioned?.data?.fonts
                    } else {
                        null
                    }
                }
        } catch (t: Throwable) {
            StackTraceLogger.logStackTrace(t)
            null
        }
    }

    private fun onSuccess(response: ApiResponse<TextFontConfig>) {
        response.mData?.fontEffect?.versioned?.data?.fonts?.let { textFonts ->
            fontCache.addAll(textFonts)
            StickerPreferenceHelper.setTextEffectConfig(textFonts.toJson(GsonProvider.GSON))
        }
    }
}
