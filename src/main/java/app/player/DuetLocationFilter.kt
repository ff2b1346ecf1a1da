/*
 * Gives a CircularSelector three duet positions: left, right and left-top when horizontal, and
 * top, bottom and left-top otherwise.
 */
package app.player

import app.util2.CircularSelector
import com.dalrario.kwik.duet.DuetLocation

class DuetLocationFilter(horizontal: Boolean) : CircularSelector<DuetLocation>() {
    init {
        if (horizontal) {
            addItems(listOf(DuetLocation.LEFT, DuetLocation.RIGHT, DuetLocation.LEFT_TOP))
        } else {
            addItems(listOf(DuetLocation.TOP, DuetLocation.BOTTOM, DuetLocation.LEFT_TOP))
        }
    }
}
