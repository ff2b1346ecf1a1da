/*
 * Marks an image as viewed; PictureStatsPresenter counts the distinct image ids for each photo.
 */
package detail.interaction

class ImageViewEvent(
        /** 设置photoId */
        val photoId: String,
        /** 图片id */
        val imageId : String
)
