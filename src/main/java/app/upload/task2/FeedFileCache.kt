/*
 * Keeps feed id to file path pairs in memory; a lookup returns a File only for a non-empty path
 * that still exists.
 */
package app.upload.task2

import java.io.File
import java.util.LinkedHashMap

object FeedFileCache {

    private val pathsByFeedId = LinkedHashMap<String, String>()

    fun getFile(feedId: String): File? {
        val path = pathsByFeedId[feedId]
        return if (path.isNullOrEmpty()) null else File(path).takeIf { it.exists() }
    }

    fun putFilePath(feedId: String, path: String) {
        pathsByFeedId[feedId] = path
    }

}
