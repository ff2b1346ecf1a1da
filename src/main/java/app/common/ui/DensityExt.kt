package app.common.ui

/**
 * A length in dp as whole pixels on this device's screen, as DensityUtils.dpToPx.
 */
fun Float.dpToPx(): Int = DensityUtils.dpToPx(this)

fun Int.dpToPx(): Int = DensityUtils.dpToPx(toFloat())
