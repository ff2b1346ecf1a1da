/*
 * On binding, posts a tab-select event on the listener bus only when the draft opens on the
 * "photo" tab; other tabs post nothing.
 */
package camera.model

import app.client.core.record.presenter.context.CallerContext
import shoot.draft.ShootDraft
import shoot.state.TabSelectEvent

class PhotoModePanel : RecordBasePresenter() {

    override fun onModelBound(model: ShootDraft, callerContext: CallerContext) {
        super.onModelBound(model, callerContext)
        if (model.tabId == "photo") {
            callerContext.listenerBus.post(TabSelectEvent(model.tabId))
        }
    }
}
