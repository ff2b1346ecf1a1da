/*
 * Callbacks an upload manager invokes when a task's status or progress changes.
 */
package app.publish

import app.upload.task2.UploadTask

interface UploadListener {
    fun onStatusChanged(info: UploadTask)

    fun onProgressChanged(info: UploadTask)

}
