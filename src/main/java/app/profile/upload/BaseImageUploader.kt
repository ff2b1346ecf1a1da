/*
 * Runs the shared upload flow for a cropped image. The file is uploaded to get a token, a subclass
 * turns the token into its own request, and subclass hooks are told of start, success and error. A
 * loading dialog shows while the chain runs, and cancelling the dialog disposes the subscription.
 */
package app.profile.upload

import android.content.DialogInterface
import app.media.util.AvatarPicker
import app.page.ThemedPageActivity
import app.ui.loading.LoadingTransformer
import g.m.d.y1.b1.upload.uploadFile
import com.dalrario.kwik.profile.R
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.io.File

/**
 * 上传头像/背景图 基类
 *
 * @param T 上传接口返回的结果类型
 */
abstract class BaseImageUploader<T> : AvatarPicker.AvatarCallback {

    override fun onCropped(activity: ThemedPageActivity, imageFile: File) {
        val builder = LoadingTransformer.Builder(activity)
            .apply { setMessageRes(R.string.uploading) }

        // The start hook runs when compose builds the chain, so it fires once per onCropped call,
        // before subscribing rather than when bytes start moving.
        val uploadDisposable = uploadFile(imageFile.absolutePath, false)
            .compose(object : SingleTransformer<String, String> {
                override fun apply(upstream: Single<String>): SingleSource<String> {
                    onUploadStart()
                    return upstream
                }

            })
            .flatMap(object : Function<String, Single<T>> {
                override fun apply(token: String): Single<T> {
                    return createUploadRequest(token)
                }
            })
            .doOnSuccess(object : Consumer<T> {
                override fun accept(response: T) {
                    // doOnSuccess sits above doOnError, so an exception thrown from
                    // onUploadSuccess also reaches onError.
                    onUploadSuccess(response, imageFile)
                }
            })
            .doOnError(object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    onError(t)
                }
            })
            .toObservable()
            .compose(LoadingTransformer(builder))
            .subscribe()
            .also { builder.setCancelListener(UploadCancelListener(it)) }
    }

    protected abstract fun createUploadRequest(token: String): Single<T>

    protected abstract fun onUploadStart()

    protected abstract fun onUploadSuccess(result: T, imageFile: File)

    protected abstract fun onError(error: Throwable)

    private class UploadCancelListener constructor(private val disposable: Disposable) :
        DialogInterface.OnCancelListener {

        override fun onCancel(dialog: DialogInterface) {
            disposable.dispose()
        }
    }
}
