/*
 * Routes each UploadTask to one of two BaseUploadTask implementations and forwards start, restart,
 * status, listener and readiness calls to it. selectImpl looks only at the task's params.tags, so
 * every call for a task reaches the same implementation as long as its tags stay the same.
 */
package com.dalrario.kwik.publish.encode

import app.publish.UploadListener
import app.upload.task2.BaseUploadTask
import app.upload.task2.UploadListener as EncodeHandler
import app.upload.task2.DefaultUploadTask as PicEncodeImpl
import app.upload.task2.UploadTask
import app.upload.task2.ClipUploadTask as VideoEncodeImpl

object EncodeManager : EncodeHandler {


    /**
     * Created on first access and then shared by all tasks routed to it.
     */
    val mVideoEncodeImpl by lazy {
        VideoEncodeImpl()
    }


    val mPicEncodeImpl by lazy {
        PicEncodeImpl()
    }

    override fun onStatusChanged(info: UploadTask) {
        selectImpl(info).onStatusChanged(info)
    }

    override fun start(info: UploadTask) {
        selectImpl(info).start(info)
    }

    override fun restart(info: UploadTask, resetParam: Boolean) {
        selectImpl(info).restart(info, resetParam)
    }

    /**
     * Only attaches the listener to the selected implementation; nothing is started here.
     */
    fun encode(info: UploadTask, listener: UploadListener) {
        selectImpl(info).addListener(listener)
    }

    fun checkEncodable(info: UploadTask): Boolean {
        return selectImpl(info).checkClipReady(info)
    }


    // 没有图片时使用视频编码，否则使用图片编码
    fun selectImpl(info: UploadTask): BaseUploadTask {
        // Null or empty tags pick the video implementation; for example, a task whose tags list is
        // empty goes to mVideoEncodeImpl.
        return if (info.params.tags.isNullOrEmpty()) {
            mVideoEncodeImpl
        } else {
            mPicEncodeImpl
        }
    }


    fun removeListener(info: UploadTask, listener: UploadListener) {
        selectImpl(info).removeListener(listener)
    }
}
