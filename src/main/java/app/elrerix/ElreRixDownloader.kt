/*
 * Downloads the files a face magic needs and reports when they are in place. fetchElreRix loads
 * the face magic from the API and, through ElreRixMapper, passes it to downloadIfNeeded.
 * downloadIfNeeded emits at once when isElreRixReady holds; otherwise it registers a listener and
 * calls startDownload. buildDownloadTasks lists the model resources first and the face magic
 * archive last. downloadSequentially starts the first request, and each DownloadTaskListener
 * unzips its archive and then starts the next, so only the last request reports success.
 * progressMap, completedMap and listeners are shared by all downloads and are keyed or filtered by
 * face magic id.
 */
package app.elrerix

import android.annotation.SuppressLint
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import app.core.AppDirs
import app.common.ui.MainHandler
import app.core.download.NoSpaceErrorHandler
import app.download.DownloadManager
import app.download.DownloadTask
import elrerix.response.ElreRixSingleResponse
import app.memory.CpuUtils
import app.net.retrofit.GsonProvider
import app.network.rx.ResponseMapper
import app.network.scheduler.RxSchedulers
import app.evmero.log.LogManager
import app.debug.params.ExposureParams
import app.stat.model.event.VideoStatPackage
import app.storage.DirectoryUtils
import app.util.file.FileNameUtils
import app.storage.FileUtils
import app.storage.StorageSpace
import app.ui.loading.LoadingTransformer
import app.util.file.ZipUtils
import app.util2.NetworkUtils
import app.util2.StringUtils2
import app.util2.TapCounter
import app.util2.ThreadUtils
import app.util2.UrlUtils
import com.dalrario.kwik.elrerix.R
import com.dalrario.kwik.elrerix.api.ElreRixApi
import com.dalrario.kwik.model.ElreRix
import com.dalrario.kwik.util.ToastUtil
import com.kwai.kscnnrenderlib.YCNNComm
import com.kwai.video.westeros.mmuplugin.MmuPluginVersion
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Function
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

internal object ElreRixDownloader {

    /**
     * Fraction from 0 to 1 over all requests of a face magic. startDownload sets it to 0 and
     * onConnected updates it; entries are never removed here.
     */
    private val progressMap = ConcurrentHashMap<String?, Float>()
    // true while a download for the face magic id is running
    private val completedMap = ConcurrentHashMap<String?, Boolean>()
    /**
     * Shared by every download. Each CompositeListener iterates this live list, so a listener
     * added mid-download still gets events, and listeners must filter by id themselves.
     */
    private val listeners = CopyOnWriteArrayList<ElreRixListener>()

    /**
     * Sends each event to every listener. Since the list is a CopyOnWriteArrayList, the loop walks
     * a snapshot, so listeners may add or remove themselves during a callback.
     */
    private class CompositeListener(private val mListeners: List<ElreRixListener>) : ElreRixListener {

        override fun onProgress(elreRix: ElreRix, progress: Float) {
            for (l in mListeners) {
                l.onProgress(elreRix, progress)
            }
        }

        override fun onSuccess(elreRix: ElreRix) {
            for (l in mListeners) {
                l.onSuccess(elreRix)
            }
        }

        override fun onError(elreRix: ElreRix, e: Throwable) {
            for (l in mListeners) {
                l.onError(elreRix, e)
            }
        }
    }

    /**
     * Emits the face magic only after downloadIfNeeded has its files in place. The request runs on
     * the IO scheduler and results arrive on the app scheduler.
     */
    fun fetchElreRix(elreRixId: String): Observable<ElreRix> {
        return ElreRixApi.service.getElreRix(elreRixId, YCNNComm.getVersion(),
                MmuPluginVersion.getMainVersion(), CpuUtils.getCPUInfo())
                .map(ResponseMapper())
                .flatMap(ElreRixMapper)
                .compose(LoadingTransformer<ElreRix>())
                .subscribeOn(RxSchedulers.IoScheduler)
                .observeOn(RxSchedulers.AppSchedulers)
    }

    internal interface ElreRixListener {
        fun onProgress(elreRix: ElreRix, progress: Float)
        fun onSuccess(elreRix: ElreRix)
        fun onError(elreRix: ElreRix, e: Throwable)
    }

