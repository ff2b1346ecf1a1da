/*
 * Builds the delete marker emoji and recognizes it by its "delete" id alone.
 */
package app.comment.input.emoji

fun createDeleteEmoji(): QEmoji {
    return QEmoji("delete", "")
}

fun QEmoji.isDelete(): Boolean {
    return "delete" == id
}
