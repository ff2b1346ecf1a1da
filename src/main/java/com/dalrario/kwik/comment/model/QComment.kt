package com.dalrario.kwik.comment.model

import app.comment.util.CommentList
import app.comment.util.isPictureType
import app.comment.util.isVideoType
import com.dalrario.kwik.media.player.size.Sized
import com.dalrario.kwik.model.Comment

/**
 * Equality and hash come only from the wrapped Comment, so two wrappers of an equal Comment match
 * whatever their counter, parent or view state.
 */
class QComment(@JvmField val comment: Comment) : Sized {
    val id: String get() = comment.id

    var counter = CommentList()
    val hasItems: Boolean get() = counter.commentCount > 0

    var parentComment: QComment? = null
    val hasParent: Boolean get() = parentComment != null

    /**
     * 视图绑定状态
     */
    val state by lazy { CommentViewBindEntity() }

    /**
     * Uses the first picture for picture comments; 0 when the type is neither picture nor video,
     * or the size is absent.
     */
    override val width: Int
        get() {
            return when {
                comment.isPictureType -> comment.picture?.pictures?.firstOrNull()?.width
                comment.isVideoType -> comment.video?.width
                else -> 0
            } ?: 0
        }


    override val height: Int
        get() {
            return when {
                comment.isPictureType -> comment.picture?.pictures?.firstOrNull()?.height
                comment.isVideoType -> comment.video?.height
                else -> 0
            } ?: 0
        }

    override val isVideo: Boolean get() = comment.isVideoType

    /**
     * Per-item view state. Position starts at Int.MAX_VALUE until it is assigned.
     */
    class CommentViewBindEntity {
        var selected: Boolean = false
        var expanded: Boolean = false
        var position: Int = Int.MAX_VALUE
        // a reply folded away by a collapse, or beyond the first ones a page shows
        var isHidden: Boolean = false
        var isTopLevel: Boolean = true
        // the "more replies" row under a comment's replies, not a comment itself
        var isLoadMore: Boolean = false
        // replies that came with the comment's page: a collapse keeps these
        var subCommentCount: Int = 0
    }

    override fun hashCode(): Int {
        return comment.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return comment == (other as? QComment)?.comment
    }

}
