/*
 * Applies a VisibilityEvent's value to the view with animation, but only while the presenter's
 * allowsExit() returns true. onEvent is final, so subclasses can change the effect through
 * applyVisibility but cannot bypass that gate.
 */
package shoot.state.view

import android.view.View
import camera.model.RecordBasePresenter
import shoot.state.VisibilityEvent
import app.core.presenter.event.EventListener
import app.util2.ViewUtils

open class ViewVisibilityHandler(private val mView: View, private val mPresenter: RecordBasePresenter) : EventListener<VisibilityEvent>() {
    final override fun onEvent(event: VisibilityEvent) {
        if (!mPresenter.allowsExit())
            return
        applyVisibility(event)
    }

    open fun applyVisibility(event: VisibilityEvent) {
        ViewUtils.setVisibilityAnimated(mView, event.visible, true)
    }
}
