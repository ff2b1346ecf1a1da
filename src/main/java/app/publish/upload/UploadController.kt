/*
 * Contract for starting an upload, optionally as a retry, and reacting to task state, with a
 * nested callback listener.
 */
package app.publish.upload

import app.upload.task2.UploadTask

interface UploadController {

    fun startUpload(task: UploadTask, retry: Boolean)

    fun handleState(task: UploadTask)


    interface UploadListener {
        fun onSuccess(md5: String?)

        fun onProgress(progress: Double)

        fun onError(e: Throwable?)

        fun onCancel()
    }
}
