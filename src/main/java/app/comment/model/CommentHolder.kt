/*
 * Holds one QComment in a read-only property.
 */
package app.comment.model

import com.dalrario.kwik.comment.model.QComment

class CommentHolder(val comment: QComment)
