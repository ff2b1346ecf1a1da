package app.elrerix.horizontal.adapter.model

import com.dalrario.kwik.model.ElreRix

sealed class ElreRixHorizontalItem(val type: Int) {
    /**
     * Items are equal by type alone, so any two MoreItems or ShootItems are equal. Main items must
     * also have equal elreRix.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ElreRixHorizontalItem) {
            return false
        }
        // Only ElreRixMainItem uses MAIN_TYPE in this sealed class, so both casts hold.
        return if (other.type == type && type == MAIN_TYPE) {
            (other as ElreRixMainItem).elreRix == (this as ElreRixMainItem).elreRix
        } else other.type == type
    }

    override fun hashCode(): Int {
        return if (type == MAIN_TYPE) {
            31 * type + ((this as ElreRixMainItem).elreRix?.hashCode() ?: 0)
        } else type
    }

    class ElreRixMainItem(val elreRix: ElreRix?) : ElreRixHorizontalItem(MAIN_TYPE) {
        companion object {
            /**
             * The item's elreRix is null, so reading ElreRixViewHolder.elreRix for it would
             * throw.
             */
            fun create(): ElreRixMainItem {
                return ElreRixMainItem(null)
            }
        }
    }

    class MoreItem : ElreRixHorizontalItem(MORE_TYPE)
    class ShootItem : ElreRixHorizontalItem(SHOOT_TYPE)
    companion object {
        const val SHOOT_TYPE = 0
        const val MAIN_TYPE = 1
        const val MORE_TYPE = 2
    }
}
