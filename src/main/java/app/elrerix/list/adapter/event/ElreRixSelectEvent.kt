/*
 * Carries the item chosen in the grid and its adapter position. ElreRixNormalViewHolder posts a
 * null item with position -1 to clear the selection.
 */
package app.elrerix.list.adapter.event

import com.dalrario.kwik.model.ElreRix

class ElreRixSelectEvent internal constructor(magic: ElreRix?, position: Int) {
    private val magic: ElreRix?

    fun getMagic(): ElreRix? {
        return magic
    }

    fun getPosition(): Int {
        return position
    }

    private val position: Int

    init {
        this.magic = magic
        this.position = position
    }
}
