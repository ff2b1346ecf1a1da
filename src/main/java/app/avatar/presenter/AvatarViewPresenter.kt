/*
 * Shows a user's avatar center-cropped and closes the hosting Activity once a profile update
 * carrying a file arrives for the signed-in user. It subscribes to the default EventBus when the
 * model is bound and unsubscribes on destroy, so events reach it only between those two calls.
 */
package app.avatar.presenter

import android.app.Activity
import app.feed.model.ProfileUpdatedEvent
import app.core.presenter.Presenter2
import app.user.util.isSameUser
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.model.user.User
import com.dalrario.kwik.mvps.bindSelfView
import com.facebook.drawee.drawable.ScalingUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AvatarViewPresenter : Presenter2<User, Any>() {
    private val avatarViewLazy = bindSelfView<KwaiImageView>()

    private val avatarView: KwaiImageView
        get() = this.avatarViewLazy.value

    public override fun onDestroy2() {
        super.onDestroy2()
        // The check is needed because registration happens only in onModelBound, so a presenter
        // destroyed before that point was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    public override fun onBind(model: User, callerContext: Any) {
        super.onBind(model, callerContext)
        val imageView = this.avatarView
        imageView.hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
        imageView.setUserAvatar(model, 200)
    }

    public override fun onModelBound(model: User, callerContext: Any) {
        super.onModelBound(model, callerContext)
        EventBus.getDefault().register(this)
    }

    // Closes the hosting activity when the event carries a file for the current user.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ProfileUpdatedEvent) {
        // Both conditions must hold, and the cast assumes the view context is an Activity.
        if (isSameUser(Me.getInstance(), getModel()) && event.file != null) {
            (getViewContext() as Activity).finish()
        }
    }
}
