/*
 * Binds a comment's user avatar into an image view; Java callers reach it as
 * CommentImageBinder.bindCommentImage.
 */
@file:JvmName("CommentImageBinder")

package app.comment.image

import app.comment.util.buildUser
import com.dalrario.kwik.image.KwaiBindableImageView
import com.dalrario.kwik.model.Comment

fun bindCommentImage(view: KwaiBindableImageView, comment: Comment) {
    view.setUserAvatar(comment.buildUser(), 60)
}
