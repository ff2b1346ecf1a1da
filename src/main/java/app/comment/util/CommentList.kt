/*
 * Holds a list of comments plus its paging cursor. addComment and insertComment skip comments
 * already present, compared with equals. The visible queries leave out comments whose state is
 * hidden.
 */
package app.comment.util

import com.dalrario.kwik.comment.model.QComment

// 评论列表数据，评论列表为数组，里面包含了分页游标。
class CommentList {
  val comments = ArrayList<QComment>()
  var pcursor: String? = null

  val commentCount: Int
    get() = comments.size

  fun hasMore(): Boolean {
    // More pages exist only when pcursor is non-empty and is not the "no_more" marker. A null
    // cursor means there are no more pages.
    return pcursor?.isNotEmpty() == true && pcursor != "no_more"
  }

  fun countVisibleComments(): Int {
    return comments.count { !it.state.isHidden }
  }

  val visibleComments: List<QComment>
    get() {
      val result = ArrayList<QComment>()
      for (data in comments) {
        if (!data.state.isHidden) {
          result.add(data)
        }
      }
      return result
    }

  fun addComment(comment: QComment): Boolean {
    if (comments.contains(comment)) {
      return false
    } else {
      comments.add(comment)
      return true
    }
  }

  fun insertComment(index: Int, comment: QComment) {
    if (!comments.contains(comment)) {
      comments.add(index, comment)
    }
  }

  fun removeComment(comment: QComment): Boolean {
    return comments.remove(comment)
  }
}
