/*
 * Declares the RPC contract for sending one monitoring record as a POST whose named body fields
 * carry startup timing, session and device identity, the current activity and its sampled frame
 * rates.
 */
package app.fps.monitor

import com.android.kwai.foundation.network.IRpcService
import com.android.kwai.foundation.network.core.annotation.BodyParameter
import com.android.kwai.foundation.network.core.annotation.Path
import com.android.kwai.foundation.network.core.annotation.method.Post

interface MonitorRecordService : IRpcService {

    /**
     * Each argument becomes the body field named in its annotation. The caller sends
     * startupDuration as -1 until it has been measured, and monitorFrameRate as a JSON array
     * string of the activity's samples, which is "[]" when there are none.
     */
    @Post
    @Path("/kwik/monitor/record")
    fun uploadRecord(
        /**
         * 启动时长
         */
        @BodyParameter("startupDuration") startupDuration: Long,
        /**
         * 监控id，每个进程生成一次
         */
        @BodyParameter("sessionId") sessionId: String,
        /**
         * 唯一标识
         */
        @BodyParameter("androidId") androidId: String,
        /**
         * 包名
         */
        @BodyParameter("packageName") packageName: String,
        /**
         * 分支名
         */
        @BodyParameter("branchName") branchName: String,
        /**
         * 手机型号
         */
        @BodyParameter("phoneModel") phoneModel: String,
        /**
         * 当前 Activity
         */
        @BodyParameter("activity") activity: String,
        /**
         * 设备刷新率(手机的)
         */
        @BodyParameter("systemFrameRate") systemFrameRate: Int,
        /**
         * FPS 列表
         */
        @BodyParameter("monitorFrameRate") monitorFrameRate: String,
    )
}
