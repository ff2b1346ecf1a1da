/*
 * Lists five duet screen placements, each with a stable integer type and its own icon, and
 * fromType turns a stored type back into its constant.
 */
package com.dalrario.kwik.duet

import com.dalrario.kwik.R

enum class DuetLocation(val type: Int, val nameRes: Int, val iconRes: Int) {

    TOP(1, R.string.empty, R.drawable.ic_screen_ud_u),
    BOTTOM(2, R.string.empty, R.drawable.ic_screen_ud_d),
    LEFT(3, R.string.empty, R.drawable.ic_screen_lr_l),
    RIGHT(4, R.string.empty, R.drawable.ic_screen_lr_r),
    LEFT_TOP(5, R.string.empty, R.drawable.ic_screen_bs_s);

    companion object {
        /**
         * Returns null for any type outside 1 to 5, such as 0 or 6.
         */
        fun fromType(type: Int): DuetLocation? {
            return when (type) {
                1 -> TOP
                2 -> BOTTOM
                3 -> LEFT
                4 -> RIGHT
                5 -> LEFT_TOP
                else -> null
            }
        }
    }
}
