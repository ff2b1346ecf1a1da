@file:JvmName("AssetUtils")

package app.upload.task

import android.content.res.AssetManager
import app.util.file.IoUtils
import java.io.InputStream

/**
 * Reads the whole asset [name] as a string, or returns "" if it cannot be read.
 */
fun AssetManager.readAssetToString(name: String): String {
    var inputStream: InputStream? = null
    try {
        inputStream = open(name)
        return IoUtils.readToString(inputStream)
    } catch (e: Exception) {
        return ""
    } finally {
        // This runs on both paths; inputStream is still null if open() itself threw.
        IoUtils.closeQuietly(inputStream)
    }
}
