/*
 * Copies text to the system clipboard as plain text labelled clip_text; it does nothing when the
 * service is not a ClipboardManager.
 */
package app.common.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

fun copyToClipboard(text: String) {
    val manager = AppContext.application.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    manager?.setPrimaryClip(ClipData.newPlainText("clip_text", text))
}
