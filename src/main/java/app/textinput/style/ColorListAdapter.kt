/*
 * Shows a fixed palette of 38 swatch colors. Each row's ColorViewHolder draws its color as an oval
 * with a white stroke. A click writes the color into the editor's text and posts a ColorEvent on
 * the state holder's store. Every holder listens for that event, so all swatches re-evaluate
 * together: the one matching the editor's current color grows to full size and the rest shrink to
 * 0.75. The listener is registered on the first bind and unregistered on destroy.
 */
package app.textinput.style

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.common.ui.DensityUtils
import app.core.presenter.event.EventListener
import app.list.adapter.BaseItemAdapter
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.util2.ViewUtils
import com.dalrario.kwik.sticker.R
import sticker.edit.state.StickerStateHolder
import sticker.event.ColorEvent
import sticker.text.state.TextStickerState

class ColorListAdapter(val editor: TextStickerState?, val listener: StickerStateHolder?) : BaseItemAdapter<Int>() {

    companion object {

        /**
         * One dp is converted to pixels once and shared by every swatch's stroke.
         */
        private val STROKE_WIDTH = DensityUtils.dpToPx(1f)
    }

    init {
        // The literals are Longs because an alpha of ff sets the sign bit and overflows an Int
        // literal; toInt keeps the low 32 bits, so 0xffffffffL becomes -1, which is opaque white
        // as an ARGB Int.
        items = listOf(
            0xff_ff_ff_ffL.toInt(),
            0xff_22_22_22L.toInt(),
            0xff_75_47_ffL.toInt(),
            0xff_d8_ff_00L.toInt(),
            0xff_3c_88_a9L.toInt(),
            0xff_69_a2_a7L.toInt(),
            0xff_d3_ae_9eL.toInt(),
            0xff_ee_c5_99L.toInt(),
            0xff_de_83_8fL.toInt(),
            0xff_ba_72_91L.toInt(),
            0xff_aa_83_c9L.toInt(),
            0xff_ba_f4_dfL.toInt(),
            0xff_a6_e8_f7L.toInt(),
            0xff_d0_d2_f9L.toInt(),
            0xff_e8_cf_eeL.toInt(),
            0xff_fd_c8_c8L.toInt(),
            0xff_fa_dd_cfL.toInt(),
            0xff_f5_e3_a0L.toInt(),
            0xff_02_d4_ffL.toInt(),
            0xff_fc_8a_55L.toInt(),
            0xff_ff_67_5eL.toInt(),
            0xff_f9_d1_07L.toInt(),
            0xff_ff_ec_8eL.toInt(),
            0xff_fd_af_7fL.toInt(),
            0xff_c2_85_4bL.toInt(),
            0xff_c0_53_81L.toInt(),
            0xff_59_99_d3L.toInt(),
            0xff_04_92_89L.toInt(),
            0xff_ff_3c_c8L.toInt(),
            0xff_9e_00_ffL.toInt(),
            0xff_23_61_ffL.toInt(),
            0xff_00_ff_ffL.toInt(),
            0xff_02_ff_95L.toInt(),
            0xff_b0_ff_73L.toInt(),
            0xff_fc_ff_5aL.toInt(),
            0xff_ea_ea_eaL.toInt(),
            0xff_bf_bf_bfL.toInt(),
            0xff_64_64_64L.toInt()
        )
    }

    /**
     * viewType is ignored, so every row gets the same presenter with a single ColorViewHolder
     * child under key 0.
     */
    override fun createPresenter(viewType: Int): ItemPresenter<Int> {
        return ItemPresenter<Int>().apply {
            addChild(0, ColorViewHolder())
        }
    }

    override fun createView(parent: ViewGroup, viewType: Int): View {
        return ViewUtils.inflate(parent, R.layout.video_edit_text_input_color_item)
    }

    /**
     * This is an inner class so that it can reach the adapter's editor, listener and STROKE_WIDTH.
     */
    inner class ColorViewHolder : ItemPresenter<Int>() {

        lateinit var iconView: ImageView

        /**
         * This is the row's bound model, meaning its own swatch color; it is null while no model
         * is bound.
         */
        private val selectedColor: Int?
            get() = getModel()

        override fun onViewAttached() {
            super.onViewAttached()

            iconView = findViewById(R.id.icon_view)
        }

        override fun onDestroy2() {
            super.onDestroy2()

            val list = listener
            // The isModelBound() check mirrors the one that guards registration in onBind2. The
            // local copy lets the nullable listener be smart-cast.
            if (isModelBound() && list != null) {
                list.store?.unregister(colorListener)
            }
        }

        private val colorListener = object : EventListener<ColorEvent>() {
            override fun onEvent(e: ColorEvent) {
                // If the editor or its text is null this yields false, so every swatch shrinks.
                val isSelectedColor = editor?.text?.color?.equals(selectedColor) ?: false
                val oldScaleX = iconView.scaleX
                val oldScaleY = iconView.scaleX
                // The deltas are relative to the current scale: a swatch at 0.75 that becomes
                // selected animates by 0.25 up to 1, and one already at 1 animates by 0.
                if (isSelectedColor) {
                    iconView.animate()
                        .scaleXBy(1f - oldScaleX)
                        .scaleYBy(1f - oldScaleY)
                        .setDuration(150)
                        .start()
                } else {
                    iconView.animate()
                        .scaleXBy(0.75f - oldScaleX)
                        .scaleYBy(0.75f - oldScaleY)
                        .setDuration(150)
                        .start()
                }
            }
        }

        private var strokeDrawable: GradientDrawable? = null

        /**
         * Creating the drawable and registering the listener sit behind !isModelBound(), the same
         * condition onDestroy2 uses to decide whether to unregister. Later binds only recolor the
         * existing drawable.
         */
        override fun onBind2(model: Int, callerContext: ItemViewHolder.HolderContext) {
            super.onBind2(model, callerContext)

            if (!isModelBound()) {
                strokeDrawable = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setStroke(STROKE_WIDTH, Color.WHITE)
                }
                iconView.setImageDrawable(strokeDrawable)

                listener?.store?.register(colorListener)
            }

            // If the creation branch never ran, strokeDrawable is null and the swatch is not
            // recolored.
            strokeDrawable?.setColor(model)

            // The listener is replaced on each bind and reads selectedColor when clicked, so it
            // always uses the current model and does nothing if none is bound.
            iconView.setOnClickListener {
                val color = selectedColor ?: return@setOnClickListener
                editor?.text?.color = color
                // Every registered colorListener, including this row's own, receives this event
                // and animates to the new selection.
                listener?.store?.post(ColorEvent(color))
            }

            // On bind the scale is set immediately, without animation, so a reused view shows the
            // correct selection state at once.
            val flag = editor?.text?.color == selectedColor
            if (flag) {
                iconView.scaleX = 1f
                iconView.scaleY = 1f
            } else {
                iconView.scaleX = 0.75f
                iconView.scaleY = 0.75f
            }
        }
    }
}