    /**
     * Handles one request in a face magic's chain. index is its position in mDownloadRequests, and
     * a new instance is made for each next request.
     */
    internal class DownloadTaskListener(val mElreRix: ElreRix,
                                        val mListener: ElreRixListener,
                                        val index: Int,
                                        val mDownloadRequests: List<DownloadTask.DownloadTaskBuilder>) : NoSpaceErrorHandler() {

        private val startTime: Long

        /**
         * Every new request reports 0 to the listener when it is created, before onConnected sends
         * the scaled value.
         */
        init {
            mListener.onProgress(mElreRix, 0f)
            startTime = SystemClock.elapsedRealtime()
        }

        /**
         * Runs on the IO scheduler after a successful unzip. At the last index it clears the
         * running flag and reports success on the main thread; at any other index it starts the
         * next request. For example, with three requests, index 1 starts index 2, and index 2
         * finishes the chain.
         */
        private fun finishOrStartNext() {
            if (index == mDownloadRequests.size - 1) {
                ThreadUtils.runOnMainThread {
                    completedMap.remove(mElreRix.id)
                    mListener.onSuccess(mElreRix)
                }
            } else {
                val next = index + 1
                DownloadManager.getInstance().createTask(mDownloadRequests[next],
                        DownloadTaskListener(mElreRix, mListener, next, mDownloadRequests))
            }
        }

        /**
         * Besides sending the stat event, this schedules the unzip of the downloaded archive on
         * the IO scheduler. The archive path comes from the task and the target folder from its
         * tag, which buildDownloadTasks sets.
         */
        override fun onPending(task: DownloadTask) {
            super.onPending(task)
            val totalBytes: Long
            val downloadedBytes: Long
            val videoStatPackage = VideoStatPackage.VideoStatBase()
            downloadedBytes = task.getDownloadedBytes()
            totalBytes = task.getTotalBytes()
            val url = task.getSourceUrl()
            val domain: String = UrlUtils.extractHost(url)
            TapCounter.getClickCount(domain)
            TapCounter.getImpressionCount(domain)
            val taskHeadTimeCost = SystemClock.elapsedRealtime() - startTime
            val taskConnectTimeCost = SystemClock.elapsedRealtime() - startTime
            val manager = LogManager.getInstance()
            val exposureParams = ExposureParams.defaultBuilder()
                    .setPosition(7)
                    .setSessionId("CDN_STAT_MAGIC_FACE")
                    .setTitle(GsonProvider.GSON.toJson(videoStatPackage))
                    .build()
            manager.addTaskEventLegacy(exposureParams)
            val downloadTaskListener = this
            RxSchedulers.IoScheduler.scheduleDirect {
                // Both base folders are created before unzipping because the target folders lie
                // under them.
                DirectoryUtils.ensureDirectory(AppDirs.getElreRixDir())
                DirectoryUtils.ensureDirectory(AppDirs.getElreRixModelDir())
                val zipFile = File(task.getFilePath())
                val fileDir = File(task.getTag() as String)
                var tmpJsonFile: File? = null
                val result = runCatching {
                    ZipUtils.unzipWithListener(zipFile, fileDir,
                            object : ZipUtils.UnzipListener {
                                // A check.json marks a model resource archive. It is renamed to
                                // the archive name without its extension plus .json, e.g.
                                // 12345.tmp gives 12345.json, which is the file getResourceFile
                                // later checks for.
                                override fun onUnzipped(unzippedDir: File) {
                                    tmpJsonFile = File(unzippedDir, "check.json")
                                    if (tmpJsonFile!!.exists()) {
                                        FileUtils.move(tmpJsonFile,
                                                File(unzippedDir, FileNameUtils.getNameWithoutExtension(zipFile.name) + ".json"))
                                    } else {
                                        FileUtils.delete(fileDir)
                                        FileUtils.delete(File(unzippedDir, "__MACOSX"))
                                        // a single top-level directory is moved up into the unzipped dir
                                        val files = unzippedDir.listFiles()
                                        if (files != null && files.size == 1) {
                                            val subDir = unzippedDir.listFiles()?.firstOrNull()
                                            if (subDir != null && subDir.isDirectory) {
                                                FileUtils.moveDirectory(unzippedDir.listFiles()!!.first(), unzippedDir)
                                            }
                                        }
                                    }
                                }
                            })
                }
                // The archive is deleted only after the unzip succeeds, and then the chain
                // continues from this listener.
                if (result.isSuccess) {
                    FileUtils.delete(zipFile)
                    downloadTaskListener.finishOrStartNext()
                }
                // Everything this face magic wrote is removed, so isElreRixReady does not accept
                // a partial result.
                result.exceptionOrNull()?.let {
                    FileUtils.delete(zipFile)
                    tmpJsonFile?.let { jsonFile -> FileUtils.delete(jsonFile) }
                    FileUtils.delete(getMagicDir(mElreRix))
                    // Keeps the error callback on the main thread, as with onSuccess in
                    // finishOrStartNext, so listeners such as the emitter in downloadIfNeeded get
                    // both outcomes on that thread.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        downloadTaskListener.onFailure(task, it)
                    } else {
                        MainHandler.mainHandler.post { downloadTaskListener.onFailure(task, it) }
                    }
                }
                val resourceName = mElreRix.chineseName
                val completedMessage = (resourceName + "[" + index + "]" + "/"
                        + "[" + mDownloadRequests.size + "]" + ": "
                        + "completed")
            }
        }

