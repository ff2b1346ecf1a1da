/*
 * Uploads a local file as a multipart part named "file" through the shared upload service,
 * reporting progress to the given listener. The response is delivered on the app scheduler, and
 * timeouts get a limited number of retries.
 */
package app.yoda.publish

import app.model.response.NoopResponse
import match.result.ApiResponse
import app.network.scheduler.RxSchedulers
import app.net.multipart.MultipartUtils
import app.net.multipart.UploadProgressListener as UploadListener
import app.upload.service.UploadServices
import io.reactivex.functions.Predicate
import io.reactivex.Observable
import java.io.File
import java.net.SocketTimeoutException

//文件上传
object FileUploader {
    @JvmStatic
    fun uploadFile(bizType: String?, filePath: String, listener: UploadListener): Observable<ApiResponse<NoopResponse>> {
        val createPart = MultipartUtils.createFilePart("file", File(filePath), listener);
        return UploadServices.getUploadService().commonUpload(bizType, createPart)
            .observeOn(RxSchedulers.AppSchedulers)
            .retry(3, SocketTimeoutFilter);
    }

    object SocketTimeoutFilter : Predicate<Throwable> {
        override fun test(t: Throwable): Boolean {
            // Checks the error's cause rather than the error itself, so a SocketTimeoutException
            // thrown directly is not retried.
            return t.cause is SocketTimeoutException;
        }
    }
}
