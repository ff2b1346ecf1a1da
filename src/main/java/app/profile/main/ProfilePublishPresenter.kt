/*
 * Keeps the shown profile's photo count in step with uploads. It listens to the global publish
 * manager from model binding until destruction. When an upload starts for the signed-in user's own
 * profile, it raises the count and posts a user-changed event on the page bus.
 */
package app.profile.main

import app.profile.file.UserChangedEvent
import app.publish.PublishManager
import app.publish.PublishManager.PublishListener
import app.publish.PublishTask
import app.user.util.getNumPhoto
import app.user.util.getUserId
import app.user.util.isSameUserId
import app.user.util.setNumPhotos
import com.dalrario.kwik.model.user.Me
import profile.state.ProfileState
import profile.state.UserHolder

class ProfilePublishPresenter : ProfileEventPresenter(), PublishListener {

    /**
     * Task ids already counted, so repeated start callbacks for one task add only one photo.
     */
    private val publishedIds = ArrayList<String>()

    override fun onModelBound(model: UserHolder, callContext: ProfileState) {
        super.onModelBound(model, callContext)
        PublishManager.getInstance().addListener(this)
    }

    override fun onDestroy2() {
        super.onDestroy2()
        PublishManager.getInstance().removeListener(this)
    }

    override fun onUploadStart(publishInfo: PublishTask) {
        synchronized(this) {
            // Runs under the presenter's lock and counts only when the bound profile belongs to
            // the signed-in user.
            if (!publishedIds.contains(publishInfo.taskId.toString()) && isSameUserId(Me.getInstance(), model?.user?.let { getUserId(it) }?: "")) {
                publishedIds.add(publishInfo.taskId.toString())
                // Example: with 4 photos the new count is 5, written to both Me and the bound user
                // before the event tells other presenters the user changed.
                val numPhoto = Me.getInstance().getNumPhoto() + 1
                Me.getInstance().setPhoto(numPhoto)
                model?.user?.let { it.setNumPhotos(numPhoto) }
                context3?.eventBus?.post(UserChangedEvent(model!!.user))
            }
        }
    }
}
