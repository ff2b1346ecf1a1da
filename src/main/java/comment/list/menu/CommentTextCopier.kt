/*
 * Copies a comment's text to the clipboard and shows a toast on success. Any failure is only
 * printed.
 */
package comment.list.menu

import app.common.ui.copyToClipboard
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.comment.model.QComment
import com.dalrario.kwik.util.ToastUtil

/**
 * 复制评论文本
 */
fun copyCommentText(comment: QComment?) {
    if (comment == null) {
        return
    }
    val model = comment.comment
    // A comment with null content copies nothing.
    val content = model.content ?: return

    val replyTo = model.replyToUserId
    // Replies carry a "Reply ...：" prefix that is not copied
    val textToCopy =
        if (replyTo.isNullOrEmpty() || replyTo == "0") content
        else "^Reply .*?：".toRegex().replace(content, "")

    try {
        copyToClipboard(textToCopy)
        ToastUtil.normal(R.string.copy_to_clipboard_successfully)
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}
