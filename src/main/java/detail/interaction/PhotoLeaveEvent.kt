/*
 * Makes PictureStatsPresenter report its recorder with leaveAction and reset its viewed counts.
 */
package detail.interaction

class PhotoLeaveEvent(
        /** 设置photoId */
        val photoId : String,
        /** 离开播放action */
        val leaveAction : String
)
