/*
 * Mutable holder for a RecyclerView position, starting at NO_POSITION until set.
 */
package emoji.position

import androidx.recyclerview.widget.RecyclerView

class PositionHolder {
    var position: Int = RecyclerView.NO_POSITION
}
