/*
 * Uploads a cropped avatar through the flow in BaseImageUploader. On success it saves the returned
 * head URLs on the signed-in user, posts a ProfileUpdatedEvent carrying the local file, and shows
 * a toast. The tracker gets one code at start, another on success and another on error.
 */
package app.profile.upload

import app.feed.model.ProfileUpdatedEvent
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
 * 上传头像
 */
class AvatarUploader : BaseImageUploader<UserInfo>() {

    override fun createUploadRequest(token: String): Single<UserInfo> {
        // The token from the file upload becomes the avatar change call. The response is unwrapped
        // and observed on the app scheduler, so onUploadSuccess runs there.
        return NetworkServices.getApiService()
            .changeUserAvatar(token)
            .map(ResponseMapper<UserInfo>())
            .observeOn(RxSchedulers.AppSchedulers)
            .singleOrError()
    }

    override fun onUploadStart() {
        ProfileEditTracker.trackAvatarUpload(1)
    }

    override fun onUploadSuccess(result: UserInfo, imageFile: File) {
        ProfileEditTracker.trackAvatarUpload(7)

        val user = Me.get()
        user.setHeadUrls(result.headUrls)
        user.commitEdits()
        ObjectCache.put(0, 1)

        //更新头像页面

        EventBus.getDefault().post(ProfileUpdatedEvent.of(imageFile))
        ToastUtil.normal(com.dalrario.kwik.R.string.upload_sucess)
    }

    override fun onError(error: Throwable) {
        ProfileEditTracker.trackAvatarUpload(8)
    }
}
