/*
 * Posted with a photo and image id; PictureStatsPresenter resumes prepare or buffer timing from
 * it.
 */
package detail.interaction

class ImageFocusEvent(
        /** 设置photoId */
        val photoId: String,
        /** 图片id */
        val imageId : String
)
