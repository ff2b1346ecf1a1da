/*
 * Wraps a callback-based upload of one file in a Single that succeeds with the returned upload id
 * and fails on an error or on an empty id.
 */
package g.m.d.y1.b1.upload

import android.accounts.NetworkErrorException
import com.dalrario.kwik.publish.upload.UploadManager
import app.publish.upload.UploadController as Uploader
import io.reactivex.disposables.Disposable
import io.reactivex.Single
import io.reactivex.functions.Action

fun uploadFile(filePath: String, retry: Boolean): Single<String> {
    // Declared outside create so doFinally can dispose the upload once the Single succeeds, fails
    // or is disposed by its subscriber.
    var disposable: Disposable? = null
    return Single.create<String>({ emitter ->
        disposable = UploadManager.upload(filePath, retry, object : Uploader.UploadListener {
            override fun onSuccess(uploadVideoId: String?) {
                when (uploadVideoId) {
                    // A null or empty id counts as a failure, so subscribers never receive an
                    // empty string.
                    null, "" -> emitter.onError(NetworkErrorException("generate upload token"))
                    else -> emitter.onSuccess(uploadVideoId)
                }
            }

            override fun onError(exception: Throwable?) {
                // A null exception still fails the Single, using the same NetworkErrorException
                // message as the empty-id case.
                if (exception != null) {
                    emitter.onError(exception)
                } else {
                    emitter.onError(NetworkErrorException("generate upload token"))
                }
            }

            override fun onCancel() {

            }

            override fun onProgress(progress: Double) {

            }
        })
    })
            // release the pending upload request
            .doFinally(Action { disposable?.dispose() })
}
