/*
 * On start, hands the file straight to the upload manager with status 3; restart only resets
 * progress, error and status, and status changes are ignored.
 */
package app.upload.task2

import com.dalrario.kwik.publish.upload.UploadManager

class DefaultUploadTask : BaseUploadTask() {

    override fun start(info: UploadTask) {
        info.progress = 0f
        info.error = null
        updateStatus(3, info)
        UploadManager.startUpload(info, false)
    }

    override fun onStatusChanged(info: UploadTask) {

    }

    override fun restart(info: UploadTask, retry: Boolean) {
        info.progress = 0f
        info.error = null
        updateStatus(3, info)
    }

}
