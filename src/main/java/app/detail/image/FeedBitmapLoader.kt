/*
 * Turns a feed's six vote images into density-scaled bitmaps, reading them from disk when
 * possible. collectUrls picks the first URL of each of six lists, and cacheFileFor maps each URL
 * to a file in the vote directory. loadFeedBitmaps decodes cached files on the IO scheduler and
 * flags the result true. Otherwise it zips six downloads and flags the result false. Every bitmap
 * goes through scaleBitmap.
 */
package app.detail.image

import android.graphics.Bitmap
import app.core.AppDirs
import app.download.DownloadObservables
import app.network.scheduler.RxSchedulers
import app.util2.AppContext
import app.util2.BitmapUtils
import com.dalrario.kwik.model.Feed
import io.reactivex.Observable
import io.reactivex.functions.Function6
import java.io.File

object FeedBitmapLoader {

    /**
     * Scales by density/3 and truncates; for example, density 2.0 with 90 px gives 60, and density
     * 3.0 leaves the size unchanged.
     */
    fun toDensityPixels(sizePx: Int): Int {
        val density = AppContext.getApp().getResources().getDisplayMetrics().density
        return ((density / 3f) * sizePx).toInt()
    }

    private fun scaleBitmap(src: Bitmap): Bitmap {
        val scaledW = toDensityPixels(src.getWidth())
        val scaledH = toDensityPixels(src.getHeight())
        return BitmapUtils.scale(src, scaledW, scaledH, null)
    }

    /**
     * The file name is the text after the last '/', or the whole URL when there is none (-1 + 1 =
     * 0); URLs ending in the same segment share one file.
     */
    private fun cacheFileFor(url: String): File {
        val dir = AppDirs.getVoteDir()
        val idx = url.lastIndexOf('/')
        val name = url.substring(idx + 1)
        return File(dir, name)
    }

    /**
     * Nothing is emitted until the task reports completion; decoding runs on whatever thread the
     * download observable emits on.
     */
    private fun loadBitmap(url: String): Observable<Bitmap> {
        val target = cacheFileFor(url)
        return DownloadObservables.createDownloadObservable(url, target)
            .filter { downloadTask -> downloadTask.isCompleted }
            .map { downloadTask -> scaleBitmap(BitmapUtils.decodeFile(File(downloadTask.filePath))) }
    }

    /**
     * A missing level or an empty list gives an empty list, so the result is either empty or six
     * URLs: positive normal, selected and dynamic, then negative in the same order.
     */
    private fun collectUrls(f: Feed): List<String> {
        val photo = f.mPhoto ?: return emptyList()
        val pc = photo.photoCount ?: return emptyList()
        val pos = pc.positive ?: return emptyList()
        val neg = pc.negative ?: return emptyList()
        return listOf(
            pos.staticNormalUrls?.firstOrNull() ?: return emptyList(),
            pos.staticSelectedUrls?.firstOrNull() ?: return emptyList(),
            pos.dynamicUrls?.firstOrNull() ?: return emptyList(),
            neg.staticNormalUrls?.firstOrNull() ?: return emptyList(),
            neg.staticSelectedUrls?.firstOrNull() ?: return emptyList(),
            neg.dynamicUrls?.firstOrNull() ?: return emptyList()
        )
    }

    fun loadFeedBitmaps(f: Feed): Observable<Pair<Array<Bitmap>, Boolean>> {
        val urls = collectUrls(f)
        // With no URLs, the observable completes without emitting.
        if (urls.isEmpty()) return Observable.empty()
        // Decode from the local cache when every file is present, otherwise download all of them
        return if (urls.all { cacheFileFor(it).exists() }) {
            Observable.fromCallable {
                val arr = urls.map { u ->
                    val bmp = BitmapUtils.decodeFile(cacheFileFor(u))
                    scaleBitmap(bmp)
                }.toTypedArray()
                Pair(arr, true)
            }.subscribeOn(RxSchedulers.IoScheduler)
        } else {
            // Zip emits once, when all six downloads have produced a bitmap, keeping the array in
            // urls order; an error from any source ends it with that error.
            Observable.zip(
                loadBitmap(urls[0]),
                loadBitmap(urls[1]),
                loadBitmap(urls[2]),
                loadBitmap(urls[3]),
                loadBitmap(urls[4]),
                loadBitmap(urls[5]),
                Function6<Bitmap, Bitmap, Bitmap, Bitmap, Bitmap, Bitmap, Pair<Array<Bitmap>, Boolean>> { b0, b1, b2, b3, b4, b5 ->
                    Pair(arrayOf(b0, b1, b2, b3, b4, b5), false)
                }
            )
        }
    }
}
