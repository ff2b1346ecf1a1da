/*
 * Uploads a cropped profile background through BaseImageUploader. On success it saves the returned
 * background URLs on the signed-in user, posts a ProfileBackgroundChangedEvent built from the
 * local file, and shows a toast. It follows AvatarUploader step for step, differing only in the
 * API call, the URL field, the tracker method and the event type.
 */
package app.profile.upload

import app.main.core.profile.file.ProfileBackgroundChangedEvent
import app.net.retrofit.NetworkServices
import app.network.rx.ResponseMapper
import app.network.scheduler.RxSchedulers
import app.profile.track.ProfileEditTracker
import app.util2.ObjectCache
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.model.user.params.UserInfo
import com.dalrario.kwik.util.ToastUtil
import io.reactivex.Single
import java.io.File
import org.greenrobot.eventbus.EventBus

/**
 * 上传背景图
 */
class BackgroundUploader :  BaseImageUploader<UserInfo>(){

    override fun createUploadRequest(token: String): Single<UserInfo> {
        // The server call gets only the token from the file upload. singleOrError turns the
        // observed stream into a Single, which fails if no item arrives.
        return NetworkServices.getApiService()
            .changeProfileBackground(token)
            .map(ResponseMapper<UserInfo>())
            .observeOn(RxSchedulers.AppSchedulers)
            .singleOrError()

    }

    override fun onUploadStart() {
        ProfileEditTracker.trackBackgroundUpload(1)
    }

    override fun onUploadSuccess(result: UserInfo, imageFile: File) {
        ProfileEditTracker.trackBackgroundUpload(7)

        val user = Me.get()
        user.setBackgroundUrls(result.backgroundUrls)
        user.commitEdits()
        ObjectCache.put(0, 1)

        // Posts the local file so listeners show the new background at once. Subscribers to
        // AvatarUploader's ProfileUpdatedEvent class don't receive it.
        EventBus.getDefault().post(ProfileBackgroundChangedEvent.fromFile(imageFile))
        ToastUtil.normal(com.dalrario.kwik.R.string.upload_sucess)
    }

    override fun onError(error: Throwable) {
        ProfileEditTracker.trackBackgroundUpload(8)
    }
}
