/*
 * Extension flags for top-level comments only (require throws for replies): whether some loaded
 * replies are hidden, and whether the server holds more.
 */
package app.comment.collapse

import com.dalrario.kwik.comment.model.QComment

val QComment.hasCollapsedComment: Boolean
  get() {
    require(!hasParent)
    return (counter.commentCount > counter.countVisibleComments())
  }

val QComment.hasMoreCommentInServer: Boolean
  get() {
    require(!hasParent)
    return counter.hasMore()
  }
