/*
 * Callbacks for starting, restarting and reacting to status changes of an upload task.
 */
package app.upload.task2

interface UploadListener {

    fun start(info: UploadTask)

    fun onStatusChanged(info: UploadTask)

    fun restart(info: UploadTask, retry: Boolean)

}
