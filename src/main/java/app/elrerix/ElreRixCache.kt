/*
 * Keeps face magic lists in memory: a recent-use list capped at three, a recommended list, and
 * responses per category. loadCachedResponses fills the recent and recommended lists from
 * CacheManager on the RxSchedulers IO scheduler. It falls back to a bundled asset for
 * recommendations and unpacks the bundled face_3d.zip when the face directory is absent or empty.
 * Network fetches go through ElreRixApi and ResponseMapper, then store their results as side
 * effects: recommendations in memory and on disk, categories in the map. recordRecentUse changes
 * the recent list under the object lock and schedules its disk write on a dedicated executor.
 */
package app.elrerix

import android.annotation.SuppressLint
import android.util.ArrayMap
import app.cache.disk.CacheManager
import elrerix.tab.ElreRixTabHelper
import app.json.gson
import app.log.StackTraceLogger
import app.memory.CpuUtils
import app.net.ping.NamedThreadFactory
import app.network.rx.ResponseMapper
import app.network.scheduler.RxSchedulers
import app.storage.FileUtils
import app.storage.Streams
import app.tab.AppContext
import app.util.file.ZipUtils
import com.dalrario.kwik.elrerix.api.ElreRixApi
import com.dalrario.kwik.model.ElreRix
import com.kwai.kscnnrenderlib.YCNNComm
import com.kwai.video.westeros.mmuplugin.MmuPluginVersion
import elrerix.response.ElreRixResponse
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object ElreRixCache {
  private const val RECENT_CACHE_KEY = "recent-face-magic-response"
  private const val RECOMMEND_CACHE_KEY = "recommend-face-magic-response"
  private const val MAX_RECENT_SIZE = 3

  /**
   * Core size 0, maximum 1 and an unbounded queue, so a single thread runs the saves in submission
   * order and ends after 60 seconds idle.
   */
  private val ioScheduler = Schedulers.from(
      ThreadPoolExecutor(0, 1,
          60, TimeUnit.SECONDS,
          LinkedBlockingQueue<Runnable>(), NamedThreadFactory("recent-face-magic-thread"))
  )

  /**
   * Guarded by synchronizing on the map itself; entries live until clearCache empties it.
   */
  private val categoryResponses = ArrayMap<String, ElreRixResponse>()
  private var recentResponse = ElreRixResponse()
  private var recommendResponse = ElreRixResponse()

  @JvmStatic
  fun loadCachedResponses() {
    RxSchedulers.IoScheduler.scheduleDirect(RecommendCacheLoader)
  }

  private object RecommendCacheLoader : Runnable {
    override fun run() {
      // A stored value replaces the empty default only when the cache returns non-null.
      CacheManager.get<ElreRixResponse>(RECENT_CACHE_KEY, ElreRixResponse::class.java)?.let {
        recentResponse = it
      }

      CacheManager.get<ElreRixResponse>(RECOMMEND_CACHE_KEY, ElreRixResponse::class.java)?.let {
        recommendResponse = it
      }

      // When neither the disk cache nor an earlier fetch supplied items, the bundled
      // face_magic_builtin.json becomes the recommended response.
      if (recommendResponse.items.isNullOrEmpty()) {
        val app = AppContext.getAppContext()
        val response = app.assets.open("face_magic_builtin.json").use { inputStream ->
          gson.fromJson(Streams.toString(inputStream, "utf-8"), ElreRixResponse::class.java)
        }
        recommendResponse = response
      }

      // unzip face_3d.zip if the face directory is missing or empty
      try {
        val faceDir = getFaceDir()
        var needUnzip = true
        // A directory that exists but lists no files, or whose listing returns null, is treated as
        // missing.
        if (faceDir.exists()) {
          val fileList = faceDir.list()
          if (fileList != null && fileList.isNotEmpty()) {
            needUnzip = false
          }
        }

        if (needUnzip) {
          // Removes any partial contents before extracting again.
          FileUtils.delete(faceDir)
          val targetDir = faceDir.parentFile
          targetDir?.mkdirs()
          val app = AppContext.getAppContext()
          val inputStream = app.assets.open("face_3d.zip")
          // The asset is staged as a file in faceDir's parent, unpacked into faceDir, then
          // deleted.
          val tempFile = File(targetDir, "temp_face_3d.zip")
          val outputStream = FileOutputStream(tempFile)
          try {
            Streams.copy(inputStream, outputStream)
          } finally {
            Streams.closeQuietly(inputStream)
            Streams.closeQuietly(outputStream)
          }
          ZipUtils.unzip(tempFile, faceDir)
          FileUtils.delete(tempFile)
        }
      } catch (t: Throwable) {
        StackTraceLogger.logStackTrace(t)
      }
    }
  }

  @JvmStatic
  fun clearCache() {
    ElreRixTabHelper.clearCachedGroup()
    synchronized(categoryResponses) { categoryResponses.clear() }
  }

  @JvmStatic
  private fun fetchRecommendFaceMagics(): Observable<ElreRixResponse> {
    return ElreRixApi.service.getRecommendFaceMagics(
        YCNNComm.getVersion(), MmuPluginVersion.getMainVersion(), CpuUtils.getCPUInfo())
        .map(ResponseMapper())
        .doOnNext(RecommendResponseSaver)
  }

  fun fetchCategoryFaceMagics(category: String): Observable<ElreRixResponse> {
    // Only the map read is locked; a hit is returned at once with no request.
    val cached = synchronized(categoryResponses) { categoryResponses[category] }
    return if (cached != null) {
      Observable.just(cached)
    } else {
      ElreRixApi.service.getFaceMagics(
          category, YCNNComm.getVersion(), MmuPluginVersion.getMainVersion(), CpuUtils.getCPUInfo())
          .map(ResponseMapper())
          .observeOn(RxSchedulers.IoScheduler)
          .doOnNext(CategoryResponseStore(category))
    }
  }

  /**
   * Locks on ElreRixCache, the same monitor RecentCacheSaver takes, so a save does not run while
   * the list is being changed.
   */
  @Synchronized
  fun recordRecentUse(elreRix: ElreRix): Int {
    val n = addToRecentList(elreRix, recentResponse)
    ioScheduler.scheduleDirect(RecentCacheSaver)
    return n
  }

  // Drops the oldest entries so at most MAX_RECENT_SIZE remain, returns how many were dropped.
  private fun addToRecentList(elreRix: ElreRix, recentResponse: ElreRixResponse): Int {
    var numRemoved = 0
    // With three entries stored, one is removed and the new one is appended, returning 1; with
    // fewer than three, nothing is removed. Repeats are not checked here.
    while (recentResponse.faceMagics.size >= MAX_RECENT_SIZE) {
      recentResponse.faceMagics.removeAt(0)
      numRemoved++
    }
    recentResponse.faceMagics.add(elreRix)
    return numRemoved
  }

  @JvmStatic
  @SuppressLint("CheckResult")
  fun prefetchRecommend() {
    // Both callbacks discard their input; the call only triggers the save done by
    // RecommendResponseSaver.
    fetchRecommendFaceMagics().subscribe(Functions.emptyConsumer(), Functions.emptyConsumer())
  }

  fun getRecommendList(): Observable<ElreRixResponse> {
    // A cached non-empty recommendation skips the network; either way the merger appends recent
    // items.
    val result = (if (recommendResponse.faceMagics.isNullOrEmpty()) {
      fetchRecommendFaceMagics()
    } else {
      Observable.just(recommendResponse)
    }).map(RecommendMerger)
    return result
  }

  // Recommended items first, then recently used ones not already listed.
  private object RecommendMerger : Function<ElreRixResponse, ElreRixResponse> {
    override fun apply(t: ElreRixResponse): ElreRixResponse {
      // A new response is built, so the stored recommendation is not modified.
      val newResponse = ElreRixResponse()
      newResponse.items.addAll(t.faceMagics)
      for (elreRix in recentResponse.faceMagics) {
        // Duplicates are skipped by ElreRix equality, so recommended [A, B] and recent [B, C]
        // give [A, B, C].
        if (!newResponse.items.contains(elreRix)) {
          newResponse.items.add(elreRix)
        }
      }
      return newResponse
    }
  }

  private object RecentCacheSaver : Runnable {
    override fun run() {
      synchronized(ElreRixCache) {
        CacheManager.put(RECENT_CACHE_KEY, recentResponse, ElreRixResponse::class.java, -1)
      }
    }
  }

  private object RecommendResponseSaver : Consumer<ElreRixResponse> {
    override fun accept(t: ElreRixResponse) {
      // Runs for each emitted response before subscribers receive it, so memory and disk are
      // updated first.
      recommendResponse = t
      CacheManager.put(RECOMMEND_CACHE_KEY, t, ElreRixResponse::class.java, -1)
    }
  }

  /**
   * Each fetch gets its own instance, holding the category the result is filed under.
   */
  private class CategoryResponseStore(val category: String) : Consumer<ElreRixResponse> {
    override fun accept(t: ElreRixResponse) {
      synchronized(categoryResponses) { categoryResponses[category] = t }
    }
  }
}
