/*
 * Shared base for upload tasks that adds a readiness check on the encoded clip.
 */
package app.upload.task2

import app.editor.post.ClipPostManager
import app.publish.EncodeAndUploadManager
import app.publish.PostStatusLogger

abstract class BaseUploadTask : EncodeAndUploadManager(), UploadListener {

    /**
     * Sets status 5, then asks the clip post manager about the file path; any throwable is
     * printed, logged with code 9 and turned into false.
     */
    open fun checkClipReady(info: UploadTask): Boolean {
        updateStatus(5, info)
        try {
            return ClipPostManager.getInstance().isClipReady(info.filePath)
        } catch (e: Throwable) {
            e.printStackTrace()
            PostStatusLogger.logPostStatus(
                info.filePath,
                System.currentTimeMillis() - info.sentBytes,
                "",
                uploadMode,
                9
            )
        }
        return false
    }

}
