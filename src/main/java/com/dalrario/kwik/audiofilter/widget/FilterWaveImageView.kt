/*
 * Shows a bouncing-dots animation while selected and an idle drawable otherwise, on a rounded
 * translucent background. bindModel chooses the idle drawable and whether fixed padding is used.
 * setSelected swaps the drawable and starts or stops the animation, and onMeasure picks padding to
 * suit the current mode. With fixed padding on, the animation is never shown and the idle drawable
 * stays up even when selected.
 */
package com.dalrario.kwik.audiofilter.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView

import com.dalrario.kwik.audiofilter.R

import app.config.DrawableBuilder
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import common.tuple.IntTriple
import app.loading.BouncingDotsDrawable

/**
 * Switches its drawable in [setSelected] rather than through a selector.
 */
class FilterWaveImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Applied on all four sides when fixed padding is on.
         */
        private val PADDING = DensityUtils.dpToPx(16f)
        private val WAVE_SIZE = DensityUtils.dpToPx(28f).toFloat()
    }

    private var waveDrawable: BouncingDotsDrawable? = null
    private var idleDrawable: Drawable? = null
    /**
     * False until bindModel runs, so an unbound view follows the selected and unselected paths.
     */
    private var fixedPadding = false

    init {
        // The background's corner radius is WAVE_SIZE, which is 28dp.
        background = DrawableBuilder.roundedColor(R.color.color_454545_72, WAVE_SIZE).build()
    }

    /**
     * second supplies the idle drawable, and third == 0 turns on fixed padding; call this before
     * setSelected so both are set.
     */
    fun bindModel(model: IntTriple) {
        idleDrawable = ResourceUtils.getDrawable2(model.second)
        fixedPadding = model.third == 0
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (fixedPadding) {
            setPadding(PADDING, PADDING, PADDING, PADDING)
        } else if (isSelected) {
            waveDrawable?.run {
                // Centres the dots by splitting the leftover space evenly: a 100px-wide view with
                // dots 40px wide gets 30px on the left and 30px on the right.
                setPadding(
                    (measuredWidth - totalWidth) / 2,
                    (measuredHeight - totalHeight) / 2,
                    (measuredWidth - totalWidth) / 2,
                    (measuredHeight - totalHeight) / 2
                )
            }
        } else {
            setPadding(0, 0, 0, 0)
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (!fixedPadding && selected) {
            // A new drawable is created on every selection and given the white colour before it is
            // shown and started.
            waveDrawable = BouncingDotsDrawable(0)
            waveDrawable?.setColor(ResourceUtils.getColor2(R.color.color_ffffff))
            setImageDrawable(waveDrawable)
            waveDrawable?.start()
        } else {
            // Reached both on deselection and whenever fixed padding is on. The idle drawable gets
            // its intrinsic size as bounds, and if bindModel has not run, the current image is
            // left in place.
            waveDrawable?.stop()
            waveDrawable = null
            idleDrawable?.run {
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                this@FilterWaveImageView.setImageDrawable(idleDrawable)
            }
        }
    }
}
