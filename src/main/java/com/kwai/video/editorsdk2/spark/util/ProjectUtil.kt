/*
 * Works out pixel sizes for track assets. The SDK's reported width or height is used first; when
 * it is zero or negative, the file itself is probed. Images are matched by extension and read with
 * bounds-only decoding, with the EXIF orientation applied. Videos are matched by extension and
 * read through MediaMetadataRetriever. Any other file, a null path, an empty path or a missing
 * path yields 0x0, and alphaInfo may halve one dimension of the result.
 */
package com.kwai.video.editorsdk2.spark.util

import android.graphics.BitmapFactory
import android.graphics.Point
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import java.io.File
import java.io.IOException
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * 工程宽高相关的方法
 */
object ProjectUtil {
    fun getTrackAssetHeight(asset: EditorSdk2.TrackAsset): Int {
        var assetHeight = EditorSdk2Utils.getTrackAssetHeight(asset)
        // Falls back to probing the file only when the SDK reports no usable height; a file that
        // cannot be probed still gives 0.
        if (assetHeight <= 0) {
            val point: Point = getMediaSize(asset.assetPath)
            assetHeight = point.y
        }
        // Only alphaInfo 2 halves the height; for example 1920 becomes 960, while other values
        // keep it as is.
        return if (asset.alphaInfo == 2) assetHeight / 2 else assetHeight
    }

    fun getTrackAssetWidth(asset: EditorSdk2.TrackAsset): Int {
        var assetWidth = EditorSdk2Utils.getTrackAssetWidth(asset)
        if (assetWidth <= 0) {
            val point: Point = getMediaSize(asset.assetPath)
            assetWidth = point.x
        }
        // Only alphaInfo 1 halves the width, mirroring the height rule above.
        return if (asset.alphaInfo == 1) assetWidth / 2 else assetWidth
    }

    private fun getMediaSize(pathName: String?): Point {
        var size = Point(0, 0)
        if (pathName == null || pathName.isEmpty() || !File(pathName).exists()) {
            return size
        }
        val isImage = isImagePath(pathName)
        // Compared with true because isImagePath returns a nullable Boolean; a null result falls
        // through to the video check.
        if (isImage == true) {
            return readImageSize(pathName)
        }
        val videoPattern: Pattern? = getVideoPattern()
        if (videoPattern != null) {
            val videoMatcher: Matcher? = videoPattern.matcher(pathName)
            // A path matching neither extension list keeps the 0x0 size.
            if (videoMatcher != null && videoMatcher.matches()) {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(pathName)
                    val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                    val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                    retriever.release()
                    if (height != null && width != null) {
                        // Any parse or retriever failure is caught below, leaving the size at 0x0.
                        size = Point(Integer.parseInt(width), Integer.parseInt(height))
                    }
                } catch (ex: Exception) {
                } finally {
                    retriever.release()
                }
            }
        }
        return size
    }

    private var imagePattern: Pattern? = null
    /**
     * Compiled lazily on first use and then reused; the match ignores case, so PHOTO.JPG counts as
     * an image.
     */
    private fun getImagePattern(): Pattern? {
        if (imagePattern == null) {
            imagePattern =
                Pattern.compile(".*\\.(jpe?g|bmp|png)$", Pattern.CASE_INSENSITIVE)
        }
        return imagePattern
    }

    private var videoPattern: Pattern? = null
    /**
     * Compiled lazily like the image pattern; only files whose extension is in this list get
     * probed as video.
     */
    private fun getVideoPattern(): Pattern? {
        if (videoPattern == null) {
            videoPattern = (Pattern.compile(
                ".*\\.(asf|avi|avs|m4v|mov|mp4|mpeg|wav|jif|3gp)$",
                Pattern.CASE_INSENSITIVE
            ))
        }
        return videoPattern
    }

    private fun isImagePath(path: String): Boolean? {
        val imaPat: Pattern? = getImagePattern()
        if (imaPat != null) {
            val imgMatcher = imaPat.matcher(path)
            if (imgMatcher != null) {
                return imgMatcher.matches()
            }
        }
        return null
    }

    private fun readImageSize(imgPath: String): Point {
        val options = BitmapFactory.Options()
        // 因为只计算尺寸,所以不加载Bitmap
        options.inJustDecodeBounds = true
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // loaded.
        BitmapFactory.decodeFile(imgPath, options)
        var width = options.outWidth
        var height = options.outHeight
        try {
            val exifInterface = ExifInterface(imgPath)
            val orientation = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            //Camera when taking a portrait photo, the photo is still displayed horizontally, the image Orientation is recorded,
            //The data has not changed, Orientation is ORIENTATION_ROTATE_90 or ORIENTATION_ROTATE_270 is the real data
            //width and height, so the exchange
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                width = options.outHeight
                height = options.outWidth
            }
        } catch (ioe: IOException) {
            ioe.printStackTrace()
        }
        return Point(width, height)
    }
}
