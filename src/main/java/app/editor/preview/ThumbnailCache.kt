/*
 * Caches video frame thumbnails of an editor project, keyed by presentation time in milliseconds.
 * Each is rendered at the given height with a width that keeps the aspect ratio; for example,
 * height 100 with a 1920 by 1080 project gives 100 * 1920 / 1080 = 177 in integer division.
 * getThumbnail returns a cached bitmap at once, or on a miss returns null and queues a load on one
 * background worker. The worker renders the frame, stores it, then tells each listener on the UI
 * thread, so callers read again from onThumbnailReady.
 */
package app.editor.preview

import android.graphics.Bitmap
import app.tab.AppContext
import app.util2.ThreadUtils
import com.xyz.library.java.utils.time.DoubleTimeUnit
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.ThumbnailGenerator
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ThumbnailCache(
    private val project: EditorSdk2.VideoEditorProject, private var height: Int
) {
    // Keeps the project's aspect ratio at the requested height
    private var width: Int =
        height * EditorSdk2Utils.getComputedWidth(project) / EditorSdk2Utils.getComputedHeight(project)

    /**
     * Created on the first cache miss, with an unbounded queue, so repeated misses for one pts
     * queue duplicate tasks.
     */
    private var executor: ThreadPoolExecutor? = null
    /**
     * Built lazily on the worker thread, only inside loadThumbnail.
     */
    private var thumbnailGenerator: ThumbnailGenerator? = null
    private var thumbnailCache = ConcurrentHashMap<Long, Bitmap>()
    private var listeners: MutableList<ThumbnailListener> = CopyOnWriteArrayList()

    interface ThumbnailListener {
        fun onThumbnailReady(pts: Long)
    }

    fun addListener(listener: ThumbnailListener) {
        // Duplicate registrations are ignored, so a listener is notified once per thumbnail.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: ThumbnailListener) {
        listeners.remove(listener)
    }

    fun getThumbnail(pts: Long): Bitmap? {
        var thumbnail = thumbnailCache[pts]
        if (thumbnail == null) {
            // Single worker thread that is released after a minute without work
            if (executor == null) {
                executor = ThreadPoolExecutor(1, 1, 1L, TimeUnit.MINUTES, LinkedBlockingQueue())
                // Lets the single core thread end after a minute idle; a later execute starts a
                // new one.
                executor!!.allowCoreThreadTimeOut(true)
            }
            executor?.execute { loadThumbnail(pts) }
        }
        return thumbnail
    }

    private fun loadThumbnail(pts: Long) {
        // Skips duplicate requests that were queued before the first one finished.
        if (this.thumbnailCache.containsKey(pts)) return
        if (this.thumbnailGenerator == null) {
            this.thumbnailGenerator = ThumbnailGenerator(AppContext.getContext())
            this.thumbnailGenerator!!.setProject(this.project)
        }
        // pts is in milliseconds and is converted to seconds, for example 1500 becomes 1.5.
        val thumbnail = thumbnailGenerator?.getThumbnailAtPts(
            DoubleTimeUnit.MILLISECONDS.toSeconds(pts.toDouble()), width, height
        )

        // A null result is neither cached nor announced, so a later getThumbnail queues another
        // attempt.
        if (thumbnail != null) {
            thumbnailCache[pts] = thumbnail
            notifyListeners(pts)
        }
    }

    private fun notifyListeners(pts: Long) {
        for (listener in listeners) {
            // The CopyOnWriteArrayList lets listeners be removed while this loop runs.
            ThreadUtils.runOnUiThread { listener.onThumbnailReady(pts) }
        }
    }
}
