/*
 * Builds, once, a catalog of text-sticker styles and a display-ordered subset of them. The init
 * block passes each configured builder's SubtitleConfig to add, which files it in stickers under
 * its text. The builders cover gradient fills, paired drawable resources, strokes, outline/shadow
 * text, subtitle effect types, one hand-built config and one gradient panel. The select calls then
 * place chosen entries, by the same string key, into selectedStickers. Both maps keep insertion
 * order, so the order of the select calls is the order seen when iterating selectedStickers, and
 * every add must run before the select that names it.
 */
package app.sticker.editor.filter

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import app.text.outline.OutlineRenderer as AdvTextHelper
import app.ui.background.GradientBuilder
import app.ui.background.GradientTextBuilder
import app.ui.background.ResourceDrawableBuilder
import app.ui.background.StrokeBuilder
import app.ui.background.SubtitleBuilder
import app.ui.background.TextBadgeBuilder
import app.util2.Provider
import com.dalrario.kwik.sticker.R
import org.wysaid.nativePort.CGESubTitleEffect
import sticker.model.SubtitleConfig

/**
 * As a Kotlin object, its initializers and init block run once, on first access to StickerPresets,
 * so both maps are filled before any caller can read them.
 */
object StickerPresets {
    /**
     * Every registered preset, keyed by its text. It is declared above init because Kotlin runs
     * property initializers and init blocks in source order; moved below, add would write into a
     * null map. mutableMapOf gives a LinkedHashMap, so a second add with the same text replaces
     * the value but keeps the key's first position.
     */
    val stickers = mutableMapOf<String, SubtitleConfig>()
    /**
     * The subset offered for display. It holds the same SubtitleConfig instances as stickers, so a
     * change made through one map shows through the other. Iteration follows the order in which
     * each id was first selected.
     */
    val selectedStickers = mutableMapOf<String, SubtitleConfig>()

