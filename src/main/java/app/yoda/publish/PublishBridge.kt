/*
 * Turns a web page's publish request into a file download, followed by an automatic upload, an
 * editor, or the publish page. publishWhenOnline checks connectivity and
 * checkPermissionThenPublish requests write-storage permission. downloadFile then fetches the URL
 * into the app files directory while a loading dialog is shown. The download listener picks one
 * route from the JsPublishParams predicates, closing the dialog on the UI thread first.
 * Auto-publish goes through publishAfterLogin to publishVideo, which hands an upload request to
 * PublishManager.
 */
package app.yoda.publish

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import app.activity.callback.SimpleResultCallback
import app.common.ui.ResourceUtils
import app.core.AppDirs
import app.download.DownloadListenerAdapter
import app.download.DownloadManager
import app.download.DownloadTask
import app.edit.intent.VideoIntentFactory
import app.feed.model.PublishStartedEvent
import app.fragment.LoadingDialog
import com.app.main.plugin.api.login.LoginModule
import app.media.util.MediaUtils
import app.media.util.PermissionHelper
import app.net.retrofit.GsonProvider
import app.network.scheduler.RxSchedulers
import app.photo.meta.encodeToString
import app.publish.PublishManager
import app.publish.PublishRequest
import app.publish.upload.UploadRequest
import com.app.main.plugin.api.publish.PublishModule
import com.app.main.plugin.api.publish.params.PassThroughFactory
import com.app.main.plugin.api.publish.params.PreviewStatistics
import app.util.file.FileNameUtils
import app.ui.loading.LoadingTransformer
import app.util2.CancelDispatcher
import app.util2.MediaPatterns
import app.util2.NetworkUtils
import app.util2.ThreadUtils
import app.yoda.bridge.publish.JsPublishParams
import com.garrato.log.PhotoMeta
import com.garrato.log.Publish
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.module.impl.edit.VideoEditIntentParams
import com.dalrario.kwik.module.impl.edit.params.ImageParams
import com.dalrario.kwik.module.impl.publish.PublishIntentParams
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams
import com.dalrario.kwik.util.ToastUtil
import com.dalrario.kwik.yodaweb.R
import com.xyz.library.inject.module.ModuleManager
import androidx.fragment.app.FragmentActivity
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import java.io.File

object PublishBridge {
    /**
     * True only when autoPublish is exactly true; null counts as false.
     */
    fun isAutoPublish(params: JsPublishParams): Boolean {
        return params.autoPublish == true
    }

    fun isImageType(params: JsPublishParams): Boolean {
        return TextUtils.equals(params.mediaType, "image")
    }

    /**
     * True only when autoPublish is exactly false (null gives false) and action is null or "edit".
     * For example, autoPublish=false with action="post" gives false, so post requests reach the
     * isPostType branch in downloadFile.
     */
    fun isDraftEdit(params: JsPublishParams): Boolean {
        if (params.autoPublish != false) {
            return false
        } else if (params.action != null && !TextUtils.equals(params.action, "edit")) {
            return false
        }
        return true
    }

    fun isPostType(params: JsPublishParams): Boolean {
        return params.autoPublish == false && TextUtils.equals(params.action, "post")
    }

    fun isVideoType(params: JsPublishParams): Boolean {
        return TextUtils.equals(params.mediaType, "video")
    }

    /**
     * Matches the path against the shared video pattern; openPublishPage uses this to choose
     * position 1 for video-like paths and 2 for all others.
     */
    fun matchesPathPattern(filePath: File): Boolean {
        return MediaPatterns.getVideoPattern().matcher(filePath.path).find();
    }

    /**
     * position uses the same scheme as openPublishPage, 1 for video and 2 for image. An empty
     * coverPath makes publishVideo use the media file itself as the cover.
     */
    fun publishAfterLogin(activity: FragmentActivity, filePath: String, position: Int, coverPath: String = "") {
        // When hasNoServiceToken() is false, a login screen is shown, and publishing happens only
        // after an OK result if hasNoServiceToken() then returns true. When it is already true,
        // publishing starts at once.
        if (!Me.getInstance().hasNoServiceToken()) {
            ModuleManager.getModule(LoginModule::class.java)
                .login(activity,
                    "PUBLISH_IMAGE_FROM_H5",
                    ResourceUtils.getString(R.string.post_to_login),
                    object : SimpleResultCallback() {
                        override fun onActivityResultOk(data: Intent?) {
                            if (Me.getInstance().hasNoServiceToken()) {
                                publishVideo(filePath, coverPath, position);
                            }
                        }
                    });
        } else {
            publishVideo(filePath, coverPath, position);
        }
    }

