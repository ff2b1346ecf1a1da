/*
 * Picks the effect tip text for the device language, falling back to English tips and then to an
 * empty string, and gives the tip display time. getTips reads the image tips. getCameraTips tries,
 * for each language, the tip for the active camera side first and then the general tip.
 */
package g.m.d.effect.locale

import android.content.Context
import com.kwai.video.westeros.models.EffectDescription

/**
 * 显示特效提示选择
 */
object EffectTips {

    /**
     * 获取提示文案
     *
     * @param context 上下文
     * @param effect 特效描述符
     * @return 特效提示文案
     */
    @JvmStatic
    fun getTips(context: Context, effect: EffectDescription?): String {
        // A null effect skips the block and yields an empty string; the return inside let exits
        // the whole function.
        effect?.let {
            val language = getLanguage(context)
            val imageTips = it.imageLocaleTips
            // For example, a device set to fr with no fr image tip falls back to the en tip.
            val tips: String? = imageTips.getTipsOrDefault(language, "")
            return if (tips.isNullOrEmpty()) {
                imageTips.getTipsOrDefault("en", "")
            } else tips
        }
        return ""
    }

    /**
     * 获取双端摄像头提示文案
     *
     * @param context 上下文
     * @param effect 特效描述符
     * @param isFront 当前摄像头是否是前置
     * @return 特效提示文案
     */
    @JvmStatic
    fun getCameraTips(context: Context, effect: EffectDescription?, isFront: Boolean): String {
        val defaultResult = ""
        if (effect == null) {
            return defaultResult
        }
        val language = getLanguage(context)
        "language = $language"
        var tips: String? = getCameraLocaleTips(isFront, effect, language)
        // An empty result, which means the general tip was empty too, retries the whole lookup
        // with en.
        if (tips.isNullOrEmpty()) {
            tips = getCameraLocaleTips(isFront, effect, "en")
        }
        return tips ?: defaultResult
    }

    /**
     * 获取指定语言下当前摄像头的提示文案，为空时取通用提示文案
     */
    fun getCameraLocaleTips(isFront: Boolean, effect: EffectDescription, language: String): String? {
        val tips = (if (isFront) {
            effect.getFrontCameraLocaleTipsOrDefault(language, "")
        } else {
            effect.getBackCameraLocaleTipsOrDefault(language, "")
        }).let {
            if (it.isNullOrEmpty()) {
                effect.getLocaleTipsOrDefault(language, "")
            } else it
        }
        return tips
    }

    /**
     * 显示时长
     *
     * @param description 特效描述符
     * @return 显示时长单位ms
     */
    @JvmStatic
    fun getDisplayDuration(description: EffectDescription): Int {
        val tips = description.imageLocaleTips
        // Zero, negative or missing durations fall back to 2000 ms.
        return if (tips != null && tips.displayDuration > 0) tips.displayDuration else 2000
    }

    /**
     * 获取当前所使用的语言代码.
     */
    fun getLanguage(context: Context): String {
        val locale = context.resources.configuration.locale
        val language = locale.language
        // An empty locale language is treated as en.
        return if (language.isNullOrEmpty()) "en" else language
    }
}
