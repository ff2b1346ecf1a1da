package app.common.params

/**
 * 获取到到photoId，position
 */
class PhotoPositionEvent(val photoId: String, val position: Int)