    fun publishWhenOnline(jsPublishParams: JsPublishParams, activity: FragmentActivity) {
        if (NetworkUtils.isConnected()) {
            checkPermissionThenPublish(jsPublishParams, activity)
        } else {
            ToastUtil.error(R.string.network_failed_tip)
        }
    }

    //下载文件后按参数发布或进入编辑页
    fun downloadFile(params: JsPublishParams?, activity: FragmentActivity?) {
        // Returns without showing a dialog or starting a download when params or its url is null.
        if (params?.url == null) return;
        val url = params.url ?: ""
        val loadingDialog = LoadingDialog();
        loadingDialog.setLabelRes(R.string.loading);
        // With a null activity nothing happens past this point, since the dialog and every route
        // below need it.
        if (activity != null) {
            // The dialog is shown and dismissed only through runOnUiThread, whatever thread calls
            // downloadFile or runs the listener.
            ThreadUtils.runOnUiThread(Runnable {
                loadingDialog.show(activity.supportFragmentManager, null);
            })
            val fileExtension = "." + FileNameUtils.getExtension(url);
            // The file name is the URL's hash code plus its extension, so "…/a.jpg" becomes
            // "<hash>.jpg" and repeated downloads of one URL share a destination file.
            val destFileName = url.hashCode().toString() + fileExtension
            val destFile = File(AppDirs.getFilesDir2(), destFileName);

            val builder = DownloadTask.DownloadTaskBuilder(url);
            builder.setDestinationDir(destFile.getParent());
            builder.setDestinationFileName(destFile.getName());
            builder.setAllowedNetworkTypes(3);
            val downloadTaskId = DownloadManager.getInstance().createTask(builder, object : DownloadListenerAdapter() {
                override fun onPending(task: DownloadTask) {
                    // The task is removed from the manager before routing. The branches below are
                    // tested in order, and only the first one that matches runs.
                    DownloadManager.getInstance().removeTask(task)
                    if (isAutoPublish(params) && isImageType(params)) {
                        //自动发布图片
                        ThreadUtils.runOnUiThread(Runnable {
                            loadingDialog.dismiss()
                        })
                        // No cover is passed, so the downloaded image also serves as its own
                        // cover.
                        publishAfterLogin(activity, task.filePath, 2);
                    } else if (isAutoPublish(params) && isVideoType(params)) {
                        //自动发布视频
                        val thumbnail = MediaUtils.generateThumbnail(task.filePath)
                        ThreadUtils.runOnUiThread(Runnable {
                            loadingDialog.dismiss()
                        })
                        publishAfterLogin(activity, task.filePath, 1, thumbnail);
                    } else if (isDraftEdit(params) && isImageType(params)) {
                        //编辑草稿，进入编辑页
                        ThreadUtils.runOnUiThread(Runnable {
                            loadingDialog.dismiss()
                        })
                        openImageEditor(task.filePath, activity);
                    } else if (isDraftEdit(params) && isVideoType(params)) {
                        //编辑草稿，进入编辑页
                        ThreadUtils.runOnUiThread(Runnable {
                            loadingDialog.dismiss()
                        })
                        openPassThroughVideo(task.filePath, activity);
                    } else if (isPostType(params)) {
                        //进入发布页
                        ThreadUtils.runOnUiThread(Runnable {
                            loadingDialog.dismiss()
                        })
                        openPublishPage(task.filePath, activity);
                    } else {
                        // Any other combination, such as autoPublish true with an unknown
                        // mediaType, only closes the dialog.
                        ThreadUtils.runOnUiThread(Runnable {
                            loadingDialog.dismiss()
                        })
                    }
                }

                // Closes the dialog when the download stops, including a stop triggered by
                // cancelling the dialog.
                override fun onStopped(task: DownloadTask) {
                    super.onStopped(task)
                    ThreadUtils.runOnUiThread(Runnable {
                        loadingDialog.dismiss()
                    })
                }
            })

            // Cancelling the dialog stops this download through the id returned by createTask.
            loadingDialog.setCancelListener(DialogInterface.OnCancelListener {
                DownloadManager.getInstance().stop(downloadTaskId)
            })
        }
    }

