/*
 * Builds a SubtitleConfig that names a CGESubTitleEffect effect and a holder drawable from a
 * resource. The text is the template id, and the width and line limits are fixed rather than
 * configurable.
 */
package app.ui.background

import app.util2.Provider
import app.common.ui.ResourceUtils
import org.wysaid.nativePort.CGESubTitleEffect
import sticker.model.SubtitleConfig

class SubtitleBuilder {
    private var templateId = ""
    private var drawableRes = 0
    /**
     * Stored as the enum constant's name string, since the config's effectType takes that string;
     * it defaults to NONE's name.
     */
    private var effectName = CGESubTitleEffect.EffectType.NONE.name

    fun setTemplateId(templateId: String): SubtitleBuilder {
        this.templateId = templateId
        return this
    }

    fun setEffect(effect: CGESubTitleEffect.EffectType): SubtitleBuilder {
        this.effectName = effect.name
        return this
    }

    fun setDrawableRes(drawable: Int): SubtitleBuilder {
        this.drawableRes = drawable
        return this
    }

    fun build(): SubtitleConfig {
        val config = SubtitleConfig()
        config.text = templateId
        config.effectType = effectName
        config.maxWidth = Int.MAX_VALUE
        // Both limits are set here on every build, and no setter changes them.
        config.maxLines = 0
        // The resource is loaded each time the provider is called, from the drawableRes current at
        // that moment.
        config.drawableHolder.drawable = Provider { ResourceUtils.getDrawable2(drawableRes) }
        return config
    }
}
