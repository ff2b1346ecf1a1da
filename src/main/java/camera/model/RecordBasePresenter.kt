/*
 * Base for the recording presenters, which bind a ShootDraft model with a CallerContext.
 * allowsExit defaults to true, and fragment callbacks are registered only while the presenter is
 * not destroyed.
 */
package camera.model

import androidx.fragment.app.FragmentManager
import app.client.core.record.presenter.context.CallerContext
import com.xyz.library.mvps.Presenter
import shoot.draft.ShootDraft

abstract class RecordBasePresenter : Presenter<ShootDraft, CallerContext>() {

    open fun allowsExit(): Boolean {
        return true
    }

    /// 仅在未销毁时向 activity 注册 Fragment 生命周期回调
    fun addFragmentCallback(cb: FragmentManager.FragmentLifecycleCallbacks) {
        if (isDestroyed()) {
            return
        }
        callerContext!!.activity.addFragmentListener(cb)
    }
}