    fun checkPermissionThenPublish(params: JsPublishParams, activity: FragmentActivity) {
        // The download starts only from inside the permission callback.
        PermissionHelper.requestWriteStorage(activity) {
            downloadFile(params, activity)
        }
    }

    object PrintErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // Errors from openPassThroughVideo are only printed to the log and never shown to the
            // user.
            t?.printStackTrace()
        }
    }

    @SuppressLint("CheckResult")
    fun openImageEditor(filePath: String, activity: FragmentActivity) {
        // ImageParams is built from an array of paths, so the single file is wrapped in a
        // one-element array. The Rx chain moves from the IO scheduler to the app scheduler while
        // LoadingTransformer shows loading UI.
        val list = Array(1) { filePath }
        Observable.just(list)
            .subscribeOn(RxSchedulers.IoScheduler)
            .observeOn(RxSchedulers.AppSchedulers)
            .compose(LoadingTransformer())
            .subscribe(Consumer<Array<String>> {
                val imageParams = ImageParams(it)
                val passThroughParams = PassThroughParams("web")
                passThroughParams.mediaType = "image"

                val params = VideoEditIntentParams(imageParams, passThroughParams)
                params.passThroughParams = passThroughParams
                val intent =
                    ModuleManager.getModule(VideoIntentFactory::class.java).createEditIntent(params)
                // No activity is started when the factory returns a null intent.
                intent?.let {
                    activity.startActivity(it)
                }
            })
    }

    fun openPublishPage(filePath: String, activity: FragmentActivity) {
        val params = PublishIntentParams(File(filePath));
        // Gives 1 when the path matches the video pattern and 2 otherwise, the same positions
        // publishAfterLogin uses.
        params.position = if (matchesPathPattern(File(filePath))) 1 else 2;
        val previewInfo = PreviewStatistics.createPreviewInfo(filePath, "web")
        // coverPath here holds the preview info serialized to JSON by Gson, not a file path.
        params.coverPath = GsonProvider.GSON.toJson(previewInfo)
        val passThroughParams = PassThroughFactory.createPassThroughParams(filePath, "web")
        params.passThroughParams = passThroughParams;
        val intent =
            ModuleManager.getModule(PublishModule::class.java).createPublishIntent(params)
        activity.startActivity(intent)
    }

    fun publishVideo(filePath: String, coverPath: String, position: Int) {
        val request = UploadRequest()
        request.mFilePath = filePath
        // Falls back to the media file as the cover when coverPath is null or empty.
        request.mCoverFilePath = if (!TextUtils.isEmpty(coverPath)) coverPath else filePath
        request.photoMeta = PhotoMeta.newBuilder().setPublish(Publish.newBuilder().setFromPage("previewweb").build()).build().encodeToString()
        // The task id joins "YodaPublish" with the current time in milliseconds.
        val taskId = "YodaPublish" + System.currentTimeMillis();
        val publishTask2 = PublishRequest(taskId, null, request);
        publishTask2.attempt = 1
        PublishManager.getInstance().startUpload(publishTask2)
        // Posted on the default EventBus right after the upload is handed to PublishManager, so
        // subscribers learn that a publish has started.
        org.greenrobot.eventbus.EventBus.getDefault().post(PublishStartedEvent())
    }

    @SuppressLint("CheckResult")
    fun openPassThroughVideo(filePath: String, activity: FragmentActivity) {
        val params = PassThroughParams("web")
        params.mediaType = "video"
        // The same dispatcher is passed to observePublish and cancelled from the loading dialog's
        // cancel listener, so cancelling the dialog cancels whatever work observePublish
        // registered with it.
        val cancelDispatcher = CancelDispatcher()
        val builder = LoadingTransformer.Builder()
        builder.setCancelListener(DialogInterface.OnCancelListener {
            cancelDispatcher.cancelAll()
        })
        ModuleManager.getModule(VideoIntentFactory::class.java)
            .observePublish(activity, filePath, params, cancelDispatcher)
            .subscribeOn(RxSchedulers.IoScheduler)
            .observeOn(RxSchedulers.AppSchedulers)
            .compose(LoadingTransformer(builder))
            .subscribe(Consumer<Intent> {
                activity.startActivity(it)
            }, PrintErrorConsumer);
    }

}