        override fun onConnected(task: DownloadTask, downloadedBytes: Long, totalBytes: Long) {
            super.onConnected(task, downloadedBytes, totalBytes)
            val progress: Float
            // A total of -1 means the size is unknown, so this event reports no progress.
            if (totalBytes == -1L) {
                return
            } else {
                // progress of this request scaled over all requests of the face magic
                progress = (index + downloadedBytes.toFloat() / totalBytes) / mDownloadRequests.size
                // Example: with two requests, the second one half done gives (1 + 0.5) / 2 = 0.75.
                progressMap[mElreRix.id] = progress
            }
            mListener.onProgress(mElreRix, progress)
            val resourceName = mElreRix.chineseName
            val progressMessage = (resourceName + "[" + index + "]" + "/"
                    + "[" + mDownloadRequests.size + "]" + ": "
                    + "progress" + " = " + progress)
        }

        /**
         * Clears the running flag and reports the error. No later request in the chain is started,
         * and this listener leaves the task: a later try brings its own.
         */
        override fun onFailure(task: DownloadTask, e: Throwable) {
            super.onFailure(task, e)
            task.removeListener(this)
            e.printStackTrace()
            completedMap.remove(mElreRix.id)
            mListener.onError(mElreRix, e)
            val resourceName = mElreRix.chineseName
            val errorLog = (resourceName + "[" + index + "]" + "/"
                    + "[" + mDownloadRequests.size + "]" + ": "
                    + "error")
            val totalBytes: Long
            val downloadedBytes: Long
            val videoStatPackage = VideoStatPackage.VideoStatBase()
            downloadedBytes = task.getDownloadedBytes()
            totalBytes = task.getTotalBytes()
            val url = task.getSourceUrl()
            val domain: String = UrlUtils.extractHost(url)
            // The error text is the stack trace followed by describeTask's file path, file
            // existence and free space.
            val errorMessage: String = StringUtils2.toStringOrEmpty(Log.getStackTraceString(e)) + describeTask(task)
            TapCounter.getClickCount(domain)
            TapCounter.getImpressionCount(domain)
            val manager = LogManager.getInstance()
            val exposureParams = ExposureParams.defaultBuilder()
                    .setPosition(8)
                    .setSessionId("CDN_STAT_MAGIC_FACE")
                    .setTitle(GsonProvider.GSON.toJson(videoStatPackage))
                    .build()
            manager.addTaskEventLegacy(exposureParams)
        }
    }

    /**
     * Lists the model resources that have a URL and whose json file is missing, then the face
     * magic archive if it has one. This makes the archive the last request, and its success ends
     * the chain. Each file is saved as a .tmp name, and the tag holds the folder to unzip into.
     */
    private fun buildDownloadTasks(magic: ElreRix): List<DownloadTask.DownloadTaskBuilder> {
        val tasks: MutableList<DownloadTask.DownloadTaskBuilder> = ArrayList()
        val resources = magic.modelResource

        resources?.forEach { resource ->
            val rawKey = getResourceKey(resource)
            val file = getResourceFile(resource)
            if (!file.exists() && resource.url.isNotEmpty()) {
                val builder = DownloadTask.DownloadTaskBuilder(resource.url)
                builder.setDestinationDir(getModelResourceDir().absolutePath)
                // The name is the resource key, a hash that may be negative, e.g. -42.tmp; an
                // archive with a check.json then yields -42.json.
                builder.setDestinationFileName(rawKey.toString() + ".tmp")
                builder.setTag(getModelResourceDir().absolutePath)
                tasks.add(builder)
            }
        }

        if (!magic.resource.isNullOrEmpty()) {
            val file = getMagicDir(magic)
            val builder = DownloadTask.DownloadTaskBuilder(magic.resource)
            // The archive is saved next to the magic dir as the id plus .tmp and is unzipped into
            // the magic dir itself.
            builder.setDestinationDir(file.parentFile!!.absolutePath)
            builder.setDestinationFileName(file.name + ".tmp")
            builder.setTag(file.absolutePath)
            tasks.add(builder)
        }

        return tasks
    }

    @SuppressLint("CheckResult")
    @JvmStatic
    fun downloadIfNeeded(elreRix: ElreRix): Observable<ElreRix> {
        // Emits the face magic and completes once its files are ready, or fails. Disposing the
        // subscription removes the listener.
        return Observable.create { emitter: ObservableEmitter<ElreRix> ->
            if (isElreRixReady(elreRix)) {
                emitter.onNext(elreRix)
                emitter.onComplete()
                return@create
            }

            val elreRixId = elreRix.id
            val listener: ElreRixListener = object : ElreRixListener {
                override fun onSuccess(elreRix: ElreRix) {
                    // This listener hears every download, so events for other ids are dropped.
                    if (elreRix.id != elreRixId) return
                    emitter.onNext(elreRix)
                    emitter.onComplete()
                }

                override fun onError(elreRix: ElreRix, e: Throwable) {
                    if (elreRix.id != elreRixId) return
                    emitter.onError(e)
                }

                override fun onProgress(elreRix: ElreRix, progress: Float) {
                }
            }

            // The listener is registered before startDownload so that no event of this download is
            // missed.
            addListener(listener)
            emitter.setCancellable { removeListener(listener) }
            val started = startDownload(elreRix)
            if (!started) {
                emitter.onError(Exception("face magic resource download error"))
                removeListener(listener)
            }
        }
    }

    /**
     * Returns false with an error toast when offline or when nothing is left to download.
     * Otherwise it starts the chain and marks the id as running with progress 0.
     */
    fun startDownload(elreRix: ElreRix): Boolean {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.error(R.string.network_unavailable)
            return false
        }
        val tasks = buildDownloadTasks(elreRix)
        if (tasks.isEmpty()) {
            ToastUtil.error(R.string.error)
            return false
        }
        downloadSequentially(elreRix, tasks)
        completedMap[elreRix.id] = true
        progressMap[elreRix.id] = 0f
        return true
    }

    /**
     * Starts only the first request; each DownloadTaskListener starts the next one after its
     * unzip.
     */
    private fun downloadSequentially(magic: ElreRix, builders: List<DownloadTask.DownloadTaskBuilder>) {
        if (builders.isEmpty()) {
            return
        }
        val builder = builders.first()
        val listener = DownloadTaskListener(magic, CompositeListener(listeners), 0, builders)
        DownloadManager.getInstance().createTask(builder, listener)
    }

    /**
     * True only while startDownload's flag is set, that is, from the start of the chain until its
     * success or failure clears it.
     */
    fun isDownloaded(elreRix: ElreRix): Boolean {
        return java.lang.Boolean.TRUE == completedMap[elreRix.id]
    }

    /**
     * Reads the stored fraction, using 0 when there is none, and truncates it to an Int.
     */
    fun getProgress(elreRix: ElreRix): Int {
        return java.lang.Float.valueOf(progressMap.getOrElse(elreRix.id, { null })
                ?: 0f).toInt()
    }

    fun addListener(listener: ElreRixListener): Boolean {
        return listeners.add(listener)
    }

    fun removeListener(listener: ElreRixListener): Boolean {
        return listeners.remove(listener)
    }

    fun describeTask(downloadTask: DownloadTask): String {
        val builder: String = "FilePath: " + downloadTask.getFilePath() + "\n" +
                "FileExist: " + File(downloadTask.getFilePath()).exists() + "\n" +
                "AvailableSize: " + StorageSpace.getAvailableSpace(downloadTask.getFilePath())
        return builder
    }

    /**
     * Turns each API response into the download step. A null face magic throws inside flatMap and
     * reaches subscribers as an error.
     */
    object ElreRixMapper : Function<ElreRixSingleResponse, Observable<ElreRix>> {
        override fun apply(response: ElreRixSingleResponse): Observable<ElreRix> {
            return downloadIfNeeded(response.elreRix!!)
        }
    }
}
