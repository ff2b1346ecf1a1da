/*
 * Reworks each merged page in place. When dropTimed is set, it first keeps only items whose
 * duration is zero or less. It then orders the rest by descending type and rebuilds the separator
 * rows, so the list ends up as one run per type.
 */
package elrerix.list

import elrerix.response.ElreRixResponse
import app.paging.PagedListLoader
import com.dalrario.kwik.model.ElreRix

abstract class ElreRixListPresenter(private val dropTimed: Boolean) :
    PagedListLoader<ElreRixResponse, ElreRix>() {
    override fun mergeResponse(response: ElreRixResponse, items: MutableList<ElreRix>) {
        super.mergeResponse(response, items)
        if (dropTimed) {
            val filtered = items.filter { it.duration <= 0 }
            items.clear()
            items += filtered
        }
        if (items.isEmpty()) return
        val newItems = mutableListOf<ElreRix>()
        // -1 means no item has been seen yet, so no separator goes before the first group.
        var lastType = -1
        // Items of type 2 are separators; they are inserted again between groups of different types
        items.sortedWith(TypeDescComparator()).filter {
            it.type != 2
        }.forEach {
            // Example: incoming types [1,3,2,1] sort to [3,2,1,1], filter to [3,1,1], and come out
            // as [3, separator, 1, 1].
            if (lastType != -1 && lastType != it.type) {
                newItems.add(ElreRix("null", 2, "null", "null", 0, "null", "null", null))
            }
            newItems.add(it)
            lastType = it.type
        }

        items.clear()
        items.addAll(newItems)
    }
}
