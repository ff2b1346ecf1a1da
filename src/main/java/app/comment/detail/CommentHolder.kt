/*
 * Keeps comment holders in a static map keyed by their hash code, so that only the integer key
 * needs to be passed around. The holder can then be looked up later until it is unregistered.
 */
package app.comment.detail

import com.dalrario.kwik.comment.list.CommentPageList
import com.dalrario.kwik.comment.model.QComment

class CommentHolder(
    val pageList: CommentPageList,
    val qComment: QComment,
    val tips: String?
) {
    companion object {
        private val holders = HashMap<Int, CommentHolder>()

        fun register(holder: CommentHolder) {
            holders[holder.hashCode()] = holder
        }

        fun find(id: Int): CommentHolder? {
            return holders[id]
        }

        fun unregister(id: Int) {
            holders.remove(id)
        }
    }
}
