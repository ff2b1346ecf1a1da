/*
 * Opens PictureStatsPresenter's recorder; startTime becomes its enter time and duration becomes
 * its click time.
 */
package detail.interaction

class PhotoEnterEvent(
        /** 设置photoId */
        val photoId: String,
        /** 设置进入播放action */
        val enterAction: String,
        /** 设置进入请求到底时间 */
        val startTime : Long,
        /** 设置点击时间 */
        val duration : Long
)