    init {
        // Gradient presets: 01, 02 and 05 set a top-left to bottom-right orientation, while the
        // later ones leave the builder's default. 02 and 05 set no text color.
        add(GradientTextBuilder().apply {
            setStyleId("#surround_bg_01")
            setOrientation(GradientDrawable.Orientation.TL_BR)
            setColors(listOf("#FFB4A4", "#FFFEEF", "#A3FFFF"))
            setTextColor("#000000")
            setDrawableRes(R.drawable.ic_text_sticker_preview_24)
        }.build())

        add(GradientTextBuilder().apply {
            setStyleId("#surround_bg_02")
            setOrientation(GradientDrawable.Orientation.TL_BR)
            setColors(listOf("#FF8947", "#FF479F"))
            setDrawableRes(R.drawable.ic_text_sticker_preview_25)
        }.build())

        add(GradientTextBuilder().apply {
            setStyleId("#surround_bg_05")
            setOrientation(GradientDrawable.Orientation.TL_BR)
            setColors(listOf("#FBE044", "#FC8A55", "#FF02E9", "#BD37FD", "#008FF6", "#00F6D9"))
            setDrawableRes(R.drawable.ic_text_sticker_preview_17)
        }.build())

        // From here each gradient preset lists one color twice, so both stops match and the
        // gradient is a single flat color.
        add(GradientTextBuilder().apply {
            setStyleId("#surround_bg_06")
            setColors(listOf("#7547FF", "#7547FF"))
            setTextColor("#D8FF00")
            setDrawableRes(R.drawable.ic_text_sticker_preview_19)
        }.build())

        add(GradientTextBuilder().apply {
            setStyleId("#surround_bg_07")
            setColors(listOf("#FFFFFF", "#FFFFFF"))
            setTextColor("#0E0E11")
            setDrawableRes(R.drawable.ic_text_sticker_preview_16)
        }.build())

        add(GradientTextBuilder().apply {
            setStyleId("#surround_bg_08")
            setColors(listOf("#0E0E11", "#0E0E11"))
            setDrawableRes(R.drawable.ic_text_sticker_preview_18)
        }.build())

        add(GradientTextBuilder().apply {
            setStyleId("#surround_bg_09")
            setColors(listOf("#D8FF00", "#D8FF00"))
            setTextColor("#383831")
            setDrawableRes(R.drawable.ic_text_sticker_preview_20)
        }.build())

        add(GradientTextBuilder().apply {
            setStyleId("#surround_bg_10")
            setColors(listOf("#F4B8D3", "#F4B8D3"))
            setTextColor("#6D0D3D")
            setDrawableRes(R.drawable.ic_text_sticker_preview_21)
        }.build())

        add(GradientTextBuilder().apply {
            setStyleId("#surround_bg_11")
            setColors(listOf("#05C069", "#05C069"))
            setTextColor("#085452")
            setDrawableRes(R.drawable.ic_text_sticker_preview_26)
        }.build())

        add(GradientTextBuilder().apply {
            setStyleId("#surround_bg_12")
            setColors(listOf("#D8CD9E", "#D8CD9E"))
            setTextColor("#8C5C31")
            setDrawableRes(R.drawable.ic_text_sticker_preview_22)
        }.build())

        add(GradientTextBuilder().apply {
            setStyleId("#surround_bg_13")
            setColors(listOf("#6CE8F4", "#6CE8F4"))
            setTextColor("#081D6D")
            setDrawableRes(R.drawable.ic_text_sticker_preview_23)
        }.build())

        // Resource presets pair a normal drawable with a selected preview drawable. ninepatch_00
        // is the only one in this group that calls neither setPadding nor setMaxWidth.
        add(ResourceDrawableBuilder().apply {
            setId("#ninepatch_00")
            setNormalRes(R.drawable.ic_text_sticker_bg_00)
            setSelectedRes(R.drawable.ic_text_sticker_preview_00)
            setTextColor("#D8653E")
        }.build())

        add(ResourceDrawableBuilder().apply {
            setId("#ninepatch_01")
            setNormalRes(R.drawable.ic_text_sticker_bg_01)
            setSelectedRes(R.drawable.ic_text_sticker_preview_01)
            setTextColor("#7547FF")
            // Padding goes through dpToPx here, inside init, so the stored values are pixel
            // numbers computed when the object first loads.
            setPadding(DensityUtils.dpToPx(11f), DensityUtils.dpToPx(13f), DensityUtils.dpToPx(9f), DensityUtils.dpToPx(13f))
        }.build())

        add(ResourceDrawableBuilder().apply {
            setId("#ninepatch_02")
            setNormalRes(R.drawable.ic_text_sticker_bg_02)
            setSelectedRes(R.drawable.ic_text_sticker_preview_02)
            setTextColor("#0E0E11")
            setPadding(DensityUtils.dpToPx(17f), DensityUtils.dpToPx(9f), DensityUtils.dpToPx(17f), DensityUtils.dpToPx(9f))
        }.build())

        add(ResourceDrawableBuilder().apply {
            setId("#ninepatch_03")
            setNormalRes(R.drawable.ic_text_sticker_bg_03)
            setSelectedRes(R.drawable.ic_text_sticker_preview_03)
            setTextColor("#FFFFFF")
            setPadding(DensityUtils.dpToPx(17f), DensityUtils.dpToPx(9f), DensityUtils.dpToPx(17f), DensityUtils.dpToPx(9f))
        }.build())

        add(ResourceDrawableBuilder().apply {
            setId("#ninepatch_04")
            setNormalRes(R.drawable.ic_text_sticker_bg_04)
            setSelectedRes(R.drawable.ic_text_sticker_preview_04)
            setTextColor("#0E0E11")
            setPadding(DensityUtils.dpToPx(17f), DensityUtils.dpToPx(10f), DensityUtils.dpToPx(17f), DensityUtils.dpToPx(10f))
        }.build())

        add(ResourceDrawableBuilder().apply {
            setId("#ninepatch_05")
            setNormalRes(R.drawable.ic_text_sticker_bg_05)
            setSelectedRes(R.drawable.ic_text_sticker_preview_05)
            setTextColor("#FFFFFF")
            setPadding(DensityUtils.dpToPx(17f), DensityUtils.dpToPx(10f), DensityUtils.dpToPx(17f), DensityUtils.dpToPx(10f))
        }.build())

        add(ResourceDrawableBuilder().apply {
            setId("#ninepatch_06")
            setNormalRes(R.drawable.ic_text_sticker_bg_06)
            setSelectedRes(R.drawable.ic_text_sticker_preview_06)
            setTextColor("#FFFFFF")
            setPadding(DensityUtils.dpToPx(17f), DensityUtils.dpToPx(10f), DensityUtils.dpToPx(17f), DensityUtils.dpToPx(10f))
        }.build())

        add(ResourceDrawableBuilder().apply {
            setId("#ninepatch_07")
            setNormalRes(R.drawable.ic_text_sticker_bg_07)
            setSelectedRes(R.drawable.ic_text_sticker_preview_07)
            setTextColor("#FFFFFF")
            setPadding(DensityUtils.dpToPx(17f), DensityUtils.dpToPx(10f), DensityUtils.dpToPx(17f), DensityUtils.dpToPx(10f))
        }.build())

        add(ResourceDrawableBuilder().apply {
            setId("#ninepatch_08")
            setNormalRes(R.drawable.ic_text_sticker_bg_08)
            setSelectedRes(R.drawable.ic_text_sticker_preview_08)
            setTextColor("#FFFFFF")
            setPadding(DensityUtils.dpToPx(8f), DensityUtils.dpToPx(6f), DensityUtils.dpToPx(0f), DensityUtils.dpToPx(8f))
            // ninepatch_08 through _15 all call setMaxWidth(1). 08 and 09 pass 0 dp as the third
            // padding argument, while 10 and 11 pass 0 dp as the second and fourth.
            setMaxWidth(1)
        }.build())

        add(ResourceDrawableBuilder().apply {
            setId("#ninepatch_09")
            setNormalRes(R.drawable.ic_text_sticker_bg_09)
            setSelectedRes(R.drawable.ic_text_sticker_preview_09)
            setTextColor("#FFFFFF")
            setPadding(DensityUtils.dpToPx(8f), DensityUtils.dpToPx(2f), DensityUtils.dpToPx(0f), DensityUtils.dpToPx(8f))
            setMaxWidth(1)
        }.build())

        add(ResourceDrawableBuilder().apply {
            setId("#ninepatch_10")
            setNormalRes(R.drawable.ic_text_sticker_bg_10)
            setSelectedRes(R.drawable.ic_text_sticker_preview_10)
            setTextColor("#FFFFFF")
            setPadding(DensityUtils.dpToPx(4f), DensityUtils.dpToPx(0f), DensityUtils.dpToPx(4f), DensityUtils.dpToPx(0f))
            setMaxWidth(1)
        }.build())

        add(ResourceDrawableBuilder().apply {
            setId("#ninepatch_11")
            setNormalRes(R.drawable.ic_text_sticker_bg_11)
            setSelectedRes(R.drawable.ic_text_sticker_preview_11)
            setTextColor("#0E0E11")
            setPadding(DensityUtils.dpToPx(4f), DensityUtils.dpToPx(0f), DensityUtils.dpToPx(4f), DensityUtils.dpToPx(0f))
            setMaxWidth(1)
        }.build())

        // ninepatch_12 to _15 share one setup: no padding, setMaxWidth(1), setZIndex(0) and
        // setTextSize(20f). Only their drawables differ.
        add(ResourceDrawableBuilder().apply {
            setId("#ninepatch_12")
            setNormalRes(R.drawable.ic_text_sticker_bg_12)
            setSelectedRes(R.drawable.ic_text_sticker_preview_12)
            setTextColor("#222222")
            setMaxWidth(1)
            setZIndex(0)
            setTextSize(20f)
        }.build())

        add(ResourceDrawableBuilder().apply {
            setId("#ninepatch_13")
            setNormalRes(R.drawable.ic_text_sticker_bg_13)
            setSelectedRes(R.drawable.ic_text_sticker_preview_13)
            setTextColor("#222222")
            setMaxWidth(1)
            setZIndex(0)
            setTextSize(20f)
        }.build())

        add(ResourceDrawableBuilder().apply {
            setId("#ninepatch_14")
            setNormalRes(R.drawable.ic_text_sticker_bg_14)
            setSelectedRes(R.drawable.ic_text_sticker_preview_14)
            setTextColor("#222222")
            setMaxWidth(1)
            setZIndex(0)
            setTextSize(20f)
        }.build())

        add(ResourceDrawableBuilder().apply {
            setId("#ninepatch_15")
            setNormalRes(R.drawable.ic_text_sticker_bg_15)
            setSelectedRes(R.drawable.ic_text_sticker_preview_15)
            setTextColor("#222222")
            setMaxWidth(1)
            setZIndex(0)
            setTextSize(20f)
        }.build())

        // Each stroke preset uses the same color for stroke and text, 0E0E11 on rect_00 and white
        // on rect_01.
        add(StrokeBuilder().apply {
            setStyleId("#rect_00")
            setStrokeColor("#0E0E11")
            setTextColor("#0E0E11")
            setDrawableRes(R.drawable.ic_text_sticker_preview_36)
        }.build())

        add(StrokeBuilder().apply {
            setStyleId("#rect_01")
            setStrokeColor("#FFFFFF")
            setTextColor("#FFFFFF")
            setDrawableRes(R.drawable.ic_text_sticker_preview_37)
        }.build())

        // Text-badge presets. AdvTextHelper is this file's import alias for OutlineRenderer, and
        // its Builder carries the extra text effects; advtext_00 only turns on strike-through.
        add(TextBadgeBuilder().apply {
            setBadgeId("#advtext_00")
            setTextColor("#FFFFFF")
            setAdvTextHelper(AdvTextHelper.Builder().apply {
                setStrikeThrough(true)
            }.build())
            setDrawableRes(R.drawable.ic_text_sticker_preview_27)
        }.build())

        // advtext_01 sets only a text color and a preview drawable, with no AdvTextHelper.
        add(TextBadgeBuilder().apply {
            setBadgeId("#advtext_01")
            setTextColor("#FFFFFF")
            setDrawableRes(R.drawable.ic_text_sticker_preview_28)
        }.build())

        // advtext_03 to _06 share a 4 dp outline and vary only text and outline colors. The width
        // is converted to pixels first, then to Float for the setter.
        add(TextBadgeBuilder().apply {
            setBadgeId("#advtext_03")
            setTextColor("#FFFFFF")
            setAdvTextHelper(AdvTextHelper.Builder().apply {
                setOutlineColor("#000000")
                setOutlineWidth(DensityUtils.dpToPx(4f).toFloat())
            }.build())
            setDrawableRes(R.drawable.ic_text_sticker_preview_29)
        }.build())

        add(TextBadgeBuilder().apply {
            setBadgeId("#advtext_04")
            setTextColor("#0E0E11")
            setAdvTextHelper(AdvTextHelper.Builder().apply {
                setOutlineColor("#FFFFFF")
                setOutlineWidth(DensityUtils.dpToPx(4f).toFloat())
            }.build())
            setDrawableRes(R.drawable.ic_text_sticker_preview_30)
        }.build())

        add(TextBadgeBuilder().apply {
            setBadgeId("#advtext_05")
            setTextColor("#7547FF")
            setAdvTextHelper(AdvTextHelper.Builder().apply {
                setOutlineColor("#FFFFFF")
                setOutlineWidth(DensityUtils.dpToPx(4f).toFloat())
            }.build())
            setDrawableRes(R.drawable.ic_text_sticker_preview_31)
        }.build())

        add(TextBadgeBuilder().apply {
            setBadgeId("#advtext_06")
            setTextColor("#FF675E")
            setAdvTextHelper(AdvTextHelper.Builder().apply {
                setOutlineColor("#FFFFFF")
                setOutlineWidth(DensityUtils.dpToPx(4f).toFloat())
            }.build())
            setDrawableRes(R.drawable.ic_text_sticker_preview_32)
        }.build())

        // advtext_07 to _09 add a shadow color, a stroke and a y offset on top of the outline. 07
        // uses 1 dp widths, while 08 and 09 use 2 dp.
        add(TextBadgeBuilder().apply {
            setBadgeId("#advtext_07")
            setTextColor("#FFFFFF")
            setAdvTextHelper(AdvTextHelper.Builder().apply {
                setOutlineColor("#7547FF")
                setOutlineWidth(DensityUtils.dpToPx(1f).toFloat())
                setShadowColor("#FFBADF")
                setStrokeColor("#7547FF")
                setStrokeWidth(DensityUtils.dpToPx(1f).toFloat())
                setOffsetY(DensityUtils.dpToPx(2.5f))
            }.build())
            setDrawableRes(R.drawable.ic_text_sticker_preview_33)
        }.build())

        add(TextBadgeBuilder().apply {
            setBadgeId("#advtext_08")
            setTextColor("#2BFFCC")
            setAdvTextHelper(AdvTextHelper.Builder().apply {
                setOutlineColor("#7547FF")
                setOutlineWidth(DensityUtils.dpToPx(2f).toFloat())
                setShadowColor("#7547FF")
                setStrokeWidth(DensityUtils.dpToPx(2f).toFloat())
                setStrokeColor("#7547FF")
                setOffsetY(DensityUtils.dpToPx(2.5f))
            }.build())
            setDrawableRes(R.drawable.ic_text_sticker_preview_34)
        }.build())

        add(TextBadgeBuilder().apply {
            setBadgeId("#advtext_09")
            setTextColor("#FFFFFF")
            setAdvTextHelper(AdvTextHelper.Builder().apply {
                setOutlineColor("#41EDFF")
                setOutlineWidth(DensityUtils.dpToPx(2f).toFloat())
                setShadowColor("#FF5B51")
                setStrokeWidth(DensityUtils.dpToPx(2f).toFloat())
                setStrokeColor("#FF5B51")
                // advtext_09 is the only preset that also sets an x offset.
                setOffsetX(DensityUtils.dpToPx(1f).toFloat())
                setOffsetY(DensityUtils.dpToPx(1.5f))
            }.build())
            setDrawableRes(R.drawable.ic_text_sticker_preview_35)
        }.build())

        // Each subtitle preset pairs one CGESubTitleEffect.EffectType with its icon drawable.
        add(SubtitleBuilder().apply {
            setTemplateId("#text_effect_00")
            setEffect(CGESubTitleEffect.EffectType.JUMP)
            setDrawableRes(R.drawable.ic_jump)
        }.build())

        add(SubtitleBuilder().apply {
            setTemplateId("#text_effect_02")
            setEffect(CGESubTitleEffect.EffectType.NEON_FLASH)
            setDrawableRes(R.drawable.ic_neon_flash)
        }.build())

        add(SubtitleBuilder().apply {
            setTemplateId("#text_effect_03")
            setEffect(CGESubTitleEffect.EffectType.TWINKLE)
            setDrawableRes(R.drawable.ic_twinkle)
        }.build())

        add(SubtitleBuilder().apply {
            setTemplateId("#text_effect_04")
            setEffect(CGESubTitleEffect.EffectType.FLIP)
            setDrawableRes(R.drawable.ic_flip)
        }.build())

        add(SubtitleBuilder().apply {
            setTemplateId("#text_effect_05")
            setEffect(CGESubTitleEffect.EffectType.FALL)
            setDrawableRes(R.drawable.ic_fall)
        }.build())

        // The one preset built directly rather than through a builder. Its text is set to the id
        // by hand because add files configs under text, and that is the key a lookup would use.
        add(SubtitleConfig().apply {
            text = "#special_00"
            // 0xff382c36 is larger than Int.MAX_VALUE, so Kotlin types it as Long. toInt keeps the
            // low 32 bits, which gives a negative Int.
            gravity = 0xff382c36.toInt()
            // The holder gets a provider rather than a loaded Drawable, so the resource is fetched
            // each time get is called, not during init.
            drawableHolder.drawable = PreviewDrawableSupplier()
        })

        // #ai_subtitle and #special_00 are added but never selected, so they are reachable only
        // through stickers.
        add(GradientBuilder().apply {
            setGradientId("#ai_subtitle")
            setColors(listOf("#E5222222", "#E5222222"))
            setPadding(DensityUtils.dpToPx(10f), DensityUtils.dpToPx(10f), DensityUtils.dpToPx(10f), DensityUtils.dpToPx(10f))
        }.build())

        // Selection starts only after every add. select ignores unknown ids, so a select moved
        // above its add, or a mistyped id, drops the preset without any error.
        select("#surround_bg_07")
        select("#surround_bg_05")

        // Resource presets are split across the order: 10 down to 00 here, and 02 to 07 after the
        // rect presets, so the groups interleave in selectedStickers.
        select("#ninepatch_10")
        select("#ninepatch_11")
        select("#ninepatch_15")
        select("#ninepatch_14")
        select("#ninepatch_13")
        select("#ninepatch_12")
        select("#ninepatch_08")
        select("#ninepatch_09")
        select("#ninepatch_01")
        select("#ninepatch_00")

        select("#surround_bg_08")
        select("#surround_bg_06")
        select("#surround_bg_09")
        select("#surround_bg_10")
        select("#surround_bg_11")
        select("#surround_bg_12")
        select("#surround_bg_13")
        select("#surround_bg_01")
        select("#surround_bg_02")

        select("#rect_00")
        select("#rect_01")

        select("#ninepatch_02")
        select("#ninepatch_03")
        select("#ninepatch_04")
        select("#ninepatch_05")
        select("#ninepatch_06")
        select("#ninepatch_07")

        select("#advtext_00")
        select("#advtext_01")

        select("#advtext_03")
        select("#advtext_04")
        select("#advtext_05")
        select("#advtext_06")
        select("#advtext_07")
        select("#advtext_08")
        select("#advtext_09")

        // The subtitle effect presets are selected last, so they end selectedStickers.
        select("#text_effect_00")
        select("#text_effect_02")
        select("#text_effect_03")
        select("#text_effect_04")
        select("#text_effect_05")
    }

    // Copies a registered preset into selectedStickers; unknown ids are ignored.
    fun select(id: String) {
        // Looks up the same string that add used as the key. A miss yields null and the let body
        // is skipped. Selecting an id twice stores the same instance again and leaves its position
        // unchanged.
        stickers[id]?.let {
            selectedStickers[id] = it
        }
    }

    /**
     * Keys on config.text, so a builder's id setter has to end up in text for select to find that
     * preset. A repeated text replaces the earlier config in place.
     */
    fun add(config: SubtitleConfig) {
        stickers[config.text] = config
    }

    /**
     * Supplies the preview drawable for #special_00 on demand. Each get asks ResourceUtils again,
     * and the class itself keeps no Drawable field.
     */
    class PreviewDrawableSupplier : Provider<Drawable> {
        override fun get(): Drawable = ResourceUtils.getDrawable(R.drawable.ic_text_sticker_preview_38)
    }
}
