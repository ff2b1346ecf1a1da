/*
 * Records comment input taps as named task events in the shared LogManager instance.
 */
package app.comment.input

import app.evmero.log.LogManager

object CommentStatLogger {
    fun logUploadPhotoClick() {
        LogManager.getInstance().addTaskEventName("COMMENT_UPLOAD_PHOTO")
    }

    fun logEmojiClick() {
        LogManager.getInstance().addTaskEventName("COMMENT_EMOJI")
    }
}
