/*
 * Uploads local files through UploadManager as RxJava Singles and turns each returned token into
 * an UploadInfo carrying the file's size, dimensions and duration. uploadAndGetTokens picks the
 * path. Media files get a generated thumbnail uploaded as the cover plus the transcoded original.
 * Other files are uploaded once, and that single result serves as both cover and list entry.
 * Either way the caller gets a pair of JSON strings, a cover object first and a one-item list
 * second.
 */
package app.upload.task

import app.json.toJson
import app.media.util.MediaUtils
import app.network.scheduler.RxSchedulers
import app.publish.upload.UploadController
import app.storage.FileUtils
import app.util.file.MediaTypes
import app.util2.MediaInfo
import com.google.gson.annotations.SerializedName
import com.dalrario.kwik.publish.upload.UploadManager
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import java.io.File

object UploadRepository {

    fun createUploadInfo(path: String, token: String): UploadInfo {
        val mediaSize = MediaInfo.getMediaSize(path)
        return UploadInfo(token = token, width = mediaSize.width, height = mediaSize.height, duration = MediaInfo.getDuration(path), size = FileUtils.getSize(File(path)))
    }

    /**
     * markAsCover and markAsType change the passed object in place and return it, so later calls
     * on the same instance overwrite earlier marks.
     */
    fun markAsCover(info: UploadInfo): UploadInfo {
        info.type = 1
        info.index = "COVER"
        return info
    }

    fun markAsType(info: UploadInfo, type: Int): UploadInfo {
        info.type = type
        info.index = "0"
        return info
    }

    fun uploadAndGetTokens(path: String): Single<Pair<String, String>> {
        return if (MediaTypes.isMediaFile(path)) uploadCoverAndVideo(path) else uploadFileToken(path)
    }

    fun fetchCoverInfo(path: String): Single<UploadInfo> {
        // Thumbnail generation runs on the IO scheduler, and the resulting thumbnail is uploaded
        // without transcoding.
        return Single.fromCallable { MediaUtils.generateThumbnail(path) }
            .subscribeOn(RxSchedulers.IoScheduler)
            .flatMap { uploadInternal2(it, false) }
    }

    fun uploadInternal2(path: String, transcode: Boolean): Single<UploadInfo> {
        var disposable: Disposable? = null
        // The Single ends only through onError or onSuccess, since onCancel and onProgress emit
        // nothing. A null error or token fails on the !! before it reaches the emitter.
        return Single.create<String> { emitter ->
            disposable = UploadManager.upload(path, transcode, object : UploadController.UploadListener {
                    override fun onCancel() {}

                    override fun onError(e: Throwable?) = emitter.onError(e!!)

                    override fun onProgress(progress: Double) {}

                    override fun onSuccess(token: String?) = emitter.onSuccess(token!!)
                })
        // Cancels the running upload when the subscriber disposes.
        }.doOnDispose { disposable?.dispose() }.map { token -> createUploadInfo(path, token) }
    }

    fun uploadFileToken(path: String): Single<Pair<String, String>> {
        return uploadInternal2(path, false).map { info ->
            val cover = markAsCover(info)
            // cover.toJson() runs before markAsType changes the same object. The first string keeps
            // index COVER, and the list entry has index 0. Both have type 1.
            cover.toJson() to listOf(markAsType(cover, 1)).toJson()
        }
    }

    fun uploadCoverAndVideo(path: String): Single<Pair<String, String>> {
        val covers = fetchCoverInfo(path).map { info -> markAsCover(info).toJson() }
        val videos = uploadInternal2(path, true).map { info -> listOf(markAsType(info, 0)).toJson() }
        // Subscribing starts both uploads. The pair is emitted only after both succeed, and an
        // error from either fails the result.
        return Single.zip(covers, videos, BiFunction { cover: String, video: String -> cover to video })
    }

    class UploadInfo(
        @SerializedName("type") var type: Int = 0,
        @SerializedName("index") var index: String = "0",
        @SerializedName("info") val token: String,
        @SerializedName("width") val width: Int,
        @SerializedName("height") val height: Int,
        @SerializedName("duration") val duration: Long,
        @SerializedName("size") val size: Long)

}
